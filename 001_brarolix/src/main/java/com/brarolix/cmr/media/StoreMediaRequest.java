/*
 * Carries an upload's data stream, user name and file extension, plus a user-content flag that is
 * set after construction.
 */
package com.brarolix.cmr.media;

import com.brarolix.mt.commons.vo.BaseVO;

import java.io.InputStream;

import org.springframework.util.Assert;

public class StoreMediaRequest extends BaseVO {

	private static final long serialVersionUID = 1L;
	
	private InputStream mediaData;
	private String userName;
	private String fileExtension;
	private boolean isUserContent;
	
	/**
	 * Each value is assigned before it is checked. Spring's Assert throws IllegalArgumentException
	 * for a null stream or a blank name or extension. isUserContent stays false until
	 * setUserContent is called.
	 */
	public StoreMediaRequest(InputStream mediaData, String userName, String fileExtension) {
		super();
		this.mediaData = mediaData;
		Assert.notNull(mediaData);
		this.userName = userName;
		Assert.hasText(userName);
		this.fileExtension = fileExtension;
		Assert.hasText(fileExtension);
	}
	
	public InputStream getMediaData() {
		return mediaData;
	}
	public String getUserName() {
		return userName;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public boolean isUserContent() {
		return isUserContent;
	}

	public void setUserContent(boolean isUserContent) {
		this.isUserContent = isUserContent;
	}
}
