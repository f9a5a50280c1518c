package com.brarolix.cmr.filter;

import com.brarolix.cmr.vo.Asset;

import java.net.URL;
import java.util.Map;

/**
 * Implementations may return a different object than given, so callers must use the return value.
 */
public interface AssetFilter {

	/**
	 * Interface constants are implicitly static final; this only gives implementors a default.
	 */
	@SuppressWarnings("hiding")
	static final long serialVersionUID = 1L;

	/**
	 * Filter the asset and return the transformed one.
	 * The filtered asset is not necessarily the same object.
	 * @param asset Asset to filter
	 * @param media Map with external assets' data. Can be null.
	 * @return The filtered asset.
	 */
	Asset applyFilter(Asset asset, Map<String, byte[]> media);
	
	/**
	 * Filter the asset and return the transformed one.
	 * The filtered asset is not necessarily the same object.
	 * @param asset Asset to filter
	 * @param mediaBase base URL to retrieve media files from
	 * @return The filtered asset.
	 */
	Asset applyFilter(Asset asset, URL mediaBase);
}
