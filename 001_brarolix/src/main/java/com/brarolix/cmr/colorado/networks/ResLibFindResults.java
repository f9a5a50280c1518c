/*
 * Carries a page of found assets from a resource-library search, together with the node ids that
 * were searched. It keeps everything the parent results hold and adds the node ids, which must be
 * non-empty.
 */
package com.brarolix.cmr.colorado.networks;

import com.brarolix.cmr.colorado.SearchResults;
import com.brarolix.cmr.vo.Asset;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.Assert;

public class ResLibFindResults extends SearchResults
{
	private static final long serialVersionUID = 1L;

	private Set<Long> nodeIDs;
	
	public ResLibFindResults(List<Asset> assets, int hitsCount, Map<String,Map<String,Integer>> facets, String userQuery, String normalizedQuery, Set<Long> nodeIDs)
	{
		super(assets, hitsCount, facets, userQuery, normalizedQuery);
		
		Assert.notEmpty(nodeIDs);

		// A read-only view of the caller's set, so the caller must not change that set afterwards.
		this.nodeIDs = Collections.unmodifiableSet(nodeIDs);
	}

	public Set<Long> getNodeIDs()
	{
		return nodeIDs;
	}
}
