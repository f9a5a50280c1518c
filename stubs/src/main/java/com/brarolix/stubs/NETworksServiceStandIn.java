// Stand-in for the repository server: the NETworksService members the project's code calls.
package com.brarolix.stubs;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cmr.colorado.AbstractSearchRequest;
import com.brarolix.cmr.colorado.BrowseResults;
import com.brarolix.cmr.colorado.LocateAssetsRequest;
import com.brarolix.cmr.colorado.LocateAssetsResult;
import com.brarolix.cmr.colorado.networks.ResLibFindRequest;
import com.brarolix.cmr.colorado.networks.ResLibFindResults;
import com.brarolix.cmr.colorado.networks.SSBrowseRequest;
import com.brarolix.cmr.vo.Asset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.util.Assert;

/**
 * Searches over the stand-in's data. Exposed as a NETworksService by {@link StandInProxy}.
 * <p>
 * The candidates that belong to the request's content area (their CONTENT_AREA attribute) and pass
 * its facets are the matches; the matches whose parent is not a match are the hits, ordered by id.
 * Rows fromRow..toRow (1-based, inclusive) select hits, and each selected hit is returned followed
 * by its descendants that are matches.
 */
public class NETworksServiceStandIn {

    private final StandInRepository repository;

    public NETworksServiceStandIn(StandInRepository repository) {
        Assert.notNull(repository);
        this.repository = repository;
    }

    /** Searches the assets under the request's nodes, at any depth. */
    public ResLibFindResults findWithin(ResLibFindRequest request) {
        request.validate();
        if (request.getCriteria() != null) {
            throw new UnsupportedOperationException("The stand-in repository server does not search text");
        }
        Set<Long> candidates = new LinkedHashSet<Long>();
        for (long nodeId : request.getNodeIDs()) {
            candidates.addAll(repository.getDescendantIds(nodeId));
        }
        LocateAssetsResult found = locate(request, candidates);
        return new ResLibFindResults(found.getAssets(), found.getHitsCount(), found.getFacets(), null, null,
                request.getNodeIDs());
    }

    /** Searches the assets associated to the request's state standard. */
    public BrowseResults searchByStateStd(SSBrowseRequest ssBrowseRequest) {
        ssBrowseRequest.validate();
        LocateAssetsResult found = locate(ssBrowseRequest, repository.getAssociatingIds(ssBrowseRequest.getSsAssetId()));
        return new BrowseResults(found.getAssets(), found.getHitsCount(), found.getFacets(), ssBrowseRequest.getSsAssetId());
    }

    private LocateAssetsResult locate(AbstractSearchRequest request, Collection<Long> candidates) {
        Map<String, List<String>> facets = request.getFacetsIncludingSpecial();
        Map<Long, Asset> matches = new TreeMap<Long, Asset>();
        for (long id : candidates) {
            Asset asset = repository.getAsset(id);
            if (request.getContentArea().name().equals(asset.getAttrVal("CONTENT_AREA")) && passes(asset, facets)) {
                matches.put(id, asset);
            }
        }
        List<Asset> hits = new ArrayList<Asset>();
        for (Asset match : matches.values()) {
            Long parentId = repository.getParentId(match.getId());
            if (parentId == null || !matches.containsKey(parentId)) {
                hits.add(match);
            }
        }
        List<Asset> assets = new ArrayList<Asset>();
        for (Asset hit : hits.subList(Math.min(request.getFromRow() - 1, hits.size()), Math.min(request.getToRow(), hits.size()))) {
            assets.add(hit);
            for (long id : repository.getDescendantIds(hit.getId())) {
                if (matches.containsKey(id)) {
                    assets.add(matches.get(id));
                }
            }
        }
        return new LocateAssetsResult(assets, hits.size(), countFacets(hits, request.getFacetsToReturn(),
                request.getMinFacetsPerGroup()));
    }

    /** Each facet names an attribute whose value must be one of the listed values. */
    private static boolean passes(Asset asset, Map<String, List<String>> facets) {
        for (Map.Entry<String, List<String>> facet : facets.entrySet()) {
            if (Collections.disjoint(values(asset, facet.getKey()), facet.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** Value counts per facet over all hits; a group with fewer values than the minimum is dropped. */
    private static Map<String, Map<String, Integer>> countFacets(List<Asset> hits, Set<String> facetsToReturn, int min) {
        Map<String, Map<String, Integer>> counts = new HashMap<String, Map<String, Integer>>();
        for (String facet : facetsToReturn == null ? Collections.<String> emptySet() : facetsToReturn) {
            Map<String, Integer> group = new TreeMap<String, Integer>();
            for (Asset hit : hits) {
                for (String value : values(hit, facet)) {
                    group.put(value, group.containsKey(value) ? group.get(value) + 1 : 1);
                }
            }
            if (group.size() >= min) {
                counts.put(facet, group);
            }
        }
        return counts;
    }

    /** The asset's values for a facet: its type's name for asset_type_name; no LOCALE counts as National. */
    private static List<String> values(Asset asset, String facet) {
        if ("asset_type_name".equals(facet)) {
            return Collections.singletonList(asset.getType().getName());
        }
        Attribute attr = asset.getAttribute(facet);
        if (attr == null) {
            return "LOCALE".equals(facet) ? Collections.singletonList(LocateAssetsRequest.NATIONAL) : Collections.<String> emptyList();
        }
        return attr.getValues();
    }
}
