package com.brarolix.cmr.filter;

import com.brarolix.cmr.vo.Asset;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FilterChain implements AssetFilter {

	private static final long serialVersionUID = 1L;

	/**
	 * Filters to chain-apply
	 */
	private List<AssetFilter> filters;

	public FilterChain() {
		super();
	}

	/**
	 * Creates filter chain to apply.
	 * @param filters Filters to chain-apply. Order in the array corresponds to order in the chain (i.e. first array element will be applied first)
	 */
	public FilterChain(AssetFilter... filters) {
		this();
		// Arrays.asList is fixed-size and backed by the argument array.
		setFilters(Arrays.asList(filters));
	}

	/**
	 * Sets the filters to chain-apply
	 * @param filters Filters to chain-apply
	 */
	public void setFilters(List<AssetFilter> filters) {
		this.filters = filters;
	}

	@Override
	public Asset applyFilter(Asset asset, Map<String, byte[]> media) {
		// With no filters set the asset passes through untouched; an empty list behaves the same.
		if (filters == null) {
			// Trivial filter
			return asset;
		}
		
		// Each filter receives the previous one's output, so order matters and a null result
		// reaches the next filter.
		for (AssetFilter f : filters) {
			asset = f.applyFilter(asset, media);
		}
		
		return asset;
	}
	
	
	@Override
	public Asset applyFilter(Asset asset, URL mediaBase) {
		if (filters == null) {
			// Trivial filter
			return asset;
		}
		
		for (AssetFilter f : filters) {
			asset = f.applyFilter(asset, mediaBase);
		}
		
		return asset;
	}

}
