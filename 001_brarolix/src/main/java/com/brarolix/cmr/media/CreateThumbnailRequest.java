/*
 * Holds a source URL, a user name and a page flag for a thumbnail request. The fields are set only
 * in the constructor, which asserts a non-null URL and a user name with text, so a malformed
 * request fails on creation.
 */
package com.brarolix.cmr.media;

import com.brarolix.mt.commons.vo.BaseVO;

import java.net.URL;

import org.springframework.util.Assert;

public class CreateThumbnailRequest extends BaseVO {

	private static final long serialVersionUID = 1L;

	private URL sourceURL;
	private String userName;
	private boolean isPage;

	public CreateThumbnailRequest(URL sourceURL, String userName, boolean isPage) {
		this.sourceURL = sourceURL;
		Assert.notNull(sourceURL);
		this.userName = userName;
		Assert.hasText(userName);
		this.isPage = isPage;
	}

	public String getUserName() {
		return userName;
	}

	public URL getSourceURL() {
		return sourceURL;
	}

	public boolean isPage() {
		return isPage;
	}
	
}
