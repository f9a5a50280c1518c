/*
 * AssetTagVO holds one tag's text with its content-area and language codes, keyed by the tag id
 * through BaseVOWithID. All fields are set only in the constructor, and the class offers getters
 * only.
 */
package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVOWithID;

public class AssetTagVO extends BaseVOWithID {
	private static final long serialVersionUID = 1L;
	
	private String contentAreaCode;
	private String langCode;
	private String tagTxt;
	
	public AssetTagVO(long tagId, String contentAreaCode, String langCode, String tagTxt) {
		super(tagId);
		this.contentAreaCode = contentAreaCode;
		this.langCode = langCode;
		this.tagTxt = tagTxt;
	}

	public String getContentAreaCode() {
		return contentAreaCode;
	}

	public String getLangCode() {
		return langCode;
	}

	public String getTagTxt() {
		return tagTxt;
	}
}
