package com.brarolix.cmr.vo.adapter;

import com.brarolix.cmr.vo.AssetType;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.apache.commons.lang.StringUtils;

public class AssetTypeAdapter extends XmlAdapter<String, AssetType> {

	@Override
	public String marshal(AssetType assetType) throws Exception {
		// A null AssetType is not handled here: getName() is called on it directly, unlike
		// unmarshal, which maps blank text to null.
		return fromAssetType(assetType);
	}

	@Override
	public AssetType unmarshal(String assetType) throws Exception {
		return toAssetType(assetType);
	}

	/**
	 * Convert AssetType object into its name
	 * 
	 * @param assetType The AssetType object
	 * @return The name of the AssetType
	 */
	public static String fromAssetType(AssetType assetType) {
        return assetType.getName();
	}
	
	/**
	 * Convert a name into its AssetType object
	 * 
	 * @param assetType The AssetType name
	 * @return The AssetType  object
	 */
	public static AssetType toAssetType(String assetType) {
	    // Null, empty or whitespace-only text yields null instead of reaching
	    // AssetType.getInstance.
	    if (StringUtils.isNotBlank(assetType)) {
	        return AssetType.getInstance(assetType);
	    }
	    return null;
	}
}
