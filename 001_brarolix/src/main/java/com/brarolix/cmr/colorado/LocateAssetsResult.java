package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVO;

import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * Result of a user's asset search: the facets and the list of resulting
 * assets.
 */
public class LocateAssetsResult extends BaseVO {

    private static final long serialVersionUID = 1L;

    private final List<Asset> assets;

    /**
     * Protected and mutable, so subclasses can change it after construction.
     */
    protected boolean assetDataFullyLoaded = false;

    private final int hitsCount;

    /**
     * Facet groups, each mapping facet values to the number of matches.
     */
    private final Map<String, Map<String, Integer>> facets;

    /**
     * @param assets
     *            found assets, not <code>null</code>
     * @param hitsCount
     * @param facets
     *            facet counts, not <code>null</code>
     */
    public LocateAssetsResult(final List<Asset> assets, final int hitsCount, final Map<String, Map<String, Integer>> facets) {
        // Both lists are stored as given, not copied.
        Assert.notNull(assets);
        this.assets = assets;
        // May exceed the number of assets, since it counts all hits and not just one page.
        this.hitsCount = hitsCount;
        Assert.notNull(facets);
        this.facets = facets;
    }

    /** List of found assets */
    public List<Asset> getAssets() {
        return this.assets;
    }

    /**
     * @return Total number of hits for this search request
     */
    public int getHitsCount() {
        return this.hitsCount;
    }

    /** @return Map of facet groups each containing facet values with hits count */
    public Map<String, Map<String, Integer>> getFacets() {
        return this.facets;
    }

}
