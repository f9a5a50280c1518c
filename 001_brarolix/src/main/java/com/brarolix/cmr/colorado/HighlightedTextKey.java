/*
 * Holds an immutable key for a user's highlighted text, made of user id, asset id and attribute
 * name.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.mt.commons.vo.BaseVO;

import org.apache.commons.lang.StringUtils;

public class HighlightedTextKey extends BaseVO {
	private static final long serialVersionUID = 1L;

	public static final String FULL_TEXT_ATTR_NAME = "_TEXT_";

	private final long userId;
	private final long assetId;
	private final String attrName;

	public HighlightedTextKey(long userId, long assetId, String attrName) {
		this.userId = userId;
		this.assetId = assetId;
		// A null or empty name is replaced by FULL_TEXT_ATTR_NAME. A blank name such as " " is
		// kept as it is.
		this.attrName = (StringUtils.isEmpty(attrName) == false) ? attrName : FULL_TEXT_ATTR_NAME;
	}

	public long getUserId() {
		return userId;
	}

	public long getAssetId() {
		return assetId;
	}

	public String getAttrName() {
		return attrName;
	}

}
