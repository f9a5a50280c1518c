package com.brarolix.cmr.vo;

import com.brarolix.cm_common.AttributeDef;
import com.brarolix.mt.commons.vo.BaseVO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.util.Assert;

/**
 * Contains 3 maps: {@link AssetType} to default value for an {@link AttributeDef} for non-root nodes, similar map for root nodes,
 * map of asset types to set of {@link AttributeDef} to be removed.<br/>
 * Supports client (=human) interface for supplying default values to create new attributes to be set to objects of the given types,
 * as well as for specifying which attributes to remove.
 */
public class AssetAttributeChangeMap extends BaseVO {
	private Map<AssetType, Map<AttributeDef, String>> rootDefaultMap = new HashMap<AssetType, Map<AttributeDef, String>>();
	private Map<AssetType, Map<AttributeDef, String>> childDefaultMap = new HashMap<AssetType, Map<AttributeDef, String>>();
	private Map<AssetType, Set<AttributeDef>> rootRemovedMap = new HashMap<AssetType, Set<AttributeDef>>();
	private Map<AssetType, Set<AttributeDef>> childRemovedMap = new HashMap<AssetType, Set<AttributeDef>>();

	public AssetAttributeChangeMap() {
	}

	/**
	 * Entries for root and non-root nodes go into separate maps, chosen by isRoot. A second call
	 * for the same type and attribute replaces the earlier default, and a null default value is
	 * stored as given.
	 */
	public void setAttributeDefault(AssetType assetType, boolean isRoot, AttributeDef attributeDef, String defaultValue) {
		Assert.notNull(assetType, "assetType must be set");
		Assert.notNull(attributeDef, "attrDef must not be ull");
		Map<AssetType, Map<AttributeDef, String>> defaultMap;
		if (isRoot) {
			defaultMap = rootDefaultMap;
		} else {
			defaultMap = childDefaultMap;
		}
		// Creates the per-type inner map on first use, so callers never need to seed a type before
		// adding defaults.
		if (!defaultMap.containsKey(assetType))
			defaultMap.put(assetType, new HashMap<AttributeDef, String>());
		defaultMap.get(assetType).put(attributeDef, defaultValue);
	}

	/**
	 * Removals are kept as a set per type, so marking the same attribute twice has no further
	 * effect.
	 */
	public void setRemovedAttribute(AssetType assetType, boolean isRoot, AttributeDef attributeDef) {
		Assert.notNull(assetType, "assetType must be set");
		Assert.notNull(attributeDef, "attributeDef must not be null");
		Map<AssetType, Set<AttributeDef>> removedMap;
		if (isRoot) {
			removedMap = rootRemovedMap;
		} else {
			removedMap = childRemovedMap;
		}
		if (!removedMap.containsKey(assetType)) {
			removedMap.put(assetType, new HashSet<AttributeDef>());
		}
		removedMap.get(assetType).add(attributeDef);
	}

	/**
	 * Returns the live internal map, not a copy; changes made by the caller affect this object.
	 */
	public Map<AssetType, Map<AttributeDef, String>> getAttributeDefaultMap(boolean isRoot) {
		Map<AssetType, Map<AttributeDef, String>> typeDefaultMap;
		if (isRoot) {
			typeDefaultMap = rootDefaultMap;
		} else {
			typeDefaultMap = childDefaultMap;
		}
		return typeDefaultMap;
	}

	public Map<AssetType, Set<AttributeDef>> getRemovedAttributes(boolean isRoot) {
		Map<AssetType, Set<AttributeDef>> removedMap;
		if (isRoot) {
			removedMap = rootRemovedMap;
		} else {
			removedMap = childRemovedMap;
		}
		return removedMap;
	}
}
