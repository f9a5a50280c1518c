/*
 * Runs the repository client against the beans of testContext.xml and prints what it gets back.
 * main copies the external properties into system properties, then loads the repository metadata
 * into the shared caches and initializes AssetLocator, all before any service call. It then
 * browses a course, searches by a state standard, finds within a node, and decodes the locator of
 * the first asset found. print formats any search result as its hit count, asset ids and facets.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cm_common.LoadCMRObjects;
import com.brarolix.cmi.TOCService;
import com.brarolix.cmr.CMRService;
import com.brarolix.cmr.colorado.networks.NETworksService;
import com.brarolix.cmr.colorado.networks.ResLibFindRequest;
import com.brarolix.cmr.colorado.networks.ResLibFindResults;
import com.brarolix.cmr.colorado.networks.SSBrowseRequest;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVOWithID;
import com.brarolix.mt.commons.vo.StateEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * The library's example: wires the services from testContext.xml as the client tests do, loads
 * the repository metadata, and prints what browse, search by state standard and find within the
 * resource library return, and an asset locator round trip.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        ApplicationContext context = new FileSystemXmlApplicationContext("classpath:testContext.xml");
        Properties external = (Properties) context.getBean("external");
        // The copy happens before any service is first called, so code that reads system
        // properties rather than the Spring bean sees these values.
        for (String key : external.stringPropertyNames()) {
            System.setProperty(key, external.getProperty(key));
        }
        LoadCMRObjects loadCMRObjects = new LoadCMRObjects();
        loadCMRObjects.setCmr((CMRService) context.getBean("cmr"));
        loadCMRObjects.setToc((TOCService) context.getBean("toc"));
        // reloadAll fills the static metadata caches (asset types, attribute definitions, content
        // areas, dependencies) from the cmr and toc services set just above.
        loadCMRObjects.reloadAll();
        AssetLocator.initialize();

        BrowseService browse = (BrowseService) context.getBean("browse");
        Asset[] associated = browse.retrieveAssociatedAssetsLite(10444568L, null, true);
        System.out.println("Browse 10444568, all levels: " + Arrays.toString(BaseVOWithID.getIDs(associated)));

        NETworksService networks = (NETworksService) context.getBean("networks");
        Set<String> facetsToReturn = new HashSet<String>(Arrays.asList("asset_type_name", "TAG"));
        SSBrowseRequest ssBrowseRequest = new SSBrowseRequest(10444101L, 100000267598L,
                LocateAssetsRequest.InitEnum.HITS_AND_FACETS, 1, 6, null, ContentAreaEnum.EM4);
        ssBrowseRequest.setFacetsToReturn(facetsToReturn);
        print("Search by state standard 10444101, rows 1-6", networks.searchByStateStd(ssBrowseRequest));

        ResLibFindRequest resLibFindRequest = new ResLibFindRequest(Collections.singleton(100000267598L),
                LocateAssetsRequest.InitEnum.HITS_AND_FACETS, null, 1, 6,
                Collections.singletonMap("TAG", Collections.singletonList("1101")), ContentAreaEnum.EM4);
        resLibFindRequest.setFacetsToReturn(facetsToReturn);
        resLibFindRequest.setLocale(StateEnum.OH);
        ResLibFindResults results = networks.findWithin(resLibFindRequest);
        print("Find within node 100000267598, TAG 1101, locale OH, rows 1-6", results);

        // get(0) throws IndexOutOfBoundsException if the find returned no assets.
        Asset first = results.getAssets().get(0);
        // The secure id serves as the asset's locator; the id it decodes to is printed next to the
        // asset's own id so the two can be compared.
        String locator = first.getSecureId();
        System.out.println("Asset locator of " + first.getId() + ": " + locator + " decodes to "
                + AssetLocator.decode(locator).getAssetId());
    }

    /**
     * Both searchByStateStd's result and ResLibFindResults are passed here, so each of them is a
     * LocateAssetsResult.
     */
    private static void print(String title, LocateAssetsResult result) {
        List<Asset> assets = result.getAssets();
        System.out.println(title + ": " + result.getHitsCount() + " hits, assets "
                + Arrays.toString(BaseVOWithID.getIDs(assets)) + ", facets " + result.getFacets());
    }
}
