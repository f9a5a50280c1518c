/*
 * Combines AND, OR and NOT selectors over attribute selectors and applies them through the helper
 * to a list of assets. Null entries and a null list are dropped, and matching assets keep their
 * input order.
 */
package com.brarolix.cmr.colorado.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarolix.cmr.colorado.RepositoryTestData;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Asset selection.
 */
public class AssetSelectorTest {

    @BeforeClass
    public static void loadRepositoryData() {
        RepositoryTestData.load();
    }

    /**
     * addAttribute is used so that a repeated name, such as TAG twice, gives the asset several
     * values.
     */
    private static Asset asset(long id, String... attrs) {
        Asset asset = new Asset(id, AssetType.getInstance("IMG"));
        for (int i = 0; i < attrs.length; i += 2) {
            asset.addAttribute(attrs[i], attrs[i + 1]);
        }
        return asset;
    }

    @Test
    public void combinedSelectorsPickTheMatchingAssets() {
        Asset ohioTagged = asset(1, "LOCALE", "OH", "TAG", "a", "TAG", "b");
        Asset nationalTagged = asset(2, "LOCALE", "National", "TAG", "b");
        Asset nationalKeyword = asset(3, "LOCALE", "National", "TAG", "c", "KEYWORD", "k");
        Asset untagged = asset(4, "LOCALE", "OH");
        // tagged, and either from Ohio or without a keyword
        AssetSelector selector = new ANDSelector(new AttributeValueSelector("TAG"), new ORSelector(
                new AttributeValueSelector("LOCALE", "TX", "OH"), new NOTSelector(new AttributeValueSelector("KEYWORD"))));
        // Trace: ohioTagged has TAG and LOCALE OH and is kept. nationalTagged has TAG and no
        // KEYWORD and is kept. nationalKeyword has TAG, but neither a listed locale nor a missing
        // KEYWORD, and is dropped. untagged has no TAG and is dropped, and the null entry is
        // skipped.
        List<Asset> selected = AssetSelectorHelper.apply(selector,
                Arrays.asList(ohioTagged, null, nationalTagged, nationalKeyword, untagged));
        assertEquals(Arrays.asList(ohioTagged, nationalTagged), selected);

        // A match on any listed value against any of the asset's values accepts: "b" is the second
        // TAG, and the null in the list does not get in the way.
        assertTrue(new AttributeValueSelector("TAG", null, "b").accept(ohioTagged));
        assertFalse(new AttributeValueSelector("TAG", "z").accept(ohioTagged));
        // A selector given only a name accepts any asset that has the attribute, and rejects a
        // null asset.
        assertFalse(new AttributeValueSelector("TAG").accept(null));
        assertTrue(AssetSelectorHelper.apply(selector, null).isEmpty());
    }
}
