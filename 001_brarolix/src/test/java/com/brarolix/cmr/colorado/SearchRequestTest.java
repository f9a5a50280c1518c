/*
 * Checks how search requests validate their arguments and add special facets. It also checks how
 * LocateAssetsRequest turns facets into attribute id and value pairs through
 * getFacetsAsPLSQLParam. Requests are built with paging values, facets and options, and then
 * validate or a facet getter is called. The repository data must be loaded first, because facet
 * names are looked up among the attribute definitions of ANY.
 */
package com.brarolix.cmr.colorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cmr.colorado.LocateAssetsRequest.InitEnum;
import com.brarolix.cmr.colorado.networks.ResLibFindRequest;
import com.brarolix.cmr.colorado.networks.SSBrowseRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Search requests.
 */
public class SearchRequestTest {

    @BeforeClass
    public static void loadRepositoryData() {
        RepositoryTestData.load();
    }

    /**
     * A mutable map holding one facet, so a test can add more keys to it.
     */
    private static Map<String, List<String>> facet(String name, String... values) {
        Map<String, List<String>> facets = new HashMap<String, List<String>>();
        facets.put(name, Arrays.asList(values));
        return facets;
    }

    /**
     * The id the loaded data gave to an attribute of ANY; ids follow the order of adding in
     * RepositoryTestData.
     */
    private static long attrId(String name) {
        return AttributeDefCollection.getAssetAttr("ANY", name).getId();
    }

    @Test
    public void requestsAddTheirSpecialFacets() {
        Map<String, List<String>> facets = facet("TAG", "t1");
        facets.put("asset_type_name", Arrays.asList("IMG"));
        // No init and no sort order are given, so the checks below expect NOTHING and RELEVANCE.
        LocateAssetsRequest request = new LocateAssetsRequest(null, 1, 100, ShowInSearchEnum.CMS, facets, null);
        request.setAccessType(AccessTypeEnum.PROTECTED);
        request.setLocale("OH");
        request.validate();
        assertSame(InitEnum.NOTHING, request.getInit());
        assertSame(SortOrderEnum.RELEVANCE, request.getSortOrder());
        // The CMS search flag adds a SHOW_IN_SEARCH facet holding _ALL beside CMS.
        assertEquals(Arrays.asList("_ALL", "CMS"), request.getFacetsIncludingSpecial().get("SHOW_IN_SEARCH"));
        // The pairs are compared as a set, so their order does not matter.
        Set<List<Object>> pairs = new HashSet<List<Object>>();
        for (Object[] pair : request.getFacetsAsPLSQLParam()) {
            pairs.add(Arrays.asList(pair));
        }
        // PROTECTED access also brings PUBLIC, the OH locale also brings National, and
        // asset_type_name becomes attribute id 0 with the type name.
        assertEquals(new HashSet<List<Object>>(Arrays.asList(Arrays.<Object> asList(attrId("ACCESS_TYPE"), "PROTECTED"),
                Arrays.<Object> asList(attrId("ACCESS_TYPE"), "PUBLIC"), Arrays.<Object> asList(attrId("LOCALE"), "National"),
                Arrays.<Object> asList(attrId("LOCALE"), "OH"), Arrays.<Object> asList(attrId("TAG"), "t1"),
                Arrays.<Object> asList(0L, "IMG"))), pairs);
        // the LOCALE facet given directly equals the locale set, and hashes alike
        LocateAssetsRequest byLocale = new LocateAssetsRequest(null, 1, 10, null, null, null);
        byLocale.setLocale("OH");
        LocateAssetsRequest byFacet = new LocateAssetsRequest(null, 1, 10, null, facet("LOCALE", "National", "OH"), null);
        assertEquals(byLocale, byFacet);
        assertTrue(new HashSet<LocateAssetsRequest>(Collections.singleton(byLocale)).contains(byFacet));

        // The criteria _fuc_maps comes back as maps and forces a cache update; for
        // ResLibFindRequest the criteria _fuc_ leaves no criteria at all but still forces the
        // update.
        SearchRequest search = new SearchRequest(InitEnum.HITS_ONLY, "_fuc_maps", 1, 20,
                facet("STATUS", "Registered (Draft)", "Unknown"), ContentAreaEnum.SSH);
        search.setTargetAudience(TargetAudienceEnum.STUDENTS);
        search.setProgramAssetId(7L);
        search.setFacetsToReturn(Collections.singleton("TAG"));
        assertEquals("maps", search.getCriteria());
        assertTrue(search.isForceUpdateCache());
        Map<String, List<String>> special = search.getFacetsIncludingSpecial();
        // Friendly status names map to status names, and Unknown yields nothing; the student
        // audience adds the student access facet with Y, and the program id becomes its facet as a
        // string.
        assertEquals(Arrays.asList("SHADOW_EDITING"), special.get("STATUS"));
        assertEquals(Arrays.asList("Y"), special.get(AbstractSearchRequest.STUDENT_ACCESS_FACET));
        assertEquals(Arrays.asList("7"), special.get(AbstractSearchRequest.PROGRAM_FACET));
        // Unlike the locate request, this search gets no SHOW_IN_SEARCH facet.
        assertFalse(special.containsKey("SHOW_IN_SEARCH"));

        SSBrowseRequest browse = new SSBrowseRequest(3, 7, InitEnum.NOTHING, 1, 10, null, ContentAreaEnum.MATH);
        browse.setTargetAudience(TargetAudienceEnum.STUDENTS);
        browse.validate();
        // For the browse request the student audience gives a TARGET_AUDIENCE facet and nothing
        // more.
        assertEquals(Collections.singletonMap("TARGET_AUDIENCE", Arrays.asList("STUDENTS")), browse.getFacetsIncludingSpecial());
        ResLibFindRequest find = new ResLibFindRequest(Collections.singleton(5L), "_fuc_", 1, 10);
        find.validate();
        assertNull(find.getCriteria());
        assertTrue(find.isForceUpdateCache());
    }

