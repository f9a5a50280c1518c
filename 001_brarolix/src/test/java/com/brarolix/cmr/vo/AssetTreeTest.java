package com.brarolix.cmr.vo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brarolix.cm_common.AttributeDef;
import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cm_common.AttributeTypeEnum;
import com.brarolix.cm_common.CMRTestData;
import com.brarolix.cmr.colorado.AssetLocator;
import com.brarolix.mt.commons.vo.StateEnum;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The asset tree over the loaded asset types and dependencies.
 */
public class AssetTreeTest {

    @BeforeClass
    public static void loadData() throws Exception {
        CMRTestData.load();
        AssetLocator.initialize();
    }

    private static Asset asset(long id, String type, String title) {
        Asset asset = new Asset(id, AssetType.getInstance(type));
        asset.setAttribute("TITLE", title);
        return asset;
    }

    @Test
    public void treeIsBuiltWalkedCopiedAndChanged() throws Exception {
        // The lower-case type name is kept as given.
        Asset course = asset(100000000001L, "n_course", "Course");
        Asset unit1 = asset(100000000002L, "N_COURSE", "Unit 1");
        // A negative id is still collected by getIDsOfTree below.
        Asset unit2 = asset(-1L, "N_COURSE", "Unit 2");
        Asset image = asset(1234567L, "IMG", "Map");
        image.setAttribute("EXT", "jpg");
        image.setAttribute("LOCALE", "OH");
        Asset caption = asset(5, "TXT", "Caption");
        course.addChild(unit1);
        course.addChild(unit2);
        course.addChild("CAPTION", caption);
        unit1.addChild("RESOURCE", image);

        // Five: the course and the four assets under it.
        assertEquals(5, course.getTotalChildrenCnt(true));
        // Sequence numbers count from 0 in the order children are added, so unit1 is 0 and unit2
        // is 1.
        assertEquals(1, unit2.getSeqNo());
        long[] ids = course.getIDsOfTree();
        Arrays.sort(ids);
        assertArrayEquals(new long[] {-1L, 5L, 1234567L, 100000000001L, 100000000002L}, ids);
        assertSame(image, course.findChild(1234567L));
        assertSame(image, course.findByAttr("TITLE", "Map"));
        assertSame(course, image.getRoot());
        // Worked example: type IMG, id 1234567 split as 123/45/67, then the EXT value.
        assertEquals("IMG/123/45/67.jpg", image.repoPath());
        assertEquals(unit1.getId(), AssetLocator.decode(unit1.getSecureId()).getAssetId());
        // A matching LOCALE shows the asset and another locale hides it. An asset with no LOCALE,
        // like unit1, shows anyway.
        assertTrue(image.visibleForLocale(StateEnum.OH));
        assertFalse(image.visibleForLocale(StateEnum.XX));
        assertTrue(unit1.visibleForLocale(StateEnum.OH));

        // makeCopy copies the course alone. deepCopyChildrenFrom then adds new copies of the whole
        // subtree, whose root is the copy.
        Asset copy = course.makeCopy();
        copy.deepCopyChildrenFrom(course);
        assertTrue(copy.deepEquals(course));
        Asset imageCopy = copy.findChild(1234567L);
        assertNotSame(image, imageCopy);
        assertSame(copy, imageCopy.getRoot());
        assertTrue(imageCopy.deepEqualsMetadata(image));

        Asset unit3 = asset(100000000003L, "N_COURSE", "Unit 3");
        // unit3 takes unit1's place, so image, which hung under unit1, drops out of the tree.
        assertTrue(course.replaceChild(null, unit1, unit3));
        // removeChild returns the child it removed.
        assertSame(unit2, course.removeChild(course.getChildLocator(unit2)));
        List<Asset> children = new ArrayList<Asset>();
        for (Iterator<Asset> it = course.getChildren(); it.hasNext();) {
            children.add(it.next());
        }
        assertEquals(2, children.size());
        assertTrue(children.containsAll(Arrays.asList(unit3, caption)));
        assertNull(course.findChild(1234567L));
        // a child list emptied during an iteration over snapshots is passed over
        Iterator<Asset> it = course.getChildren(true);
        Asset first = it.next();
        // Removes the child not yet returned, so the iterator has nothing left.
        course.removeChild(course.getChildLocator(first == unit3 ? caption : unit3));
        assertFalse(it.hasNext());
    }

