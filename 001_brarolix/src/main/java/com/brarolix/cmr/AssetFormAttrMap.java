/*
 * Holds attribute definitions for asset edit forms in four maps keyed by asset type name. A static
 * map keyed by "<domain>_<content area>" holds one instance per combination and is replaced as a
 * whole through setData, which must run before getAssetFormAttrMap. selectMap picks the inner map
 * from the domain, the asset type and the root flag, and both adding and reading go through it, so
 * a definition added for one combination is read back by the same combination.
 */
package com.brarolix.cmr;

import com.brarolix.cmr.colorado.ContentAreaEnum;
import com.brarolix.cmr.vo.AssetType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * Asset Form Attributes definitions cache.
 */
public class AssetFormAttrMap implements Serializable {

	private static final long						serialVersionUID	= 1L;

	/**
	 * Domain of an asset, used to pick the attribute definitions.
	 */
	public static enum AssetDomainCdEnum {
		COMPLEX, SIMPLE, TEMPLATE, USER
	}

	/**
	 * volatile makes a map swapped in by setData visible to other threads; the map passed in is
	 * stored as given.
	 */
	private static volatile Map<String, AssetFormAttrMap>	data;

	/**
	 * Replaces the cached definitions.
	 * 
	 * @param dataMap
	 */
	public static void setData(Map<String, AssetFormAttrMap> dataMap) {
		data = dataMap;
	}

	/**
	 * Gets the instance of AssetFormAttrMap for the given asset domain and
	 * content area. The content area is ignored for USER assets.
	 */
	public static AssetFormAttrMap getAssetFormAttrMap(AssetDomainCdEnum assetDomainCdEnum,
														ContentAreaEnum contentAreaEnum) {
		Assert.notNull(data, "Asset Form Attributes Definition have not been loaded yet.");
		// USER assets and a null content area both use the NOCONTENTAREA key, so USER with any
		// area looks up "USER_NOCONTENTAREA", while COMPLEX with area X looks up "COMPLEX_X". A
		// missing key returns null.
		return data.get(getKey(assetDomainCdEnum.name(), contentAreaEnum == null
				|| assetDomainCdEnum == AssetDomainCdEnum.USER ? null
				: contentAreaEnum.name()));
	}
	public static String getKey(String assetDomainCd, String contentAreaCd) {
		return assetDomainCd + "_" + (contentAreaCd == null ? "NOCONTENTAREA" : contentAreaCd);
	}

	/** Asset Attributes */
	private Map<String, List<EditFormAttrDef>> rootAttributeMap = new HashMap<String, List<EditFormAttrDef>>();
	private Map<String, List<EditFormAttrDef>> childAttributeMap = new HashMap<String, List<EditFormAttrDef>>();
	private Map<String, List<EditFormAttrDef>> editingFormAttributeMap = new HashMap<String, List<EditFormAttrDef>>();
	private Map<String, List<EditFormAttrDef>> templateFormAttributeMap = new HashMap<String, List<EditFormAttrDef>>();

	public List<EditFormAttrDef> getAttrDefList(
			AssetDomainCdEnum assetDomainCdEnum, AssetType assetType,
			boolean isRoot) {
		Map<String, List<EditFormAttrDef>> map = selectMap(assetDomainCdEnum,
				assetType, isRoot);

		List<EditFormAttrDef> list = map.get(assetType.getName());
		// An unknown type gets a new empty list that is not stored, so adding to it does not
		// change this map.
		if (list == null) {
			list = new LinkedList<EditFormAttrDef>();
		}
		return list;
	}

	public void addAttributeDef(AssetDomainCdEnum assetDomainCdEnum,
			AssetType assetType, boolean isRoot, EditFormAttrDef attributeDef) {
		String assetTypeName = assetType.getName();
		Map<String, List<EditFormAttrDef>> map = selectMap(assetDomainCdEnum,
				assetType, isRoot);
		List<EditFormAttrDef> list = map.get(assetTypeName);
		if (list == null) {
			list = new LinkedList<EditFormAttrDef>();
			// The list is created and stored on the first add and keeps definitions in the order
			// they were added.
			map.put(assetTypeName, list);
		}
		list.add(attributeDef);
	}

	private Map<String, List<EditFormAttrDef>> selectMap(
			AssetDomainCdEnum assetDomainCdEnum, AssetType assetType, boolean isRoot) {
		Map<String, List<EditFormAttrDef>> map = null;
		// The domain must not be null, because switching on a null enum throws.
		switch (assetDomainCdEnum) {
		case COMPLEX:
			map = isRoot ? rootAttributeMap : childAttributeMap;
			break;
		case SIMPLE:
			map =  editingFormAttributeMap;
			break;
		case TEMPLATE:
			map =  templateFormAttributeMap;
			break;
		case USER:
			// USER types that count as simple share the SIMPLE map; node types and QLITE use the
			// COMPLEX root or child map.
			map = isSimple(assetType)? editingFormAttributeMap : (isRoot ? rootAttributeMap : childAttributeMap);
			break;
		}
		return map;
	}

	private boolean isSimple(AssetType assetType) {
		return !assetType.isNode() && ! "QLITE".equals(assetType.getName()); 
	}
}
