/*
 * Checks how audit actions move an asset between statuses, including the shadow status used while
 * a published asset is edited. It also checks how RepoActionLogic compares two asset tags to list
 * the media and thumbnail changes between them. The repository data is loaded once first. Refused
 * transitions give null or an IllegalArgumentException, depending on the call.
 */
package com.brarolix.cmr.colorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brarolix.cmr.vo.AssetTag;

import java.net.URL;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Asset status workflow.
 */
public class AssetStatusWorkflowTest {

    @BeforeClass
    public static void loadRepositoryData() {
        RepositoryTestData.load();
    }

    /**
     * Builds a public tag for asset 1234567; a null string gives a null URL, so a tag can lack
     * media or a thumbnail.
     */
    private static AssetTag tag(String type, String ext, String mediaUrl, String thumbUrl) throws Exception {
        AssetTag tag = new AssetTag(1234567, type, ext, mediaUrl == null ? null : new URL(mediaUrl),
                thumbUrl == null ? null : new URL(thumbUrl));
        tag.setAccessType(AccessTypeEnum.PUBLIC);
        return tag;
    }

    @Test
    public void actionsMoveAnAssetThroughItsStatuses() throws Exception {
        // registered, edited once published, approved and published again
        AssetStatusEnum status = AuditActionEnum.CREATE.getNextStatus(null);
        assertSame(AssetStatusEnum.UNPUBLISHED, status);
        status = AuditActionEnum.APPROVE.getNextStatus(status);
        // The asset was approved, so publishing with true works; refusedTransitions shows that
        // true gives null for an unapproved asset.
        status = AuditActionEnum.PUBLISH.getNextStatus(status, true);
        assertSame(AssetStatusEnum.PUBLISHED, status);
        // getStateInfo returns the new status together with the edit action: editing a published
        // asset gives SHADOW_EDITING with E_OS, and publishing the approved shadow gives E_SO.
        StateInfo edit = AuditActionEnum.EDIT.getStateInfo(status);
        assertSame(AssetStatusEnum.SHADOW_EDITING, edit.getNewStatus());
        assertSame(EditActionEnum.E_OS, edit.getEditAction());
        status = AuditActionEnum.APPROVE.getNextStatus(edit.getNewStatus());
        assertSame(AssetStatusEnum.SHADOW_APPROVED, status);
        // For a shadow status the state reports the shadow id 200 as its real id, while for
        // APPROVED in the other test it reports 100.
        AssetState state = new AssetState(100, 200L, status);
        assertEquals(200, state.getRealId());
        assertSame(EditActionEnum.E_SO, AuditActionEnum.PUBLISH.getStateInfo(status).getEditAction());
        assertSame(AssetStatusEnum.PUBLISHED, AuditActionEnum.PUBLISH.getNextStatus(status));
        // A user friendly name maps back to a list of statuses, here only SHADOW_EDITING.
        assertEquals(Arrays.asList(AssetStatusEnum.SHADOW_EDITING), AssetStatusEnum.getByUserFriendlyName("Registered (Draft)"));

        // the media and thumbnail changes of an image whose file becomes a png with a new thumbnail
        AssetTag jpg = tag("IMG", "jpg", null, "http://localhost/t.jpg");
        AssetTag png = tag("IMG", "png", "http://localhost/m.png", "http://localhost/t.png");
        // The lists are ordered: a replaced file, a changed extension and a changed path; for the
        // thumbnail, a changed thumbnail and then a changed path.
        assertEquals(Arrays.asList(MediaChangeEnum.MC_REPLACE, MediaChangeEnum.MC_CHANGEEXT, MediaChangeEnum.MC_CHANGEPATH),
                RepoActionLogic.getMediaChange(jpg, png));
        assertEquals(Arrays.asList(ThumbChangeEnum.TC_CHANGETHUMB, ThumbChangeEnum.TC_CHANGEPATH), RepoActionLogic.getThumbChange(jpg, png));
        AssetTag text = tag("TXT", null, null, null);
        // A TXT tag without media against one with media gives MC_ADD one way and MC_REMOVE the
        // other.
        assertEquals(Arrays.asList(MediaChangeEnum.MC_ADD), RepoActionLogic.getMediaChange(text, png));
        assertEquals(Arrays.asList(MediaChangeEnum.MC_REMOVE), RepoActionLogic.getMediaChange(png, text));
        assertTrue(RepoActionLogic.isMediaRequired(text, png));
        // Only after the thumbnail is marked absent does the change become TC_ADD.
        text.setThumbnailPresent(false);
        assertEquals(Arrays.asList(ThumbChangeEnum.TC_ADD), RepoActionLogic.getThumbChange(text, png));
    }

    @Test
    public void refusedTransitions() {
        // publishing an asset that was never approved is for the super user only
        assertNull(AuditActionEnum.PUBLISH.getNextStatus(AssetStatusEnum.UNPUBLISHED, true));
        assertSame(AssetStatusEnum.PUBLISHED, AuditActionEnum.PUBLISH.getNextStatus(AssetStatusEnum.UNPUBLISHED, false));
        // EDIT from no status throws from getNextStatus but gives null from getStateInfo.
        assertThrows(IllegalArgumentException.class, () -> AuditActionEnum.EDIT.getNextStatus(null));
        assertNull(AuditActionEnum.EDIT.getStateInfo(null));
        // a draft state needs its shadow id
        assertThrows(IllegalArgumentException.class, () -> new AssetState(100, null, AssetStatusEnum.SHADOW_EDITING));
        assertEquals(100, new AssetState(100, 200L, AssetStatusEnum.APPROVED).getRealId());
    }
}
