/*
 * Plain holder with public fields for one scanned file's name, size and its MediaHelper scan
 * result.
 */
package com.brarolix.cmr.vo;

import com.brarolix.cmr.media.MediaHelper;
import com.brarolix.mt.commons.vo.BaseVO;

/**
 * Result of scanning a media file.
 */
public class FileScanResult extends BaseVO {

    private static final long serialVersionUID = 1L;
    public String fileName;
    public long size;
    public MediaHelper.ScanResultEnum scanResultEnum;
}
