package com.brarolix.cmr.filter;

import com.brarolix.cmr.vo.Asset;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Removes the asset's name, certain attributes and/or certain dependencies.
 */
public class RetrievalConstraintsFilter extends DeepAssetFilter {
	
	/**
	 * Standard
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Attributes to remove from assets whose type is not among the exclusions list
	 */
	private Map<String, List<String>> excludeAttributesMap;
	
	/**
	 * Dependencies to remove
	 */
	private Set<String> excludeDependenciesSet;
	
	/**
	 * Set to true for name removal
	 */
	private boolean removeName;
	
	public RetrievalConstraintsFilter() {
		super();
		removeName = true;
		excludeAttributesMap = Collections.emptyMap();
		// Empty defaults keep the loops no-ops until setters are called; setting null would make
		// them throw.
		excludeDependenciesSet = Collections.emptySet();
	}

	@Override
	protected Asset applyToOne(Asset asset, Map<String, byte[]> media) {
		
		// Remove name
		if (removeName) {
			// Name removal is on by default.
			asset.setName(null);
		}
		// Remove attributes
		for (String attrName : excludeAttributesMap.keySet()) {
			// Removed only if the asset has the attribute and its type name is not listed as an
			// exception for that attribute; every key needs a non-null list.
			if (asset.attrMap().getAttributes().containsKey(attrName)
					&& !excludeAttributesMap.get(attrName).contains(asset.getType().getName())) {
				asset.removeAttribute(attrName);
			}
		}
		
		// Remove dependencies
		for (String depName : excludeDependenciesSet) {
			// Runs once per configured dependency name for every family member.
			asset.removeChildren(depName);
		}
		
		return asset;
	}

	@Override
	protected Asset applyToOne(Asset asset, URL mediaBase) {
		// The media base is unused; both entry points behave the same.
		return applyToOne(asset, (Map<String, byte[]>) null);
	}
	
	/**
	 * Returns get attributesToExclueMap.
	 * 
	 * @return Returns the attributesToExclueMap.
	 */
	public Map<String, List<String>> getExcludeAttributesMap() {
		return excludeAttributesMap;
	}

	/**
	 * Sets attributesToExclueMap.
	 * 
	 * @param excludeAttributesMap The attributesToExclueMap to set.
	 */
	public void setExcludeAttributesSet(Map<String, List<String>> excludeAttributesMap) {
		this.excludeAttributesMap = excludeAttributesMap;
	}

	/**
	 * Returns get dependenciesToExcludeSet.
	 * 
	 * @return Returns the dependenciesToExcludeSet.
	 */
	public Set<String> getExcludeDependenciesSet() {
		return excludeDependenciesSet;
	}

	/**
	 * Sets dependenciesToExcludeSet.
	 * 
	 * @param excludeDependenciesSet The dependenciesToExcludeSet to set.
	 */
	public void setExcludeDependenciesSet(Set<String> excludeDependenciesSet) {
		this.excludeDependenciesSet = excludeDependenciesSet;
	}

	/**
	 * Returns get removeName.
	 * 
	 * @return Returns the removeName.
	 */
	public boolean isRemoveName() {
		return removeName;
	}

	/**
	 * Sets removeName.
	 * 
	 * @param removeName The removeName to set.
	 */
	public void setRemoveName(boolean removeName) {
		this.removeName = removeName;
	}

}
