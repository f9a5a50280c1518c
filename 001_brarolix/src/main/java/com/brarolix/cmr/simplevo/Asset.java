package com.brarolix.cmr.simplevo;

import com.brarolix.mt.commons.vo.BaseVO;

/**
 * Simple form of an asset, for clients that do not use the full value objects.
 */
public class Asset extends BaseVO {
    /**
     * The class declares no fields of its own, so BaseVO's reflective equals has none to compare.
     */
    private static final long serialVersionUID = 1L;
}
