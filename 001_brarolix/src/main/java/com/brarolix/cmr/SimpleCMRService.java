package com.brarolix.cmr;

import com.brarolix.cmr.simplevo.Asset;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Works with com.brarolix.cmr.simplevo.Asset, a different type from the vo Asset used by
 * ExtraValidator and AssetLocator.
 */
public interface SimpleCMRService {
	/**
	 * Implicitly public static final; this interface is not Serializable.
	 */
	static final long serialVersionUID = 1L;
	
	public Asset updateAsset(Asset a, byte[] content);
	public void updateAssets(List<Asset> assets, List<byte[]> content);
	
	/**
	 * Updates the attributes of the Assets passed in the Collection.
	 * 
	 * @param assets
	 */
	public void addUpdateAssetAttributes(Collection<Asset> assets);
	

	public Asset[] retrieveLinkedAssets(long id, long[] assetRelationTypeIdsAll);
	public Asset[] retrievePossiblyRandomLinkedAssets(long id, long[] assetRelationTypeIdsAll);
	
	public Map<Long, Asset> retrieveAssetsMap(long[] id);
	
	/**
	 * Search glossary nodes for a query
	 * 
	 * @param query keyword
	 * @param language language
	 * @return array of Asset objects
	 */
	public Asset[] searchGlossary(String query, String language);
}
