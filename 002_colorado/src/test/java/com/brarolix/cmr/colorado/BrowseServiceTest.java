/*
 * Runs one lookup of associated assets through the browse bean from the Spring test context and
 * prints how many came back. setUp must call init() before fetching the bean. Nothing is asserted,
 * so only an exception fails the test.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class BrowseServiceTest extends TestBase{
    private BrowseService browse;
    public BrowseServiceTest() {
    }

    @BeforeClass
    public static void setUpClass() {
    }

    @AfterClass
    public static void tearDownClass() {
    }

    @Before
    public void setUp() {
        init();
        browse = (BrowseService) getBean("browse");
    }

    @After
    public void tearDown() {
    }

    @Test
    public void givenAssetIDWhenLookForAssociatedAssetsThenRetrieveAssetsAtAllLevels() {
        // The bound of 1 makes a single pass; raising it repeats the same call against the same
        // context.
        for (int ii=0; ii<1; ii++) {
        Asset assets[] = browse.retrieveAssociatedAssetsLite(10444568L, null, true);
        System.out.println(assets.length);
        }
    }
}
