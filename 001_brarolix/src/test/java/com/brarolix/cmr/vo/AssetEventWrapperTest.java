/*
 * Checks AssetEventWrapper: wrapperFor takes a method name and returns a wrapper whose wrap
 * overloads accept only that method's arguments and keep them for the getters. Repository test
 * data is loaded once before the tests, since asset types are looked up by name.
 */
package com.brarolix.cmr.vo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.cmr.colorado.RepositoryTestData;
import com.brarolix.cmr.colorado.WebClientContext;

import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Event wrappers.
 */
public class AssetEventWrapperTest {

    private static final WebClientContext CONTEXT = WebClientContext.TEST;

    /**
     * An id above Asset.MIN_USER_ID, which the wrappers treat as user content.
     */
    private static final long USER_ASSET = Asset.MIN_USER_ID + 5;

    @BeforeClass
    public static void loadRepositoryData() {
        RepositoryTestData.load();
    }

    @Test
    public void wrappersCarryTheArgumentsOfTheirMethod() throws Exception {
        // The context is kept by identity, not copied.
        AssetEventWrapper delete = AssetEventWrapper.wrapperFor("deleteAsset").wrap(42, CONTEXT);
        assertEquals(42, delete.getId());
        assertSame(CONTEXT, delete.getClientContext());

        Asset edited = new Asset(43, AssetType.getInstance("IMG"));
        edited.setAttribute("TITLE", "Map");
        URL media = new URL("http://localhost/media.png");
        AssetEventWrapper edit = AssetEventWrapper.wrapperFor("editAsset").wrap(edited, media, null, CONTEXT);
        // The wrapper holds a different Asset object with the same attributes.
        assertNotSame(edited, edit.getAsset());
        assertEquals("Map", edit.getAsset().getAttrVal("TITLE"));
        assertSame(media, edit.getTempFileUrl());
        AssetEventWrapper thumb = AssetEventWrapper.wrapperFor("updateThumbnail").wrap(44, media, CONTEXT);
        // An updateThumbnail wrapper carries the create-shadow flag.
        assertTrue(thumb.isCreateShadow());

        long[] ids = { 7, 8 };
        AssetEventWrapper assoc = AssetEventWrapper.wrapperFor("associateAssets").wrap(45, ids,
                new AssociationTypeEnum[] { AssociationTypeEnum.NORMAL }, AssociationTypeEnum.NORMAL, CONTEXT);
        // Changing the caller's array after wrap leaves the wrapper's ids as they were, 7 and 8.
        ids[0] = 9;
        assertArrayEquals(new long[] { 7, 8 }, assoc.getAssetIds());
        // A user-content move accepts a null context.
        AssetEventWrapper move = AssetEventWrapper.wrapperFor("moveUserChild").wrap(USER_ASSET, 3L, null, null);
        assertEquals(Long.valueOf(3), move.getParentAssetId());
    }

    @Test
    public void wrappersRefuseWhatTheirMethodDoesNotServe() throws Exception {
        // A method name the wrappers do not serve is refused at once.
        assertThrows(IllegalArgumentException.class, () -> AssetEventWrapper.wrapperFor("renameAsset"));
        AssetEventWrapper delete = AssetEventWrapper.wrapperFor("deleteAsset");
        // An argument shape that deleteAsset does not take is refused, as is a getter that belongs
        // to another method.
        assertThrows(IllegalArgumentException.class, () -> delete.wrap(42, 3L, 4L, CONTEXT));
        assertThrows(IllegalArgumentException.class, () -> delete.getAssetIds());
        // A negative id is refused.
        assertThrows(IllegalArgumentException.class, () -> delete.wrap(-1, CONTEXT));
        // user content only through the user methods, and the other way round
        assertThrows(IllegalArgumentException.class, () -> delete.wrap(USER_ASSET, CONTEXT));
        // addMoveChild is refused for 42, an id below the user range.
        assertThrows(IllegalArgumentException.class, () -> AssetEventWrapper.wrapperFor("addMoveChild").wrap(42, 3L, null, null));
        // a registration takes a new asset, an edit a stored one
        Asset stored = new Asset(43, AssetType.getInstance("IMG"));
        // Asset 43 already has an id, so registering it is refused.
        assertThrows(IllegalArgumentException.class,
                () -> AssetEventWrapper.wrapperFor("registerSimpleAsset").wrap(stored, (URL) null, null, CONTEXT));
        assertThrows(IllegalArgumentException.class,
                () -> AssetEventWrapper.wrapperFor("editAsset").wrap(44, new URL("http://localhost/t.png"), CONTEXT));
        // associateAssets refuses an asset type where it takes association types.
        assertThrows(IllegalArgumentException.class,
                () -> AssetEventWrapper.wrapperFor("associateAssets").wrap(45, new long[] { 7 }, AssetType.getInstance("IMG"), CONTEXT));
    }
}
