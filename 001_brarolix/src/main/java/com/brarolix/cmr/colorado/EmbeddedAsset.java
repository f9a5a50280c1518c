package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVO;
import com.brarolix.mt.commons.vo.StateEnum;

import org.springframework.util.Assert;

/**
 * Models a CMR asset embedded within an HTML-based asset
 */
public class EmbeddedAsset extends BaseVO {
	private static final long serialVersionUID = 1L;
	private final Asset asset;
	private final String spanClass;

	/**
	 * @param asset .
	 * @param spanClass .
	 */
	public EmbeddedAsset(Asset asset, String spanClass) {
		super();
		// A null asset is rejected here, so visibleForLocale never dereferences null.
		Assert.notNull(asset, "missing asset");
		this.asset = asset;
		this.spanClass = spanClass;
	}

	/**
	 * @return the asset
	 */
	public Asset getAsset() {
		return asset;
	}

	/**
	 * @return the spanClass
	 */
	public String getSpanClass() {
		return spanClass;
	}

	/**
	 * @param requestedState .
	 * @return boolean
	 */
	public boolean visibleForLocale(StateEnum requestedState) {
		// Delegates to the wrapped asset; the span class plays no part.
		return asset.visibleForLocale(requestedState);
	}
}
