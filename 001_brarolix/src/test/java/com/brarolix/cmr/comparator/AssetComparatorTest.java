/*
 * Sorts images with three comparators: by the raw GRADE value, by the position of the value in the
 * GRADE definition's enum values, and by the text of the CAPTION child. In every ordering the
 * asset with neither grade nor caption comes last.
 */
package com.brarolix.cmr.comparator;

import static org.junit.Assert.assertEquals;

import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cm_common.CMRTestData;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.LanguageEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Asset ordering.
 */
public class AssetComparatorTest {

    @BeforeClass
    public static void loadData() {
        // Loads the attribute definitions, which provide GRADE's enum values below.
        CMRTestData.load();
    }

    /**
     * The caption is a TXT child with id plus 100 under the CAPTION relation. A null grade or
     * caption leaves that part out entirely.
     */
    private static Asset image(long id, String grade, String caption) {
        Asset image = new Asset(id, AssetType.getInstance("IMG"));
        if (grade != null) {
            image.setAttribute("GRADE", grade);
        }
        if (caption != null) {
            Asset text = new Asset(id + 100, AssetType.getInstance("TXT"));
            text.setText(LanguageEnum.EN, caption);
            image.addChild("CAPTION", text);
        }
        return image;
    }

    @Test
    public void assetsSortByAttributeEnumPositionAndCaptionText() {
        Asset kindergarten = image(1, "K", "beta");
        Asset second = image(2, "2", "alpha");
        Asset none = image(3, null, null);
        List<Asset> assets = Arrays.asList(none, kindergarten, second);

        // the values themselves, missing ones last
        Collections.sort(assets, new AttributeComparator("GRADE"));
        // On the raw values "2" sorts before "K".
        assertEquals(Arrays.asList(second, kindergarten, none), assets);
        // the position in the definition's ENUM map
        Collections.sort(assets, new AttributeComparator("GRADE",
                AttributeDefCollection.getAssetAttrByNameOnly("GRADE").getEnumValues()));
        // The definition's enum puts K before 2, which reverses the raw order.
        assertEquals(Arrays.asList(kindergarten, second, none), assets);
        // the text of the CAPTION child
        Collections.sort(assets, new TextComparator("CAPTION"));
        // "alpha" comes before "beta", and the image with no caption comes last.
        assertEquals(Arrays.asList(second, kindergarten, none), assets);
    }
}
