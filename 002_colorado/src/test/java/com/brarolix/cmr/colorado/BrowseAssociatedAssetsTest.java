/*
 * Checks retrieveAssociatedAssetsLite on course 10444568 against the test data. Recurse true adds,
 * after the course's own two assets, those associated to its descendants. A type set keeps only
 * the assets of those types.
 */
package com.brarolix.cmr.colorado;

import static org.junit.Assert.assertArrayEquals;

import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.util.Collections;

import org.junit.Test;

/**
 * The assets associated to a course, at all levels with recurse, and only of the asked types.
 */
public class BrowseAssociatedAssetsTest extends TestBase {

    @Test
    public void associatedAssetsAtAllLevelsOrOfTheAskedTypes() {
        init();
        BrowseService browse = (BrowseService) getBean("browse");
        assertArrayEquals(new long[] { 10444102L, 100000264018L, 100000283418L, 100000267818L },
                BaseVOWithID.getIDs(browse.retrieveAssociatedAssetsLite(10444568L, null, true)));
        assertArrayEquals(new long[] { 10444102L, 100000264018L },
                BaseVOWithID.getIDs(browse.retrieveAssociatedAssetsLite(10444568L, null, false)));
        // With recurse and only VID asked, just the last two remain, so the course's own two
        // assets are of other types.
        assertArrayEquals(new long[] { 100000283418L, 100000267818L }, BaseVOWithID.getIDs(browse
                .retrieveAssociatedAssetsLite(10444568L, Collections.singleton(AssetType.VID()), true)));
    }
}