    @Test
    public void childrenNeedADependencyFoundDirectlyOrThroughAny() {
        DependencyMap deps = DependencyMap.get();
        AssetType any = AssetType.getInstance("ANY");
        Asset course = asset(1, "N_COURSE", "Course");
        Asset lesson = asset(2, "LESSON", "Lesson");
        Asset caption = asset(3, "TXT", "Caption");
        // N_COURSE holds ANY type as a RESOURCE, and ANY type holds a TXT as its CAPTION
        course.addChild("RESOURCE", lesson);
        lesson.addChild("CAPTION", caption);
        assertSame(any, deps.getDependency(course.getType(), lesson.getType(), "RESOURCE").getChild());
        assertSame(any, deps.getDependency(any, caption.getType(), "CAPTION").getParent());
        // LESSON has dependencies of its own, and gets CAPTION from ANY
        assertSame(any, deps.getDependency(lesson.getType(), caption.getType(), "CAPTION").getParent());
        assertTrue(deps.hasDependency(lesson.getType(), caption.getType(), "CAPTION"));
        assertFalse(deps.hasDependency(caption.getType(), lesson.getType(), "CAPTION"));
        // With no name given, the dependency from LESSON to LSNSECTN is SECTION.
        assertEquals("SECTION", deps.getDefaultDependency(lesson.getType(), AssetType.getInstance("LSNSECTN")).getName());
        assertTrue(deps.isTopLevel(lesson.getType()));
        assertFalse(deps.isTopLevel(AssetType.getInstance("LSNBLADE")));

        Asset blade = asset(4, "LSNBLADE", "Blade");
        try {
            // A refused add leaves both sides as they were: lesson keeps only caption, and blade
            // gets no parent.
            lesson.addChild("SECTION", blade);
            fail("a blade was added as a section");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("No dependency SECTION"));
        }
        assertEquals(1, lesson.getChildrenCount());
        assertNull(blade.getParent());
        try {
            // An add without a dependency name needs a dependency just the same.
            course.addChild(blade);
            fail("a blade was added to a course without a dependency");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void assetTreeSurvivesJavaSerialization() throws Exception {
        Asset course = asset(100000000001L, "N_COURSE", "Course");
        // addAttribute appends, so KEYWORD keeps both values in order.
        course.addAttribute("KEYWORD", "earth");
        course.addAttribute("KEYWORD", "fire");
        Asset caption = asset(5, "TXT", "Caption");
        caption.setText(LanguageEnum.EN, "Lava flows");
        course.addChild("CAPTION", caption);

        Asset back = serializedAndRead(course);

        // Reading back gives the same AssetType instance, so identity checks on types still hold.
        assertSame(course.getType(), back.getType());
        assertEquals(Arrays.asList("earth", "fire"), back.getAttribute("KEYWORD").getValues());
        assertEquals("Course", back.getAttrVal("TITLE"));
        Asset captionBack = back.getFirstChild("CAPTION");
        // Parent links are rebuilt on reading.
        assertSame(back, captionBack.getParent());
        assertEquals("Lava flows", captionBack.getDefaultText());
        assertTrue(back.deepEquals(course));

        // the attribute count is written in one byte
        List<AttributeDef> defs = new ArrayList<AttributeDef>();
        // 130 attributes go past 127, the largest count a signed byte holds.
        for (int i = 1; i <= 130; i++) {
            defs.add(new AttributeDef(100 + i, "A" + i, AttributeTypeEnum.STRING, caption.getType().tc, false, false,
                    true, null, null));
        }
        AttributeDefCollection wideDefs = new AttributeDefCollection(AssetType.getInstance("ANY").tc);
        wideDefs.init(defs);
        // Replaces the asset attribute definitions for everything. The finally block reloads the
        // test data so later tests see the usual ones.
        AttributeDefCollection.setAsset(wideDefs);
        try {
            Asset wide = new Asset(6, caption.getType());
            for (AttributeDef def : defs) {
                wide.setAttribute(def.getName(), "v");
            }
            assertEquals(130, serializedAndRead(wide).getAttributesMap().size());
        } finally {
            CMRTestData.load();
        }
    }

    private static Asset serializedAndRead(Asset asset) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(asset);
        out.close();
        return (Asset) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void tagAndPrintFollowTheAsset() throws Exception {
        Asset course = asset(1, "N_COURSE", "Course");
        Asset image = asset(1234567L, "IMG", "Map");
        image.setAttribute("EXT", "jpg");
        image.setThumbnailPresent(false);
        course.addChild("RESOURCE", image);

        // the asset's own flag overrides the one the thumbnail URL gives
        AssetTag tag = new AssetTag(image, new URL("http://localhost/m/map.png"), new URL("http://localhost/t/map.png"));
        assertFalse(tag.isThumbnailPresent());
        // The extension comes from the URLs, png, not from the asset's EXT, jpg.
        assertEquals("IMG/123/45/67.png", tag.getRepoPath());
        // The id of the course image hangs under.
        assertEquals(Long.valueOf(1), tag.getParentId());
        tag.setExt("png");
        assertEquals(Arrays.asList("png"), tag.getAttrValues("EXT"));

        String printed = course.prettyString();
        // The printout starts with a newline, and each level is indented two more spaces.
        assertTrue(printed, printed.startsWith("\nAsset (@"));
        assertTrue(printed, printed.contains("  RESOURCE\n    Asset (@"));
    }
}