    @Test
    public void invalidRequestsAreRefused() {
        // a row window of at most 100 rows
        assertThrows(IllegalArgumentException.class, () -> new LocateAssetsRequest(null, 1, 101, null, null, null).validate());
        // A second argument of 0 is refused as well, and BrowseRequest refuses -1 already in its
        // constructor, without validate.
        assertThrows(IllegalArgumentException.class, () -> new LocateAssetsRequest(null, 0, 10, null, null, null).validate());
        assertThrows(IllegalArgumentException.class, () -> new BrowseRequest(-1, 1, 10));
        // a facet that is not indexed
        SearchRequest search = new SearchRequest("maps", 1, 10);
        // KEYWORD has no indexing options, unlike TAG; G9 is not among the TEACHING_LEVEL keys, K
        // and G1.
        assertThrows(IllegalArgumentException.class, () -> search.setFacetsToReturn(Collections.singleton("KEYWORD")));
        assertThrows(IllegalArgumentException.class, () -> search.setStudentTeachingLevel("G9"));
        // a locale outside the LOCALE values gives no locale facet
        search.setLocale("TX");
        assertNull(search.getLocale());
        assertFalse(search.getFacetsIncludingSpecial().containsKey("LOCALE"));

        // The blank facet value is accepted at construction and only refused when the pairs are
        // built.
        LocateAssetsRequest blank = new LocateAssetsRequest(null, 1, 10, null, facet("TAG", " "), null);
        assertThrows(IllegalArgumentException.class, () -> blank.getFacetsAsPLSQLParam());
        // WW is not among the loaded content areas, SSH and MATH.
        assertThrows(IllegalArgumentException.class, () -> new SearchRequest(InitEnum.NOTHING, "x", 1, 10, null, ContentAreaEnum.WW));
        assertThrows(IllegalArgumentException.class, () -> new AdvancedSearchRequest(
                Collections.<AdvancedSearchRequest.FullTextFieldsEnum, String> emptyMap(), 1, 10));
        // An empty map of full text fields and an empty set of ids are refused at construction.
        assertThrows(IllegalArgumentException.class, () -> new ResLibFindRequest(Collections.<Long> emptySet(), "x", 1, 10));
        assertThrows(IllegalArgumentException.class,
                () -> new AssetsModifiedByUserRequest(4, null, InitEnum.NOTHING, 1, 10).validate());
        // With fast first N turned on, validate throws for this request.
        search.setFastFirstN(true);
        assertThrows(IllegalArgumentException.class, () -> search.validate());
    }
}
