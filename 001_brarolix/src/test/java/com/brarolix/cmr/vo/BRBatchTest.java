/*
 * Checks bulk registration batches: adding and removing unregistered assets keeps their order,
 * getAsset turns an unregistered asset's attributes into an Asset, and the comparators sort assets
 * and batches by field and direction. Repository test data is loaded once, since asset types are
 * named by string.
 */
package com.brarolix.cmr.vo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brarolix.cmr.colorado.BRBatchService.BRBatchOrderByEnum;
import com.brarolix.cmr.colorado.BRBatchService.BRBatchSortOrderEnum;
import com.brarolix.cmr.colorado.BRBatchService.BRBatchUnregAssetOrderByEnum;
import com.brarolix.cmr.colorado.RepositoryTestData;

import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bulk registration batches.
 */
public class BRBatchTest {

    @BeforeClass
    public static void loadRepositoryData() {
        RepositoryTestData.load();
    }

    /**
     * Builds an unregistered asset with its type name and last-modified date; a null date is
     * allowed.
     */
    private static BRBatchUnregisteredAsset unregistered(String id, String type, Date modified) {
        BRBatchUnregisteredAsset asset = new BRBatchUnregisteredAsset(id);
        asset.setAssetTypeName(type);
        asset.setLastModifiedDate(modified);
        return asset;
    }

    /**
     * A batch with the given id, name and creation date; null leaves the date unset.
     */
    private static BRBatch batch(long id, String name, Date created) {
        BRBatch batch = new BRBatch(id, 7, name);
        batch.setCreatedDate(created);
        return batch;
    }

    @Test
    public void batchesHoldTheirAssetsInOrder() {
        BRBatchUnregisteredAsset map = unregistered("u2", "IMG", new Date(2000));
        map.setAttrValue("TITLE", "Map");
        map.addAttrValue("GRADE_LEVEL", "3");
        map.addAttrValue("GRADE_LEVEL", "4");
        map.setAttrValue("DOWNLOADABLE", "Y");
        map.setAttrValue("UNREG_FILE_PATH", "/in/maps/ohio.png");
        map.setAttrValue("UNREG_THUMB_PATH", "/in/maps/ohio-t.png");
        BRBatchUnregisteredAsset link = unregistered("u1", "LINK", null);
        link.setAttrValue("DOWNLOADABLE", "Y");
        BRBatchUnregisteredAsset page = unregistered("u3", "IMG", new Date(1000));

        BRBatch batch = batch(1, "Maps", null);
        // Each add appends in order, and remove takes out the given asset, leaving map then page.
        batch.addUnregisteredAssets(new BRBatchUnregisteredAsset[] { map, link });
        batch.addUnregisteredAssets(new BRBatchUnregisteredAsset[] { page });
        batch.removeUnregisteredAssets(new BRBatchUnregisteredAsset[] { link });
        assertArrayEquals(new Object[] { map, page }, batch.getUnregisteredAssets());

        // The asset's name is the last segment of UNREG_FILE_PATH, both GRADE_LEVEL values stay in
        // order, UNREG_THUMB_PATH marks a thumbnail present, and the UNREG_ attributes are not
        // copied over.
        Asset asset = map.getAsset();
        assertEquals("ohio.png", asset.getName());
        assertEquals("Map", asset.getAttrVal("TITLE"));
        assertEquals(Arrays.asList("3", "4"), asset.getAttribute("GRADE_LEVEL").getValues());
        assertEquals(Boolean.TRUE, asset.getThumbnailPresent());
        assertNull(asset.getAttribute("UNREG_FILE_PATH"));
        // links do not carry DOWNLOADABLE, and their thumbnail flag is left alone
        assertNull(link.getAsset().getAttribute("DOWNLOADABLE"));
        assertNull(link.getAsset().getThumbnailPresent());

        BRBatchUnregisteredAsset[] assets = { page, link, map };
        // Natural order is by id: u1, u2, u3.
        Arrays.sort(assets);
        assertArrayEquals(new Object[] { link, map, page }, assets);
        // By date ascending, the null date of link comes first, then page at 1000 and map at 2000.
        Arrays.sort(assets, new BRBatchUnregisteredAsset.BRBatchUnregisteredAssetComparator(
                BRBatchUnregAssetOrderByEnum.LASTMODIFIEDDATE, BRBatchSortOrderEnum.ASC));
        assertArrayEquals(new Object[] { link, page, map }, assets);

        BRBatch older = batch(2, "Atlas", new Date(1000));
        BRBatch newer = batch(3, "Globes", new Date(2000));
        BRBatch[] batches = { older, batch, newer };
        // By date descending: newer at 2000, older at 1000, then the undated batch last.
        Arrays.sort(batches, new BRBatch.BRBatchComparator(BRBatchOrderByEnum.CREATEDDATE, BRBatchSortOrderEnum.DESC));
        assertArrayEquals(new Object[] { newer, older, batch }, batches);
        // By name ascending: Atlas, Globes, Maps.
        Arrays.sort(batches, new BRBatch.BRBatchComparator(BRBatchOrderByEnum.BATCHNAME, BRBatchSortOrderEnum.ASC));
        assertArrayEquals(new Object[] { older, newer, batch }, batches);
    }
}
