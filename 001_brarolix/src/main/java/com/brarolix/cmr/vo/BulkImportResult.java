package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVO;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Object returned from the Bulk Import process.  It contains
 * pointers to all information reconstructed when processing a
 * complex asset for further downstream processing.
 *
 */
public class BulkImportResult extends BaseVO {

	private static final long serialVersionUID = 1L;
	
	/** Array of complex assets reconstructed while importing. */
	private Asset[] complexAssets;
	
	/** Map of all resource files involved in the complex. */
	private Map<Asset, String> assetMediaMap;
	
	/** Map of all associated assets present in the complex. */
	private Map<Asset, Asset[]> associatedAssetMap;
	
	/** Population of asset titles processed. */
	private List<String> titleList;
	
	/** Thumbnail map, source asset to thumbnail. */
	private Map<Asset, String> assetThumbnailMap;
	
	/**
	 * Concept association map, concept id to the assets
	 * to be associated with it.
	 */
	private Map<Long, Asset[]> conceptAssociationMap;
	
	
	/**
	 * Constructs the result object from the lists and maps
	 * gathered during the import.
	 * 
	 * @param complexAssetsList set of complex assets
	 * @param aMediaMap asset to media file
	 * @param aAssetMap complex asset map
	 * @param tList population of asset titles processed
	 * @param atMap asset to thumbnail, if exists
	 * @param caMap map of concept asset associations
	 */
	public BulkImportResult(List<Asset> complexAssetsList, 
			Map<Asset, String> aMediaMap, Map<Asset, List<Asset>> aAssetMap, 
			List<String> tList, Map<Asset, String> atMap, 
			Map<Long, List<Asset>> caMap){
		// A null list leaves complexAssets null, which toString reports as "none".
		if (complexAssetsList != null) {
			this.complexAssets = complexAssetsList.toArray(new Asset[complexAssetsList.size()]);
		}
		
		this.assetMediaMap = aMediaMap;
		
		// Keys are matched by reference, not equals, so two equal but distinct Asset objects stay
		// separate entries.
		this.associatedAssetMap = new IdentityHashMap<Asset, Asset[]>();
		// aAssetMap and caMap must not be null; either one throws NullPointerException here.
		for (Map.Entry<Asset, List<Asset>> entry : aAssetMap.entrySet()) {
			List<Asset> assets = entry.getValue();
			Asset[] assetArray = assets.toArray(new Asset[assets.size()]);
			this.associatedAssetMap.put(entry.getKey(), assetArray);
		}
		
		this.conceptAssociationMap = new HashMap<Long, Asset[]>();
		for (Map.Entry<Long, List<Asset>> entry : caMap.entrySet()) {
			List<Asset> assets = entry.getValue();
			Asset[] assetArray = assets.toArray(new Asset[assets.size()]);
			this.conceptAssociationMap.put(entry.getKey(), assetArray);
		}
		
		
		this.titleList = tList;
		this.assetThumbnailMap = atMap;
	}


	
	//// *** GETTERS *** ////
	
	public Asset[] getComplexAssets() {
		return complexAssets;
	}
	
	public Map<Asset, String> getAssetMediaMap() {
		return assetMediaMap;
	}


	public Map<Asset, Asset[]> getAssociatedAssetMap() {
		return associatedAssetMap;
	}


	public List<String> getTitleList() {
		return titleList;
	}


	public Map<Asset, String> getAssetThumbnailMap() {
		return assetThumbnailMap;
	}


	public Map<Long, Asset[]> getConceptAssociationMap() {
		return conceptAssociationMap;
	}


	@Override
	public String toString(){
		return new ToStringBuilder(this).
				append("complex assets : ", this.complexAssets == null ? "none" : ArrayUtils.toString(this.complexAssets)).
				append("assetMediaMap : " , this.assetMediaMap).
				append("associatedAssetMap : " + this.associatedAssetMap).
				append("titleList : " + this.titleList).
				append("assetThumbnailMap : " + this.assetThumbnailMap).
				append("conceptAssociationMap : ", this.conceptAssociationMap).
				toString();
	}

}
