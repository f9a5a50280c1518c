package com.brarolix.cmr.filter;

import com.brarolix.cmr.vo.Asset;

import java.net.URL;
import java.util.Map;

public abstract class ExternalAssetsFilter extends DeepAssetFilter {

	/**
	 * Standard
	 */
	private static final long serialVersionUID = 1L;

	@Override
	protected Asset applyToOne(Asset asset, Map<String, byte[]> media) {
		// Non-external assets pass through unchanged; the asset is always returned as the same
		// object.
		if (asset.getType().isExternal()) {
			applyToExternal(asset, media);
		}

		return asset;
	}
	
	@Override
	protected Asset applyToOne(Asset asset, URL mediaBase) {
		if (asset.getType().isExternal()) {
			applyToExternal(asset, mediaBase);
		}
		
		return asset;
	}

	/**
	 * Method to be implemented for external assets
	 * @param asset External asset to work with
	 * @param media Map with external assets' data. May be null.
	 */
	protected abstract void applyToExternal(Asset asset, Map<String, byte[]> media);
	
	/**
	 * Method to be implemented for external assets
	 * @param asset External asset to work with
	 * @param mediaBase Base path to media folder
	 */
	protected abstract void applyToExternal(Asset asset, URL mediaBase);

}
