/*
 * Extends the located-assets result (asset list, count and facet map) with the query as the user
 * entered it and its normalized form. Both query strings are fixed at construction and have no
 * setters.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;

import java.util.List;
import java.util.Map;

public class SearchResults extends LocateAssetsResult {

    private static final long serialVersionUID = 1L;


    private final String userQuery;
    private final String normalizedQuery;


    public SearchResults(List<Asset> assets, int count, Map<String, Map<String, Integer>> facets, String userQuery, String normalizedQuery) {
        super(assets, count, facets);
        this.userQuery = userQuery;
        this.normalizedQuery = normalizedQuery;
    }

    public String getUserQuery() {
        return userQuery;
    }

    public String getNormalizedQuery() {
        return normalizedQuery;
    
    }

}
