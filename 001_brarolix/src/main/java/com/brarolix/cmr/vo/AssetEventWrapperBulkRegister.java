/*
 * Supports only the map-based wrap, for bulkRegisterChildren. That wrap checks its arguments and
 * stores the asset-to-URLs map, the optional parent id, the dependency name and the client
 * context. The four overridden getters return them.
 */
package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.WebClientContext;

import java.net.URL;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * Asset event wrapper calss
 */

public class AssetEventWrapperBulkRegister extends AssetEventWrapper {

	private static final long serialVersionUID = 1L;

	public AssetEventWrapperBulkRegister(String methodName) {
		super(methodName);
	}


	@Override
	public AssetEventWrapper wrap(Map<Asset, URL[]> assetsMap, Long parentAssetId, 
			String dependencyName, WebClientContext context) {
		Assert.notNull(assetsMap,"Map of assets is required.");
		// A parent id requires a dependency name, while a null parent allows either. For example,
		// parent 5 with a null name fails.
		Assert.isTrue(parentAssetId == null || dependencyName != null);
		// Guards against use under any other operation name.
		Assert.isTrue(methodName.equals("bulkRegisterChildren"));
		Assert.notNull(context,"Client context is required.");
		// The map is kept by reference, so later changes by the caller remain visible through
		// getAssetsMap.
		this.assetsMap = assetsMap;
		this.parentAssetId = parentAssetId; 
		this.dependencyName = dependencyName; 
		this.context = context;			
		return this;
	}

	@Override
	public Map<Asset, URL[]> getAssetsMap() {
		return assetsMap;
	}

	@Override
	public String getDependencyName() {
		return dependencyName;
	}

	@Override
	public Long getParentAssetId() {
		return parentAssetId;
	}

	@Override
	public WebClientContext getClientContext() {
		return context;
	}
	
	
}
