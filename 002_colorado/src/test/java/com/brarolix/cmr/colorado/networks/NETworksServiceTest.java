/*
 * Integration tests that drive NETworksService, fetched from the Spring test context, with fully
 * built request objects and compare the returned asset ids against fixed expected lists. Each test
 * builds a request, calls the service once and collects ids from the results. It then sorts both
 * lists and checks the size before checking each position. setUp must run init() first, so that
 * external properties become system properties and the CMR objects are reloaded before the bean is
 * used.
 */
package com.brarolix.cmr.colorado.networks;

import com.brarolix.cmr.colorado.BrowseResults;
import com.brarolix.cmr.colorado.ContentAreaEnum;
import com.brarolix.cmr.colorado.LocateAssetsRequest;
import com.brarolix.cmr.colorado.ShowInSearchEnum;
import com.brarolix.cmr.colorado.TestBase;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.StateEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class NETworksServiceTest extends TestBase {
	private NETworksService networks;

	@Before
	public void setUp() {
		init();
		networks = (NETworksService) getBean("networks");
	}

	@Test
	public void givenSSBrowseRequestWhenLookForAssociatedAssetsThenRetrieveAssetsAtAllLevels() {
		SSBrowseRequest ssBrowseRequest = new SSBrowseRequest();
		// The ss asset id and the program asset id pick the data that the expected ids below
		// depend on, so changing either needs a new expected list.
		ssBrowseRequest.setSsAssetId(10444101L);
		ssBrowseRequest.setRetrieveAllAttributes(false);
		ssBrowseRequest.setContentArea(ContentAreaEnum.EM4);
		ssBrowseRequest.setProgramAssetId(100000267598L);

		// Only these two facet groups are requested; the assertions check asset ids, not facet
		// values.
		Set<String> facetsToReturn = new HashSet<String>();
		facetsToReturn.add("asset_type_name");
		facetsToReturn.add("TAG");
		ssBrowseRequest.setFacetsToReturn(facetsToReturn);
		ssBrowseRequest.setFastFirstN(false);
		ssBrowseRequest.setInit(LocateAssetsRequest.InitEnum.HITS_AND_FACETS);
		ssBrowseRequest.setFromRow(1);
		ssBrowseRequest.setToRow(6);
		ssBrowseRequest.setFacets(null);
		ssBrowseRequest.setSortOrder(null);
		ssBrowseRequest.setAssetCategory(ShowInSearchEnum.ALL);
		ssBrowseRequest.setAccessType(null);
		ssBrowseRequest.setTargetAudience(null);
		ssBrowseRequest.setMinFacetsPerGroup(2);
		ssBrowseRequest.setUserId(null);
		ssBrowseRequest.setForceUpdateCache(false);

		// Arrays.asList gives a fixed-size list; Collections.sort still works on it because
		// sorting only swaps elements and never changes the size.
		List<Long> expAssetIds = Arrays.asList(100000281098L, 100000283418L, 100000267818L, 100000267878L, 100000284718L, 100000264018L);
		List<Long> resultAssetIds = new ArrayList<Long>();

		BrowseResults result = networks.searchByStateStd(ssBrowseRequest);
		// Long.valueOf yields a Long, so each entry compares equal to the Long values in the
		// expected list under assertEquals.
		for (Asset asset : result.getAssets())
			resultAssetIds.add(Long.valueOf(asset.getId()));

		// Sorting both lists makes the check ignore the order the service returns, so results
		// 3,1,2 match expected 1,2,3.
		Collections.sort(expAssetIds);
		Collections.sort(resultAssetIds);
		System.out.println("Expected Assets : " + expAssetIds);
		System.out.println("Result Assets : " + resultAssetIds);

		// The size is checked first, so a shorter result fails with a clear message instead of an
		// IndexOutOfBoundsException in the loop below.
		Assert.assertEquals("List size ", expAssetIds.size(), result.getAssets().size());
		for (int idx = 0; idx < expAssetIds.size(); idx++)
			Assert.assertEquals("Asset id index[" + idx + "] : ", expAssetIds.get(idx), resultAssetIds.get(idx));
	}

	@Test
	public void givenResLibFindRequestWhenLookForAssociatedAssetsThenRetrieveAssetsAtAllLevels() {
		ResLibFindRequest resLibFindRequest = new ResLibFindRequest();

		Set<Long> nodes = new HashSet<Long>();
		nodes.add(100000267598L);
		resLibFindRequest.setNodeIDs(nodes);
		resLibFindRequest.setRetrieveAllAttributes(false);
		resLibFindRequest.setContentArea(ContentAreaEnum.EM4);
		resLibFindRequest.setProgramAssetId(100000267598L);

		Set<String> facetsToReturn = new HashSet<String>();
		facetsToReturn.add("asset_type_name");
		facetsToReturn.add("TAG");
		resLibFindRequest.setFacetsToReturn(facetsToReturn);
		resLibFindRequest.setFastFirstN(false);
		resLibFindRequest.setInit(LocateAssetsRequest.InitEnum.HITS_AND_FACETS);
		resLibFindRequest.setFromRow(1);
		resLibFindRequest.setToRow(6);

		// Passes a TAG facet selection of 1101, unlike the first test, which passes null facets.
		Map<String, List<String>> facets = new HashMap<String, List<String>>();

		List<String> tag = new ArrayList<String>();
		tag.add("1101");
		facets.put("TAG", tag);

		resLibFindRequest.setFacets(facets);

		resLibFindRequest.setAssetCategory(ShowInSearchEnum.ALL);

		resLibFindRequest.setLocale(StateEnum.OH);
		resLibFindRequest.setMinFacetsPerGroup(2);

		resLibFindRequest.setForceUpdateCache(false);

		ResLibFindResults results = networks.findWithin(resLibFindRequest);

		// Eight ids are expected here, so the size assertion requires exactly eight assets.
		List<Long> expAssetIds = Arrays.asList(100000267698L, 100000267661L, 100000267662L, 100000267659L, 100000267681L, 100000283138L, 100000284718L, 100000264018L);
		List<Long> resultAssetIds = new ArrayList<Long>();

		for (Asset asset : results.getAssets())
			resultAssetIds.add(Long.valueOf(asset.getId()));

		Collections.sort(expAssetIds);
		Collections.sort(resultAssetIds);
		System.out.println("Expected Assets : " + expAssetIds);
		System.out.println("Result Assets : " + resultAssetIds);

		Assert.assertEquals("List size ", expAssetIds.size(), results.getAssets().size());
		for (int idx = 0; idx < expAssetIds.size(); idx++)
			Assert.assertEquals("Asset id index[" + idx + "] : ", expAssetIds.get(idx), resultAssetIds.get(idx));
	}
}
