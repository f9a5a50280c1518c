/*
 * Carries browse output: the child assets, total hit count and namespace facet counts go to the
 * parent result, and the complex asset id given by the caller is kept alongside.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;

import java.util.List;
import java.util.Map;

public class BrowseResults extends LocateAssetsResult {
	private static final long serialVersionUID = 1L;
	private final long complexAssetId;
	
	public BrowseResults(List<Asset> children, int totalHitCount, Map<String, Map<String, Integer>> flatNamespaceFacets, long complexAssetId) {
		super(children, totalHitCount, flatNamespaceFacets);
		this.complexAssetId = complexAssetId;
	}

	public long getComplexAssetId() {
		return complexAssetId;
	}
}
