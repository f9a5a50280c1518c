/*
 * Runs asset filters singly and as a chain over an asset tree. The URL filter moves a media URL
 * onto a new base, the control-character filter flattens text, and the Unicode filter turns
 * non-ASCII characters into numeric entities. The constraints filter strips names, excluded
 * attributes and excluded dependencies. Each filter changes the assets in place and walks down to
 * their children.
 */
package com.brarolix.cmr.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.brarolix.cm_common.CMRTestData;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.LanguageEnum;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Asset filters.
 */
public class FilterChainTest {

    @BeforeClass
    public static void loadData() {
        CMRTestData.load();
    }

    /**
     * Each asset gets the name "name" plus its id so that name removal can be seen. Text is set in
     * English only when it is given.
     */
    private static Asset asset(long id, String type, String text) {
        Asset asset = new Asset(id, AssetType.getInstance(type));
        asset.setName("name" + id);
        if (text != null) {
            asset.setText(LanguageEnum.EN, text);
        }
        return asset;
    }

    @Test
    public void chainRewritesUrlsCleansTextAndDropsWhatIsExcluded() {
        Asset course = asset(1, "N_COURSE", null);
        course.setAttribute("KEYWORD", "internal");
        Asset image = asset(2, "IMG", null);
        image.setAttribute("KEYWORD", "volcano");
        image.setAttribute("URL", "http://localhost:8080/old/cmr/IMG/123/45/67.jpg");
        Asset caption = asset(3, "TXT", "Lava\r\n\tflows \u2014 fast");
        course.addChild("RESOURCE", image);
        image.addChild("CAPTION", caption);
        RetrievalConstraintsFilter constraints = new RetrievalConstraintsFilter();
        // KEYWORD maps to a list holding IMG, so the image keeps its keyword while the course
        // loses it.
        constraints.setExcludeAttributesSet(
                Collections.<String, List<String>>singletonMap("KEYWORD", Arrays.asList("IMG")));

        // The URL keeps its part from the asset-type segment on and swaps everything before it for
        // the new base, so ".../old/cmr/IMG/123/45/67.jpg" becomes base + "/IMG/123/45/67.jpg".
        // The CR, LF and tab run becomes one space, and the em dash becomes "&#8212;".
        FilterChain chain = new FilterChain(new URLBaseFilter("http://127.0.0.1/media"),
                new IncomingTextCtrlCharsFilter(), new RetrievalTextUnicodeFilter(), constraints);
        // The chain returns the same root asset it was given, having changed it and its
        // descendants in place.
        assertSame(course, chain.applyFilter(course, (URL) null));
        assertEquals("http://127.0.0.1/media/IMG/123/45/67.jpg", image.getAttrVal("URL"));
        assertEquals("Lava flows &#8212; fast", caption.getDefaultText());
        assertNull(course.getAttribute("KEYWORD"));
        assertEquals("volcano", image.getAttrVal("KEYWORD"));
        // By default the constraints filter removes names, even on the grandchild caption.
        assertNull(caption.getName());
    }

    @Test
    public void filtersLeaveWhatTheyMustNotChange() {
        URLBaseFilter urls = new URLBaseFilter("http://127.0.0.1/media/");
        Asset filtered = asset(1, "IMG", null);
        filtered.setAttribute("URL", "http://127.0.0.1/media/x/IMG/1.jpg");
        Asset typeless = asset(2, "IMG", null);
        typeless.setAttribute("URL", "http://localhost/files/1.jpg");
        Asset[] images = {filtered, typeless};
        // The array comes back as the same instance. The first URL already sits under the base,
        // and the second has no asset-type segment, so both are left unchanged.
        assertSame(images, Asset.applyFilter(images, urls));
        assertEquals("http://127.0.0.1/media/x/IMG/1.jpg", filtered.getAttrVal("URL"));
        assertEquals("http://localhost/files/1.jpg", typeless.getAttrVal("URL"));
        // A base that is not a URL is refused as the filter is built.
        try {
            new URLBaseFilter("no base");
            fail("a bad URL base was accepted");
        } catch (IllegalArgumentException expected) {
        }

        // lesson content of the SPIRE area keeps its line breaks
        Asset lesson = asset(3, "LESSON", "a\n b");
        lesson.setAttribute("CONTENT_AREA", "SPIRE");
        Asset section = asset(4, "LSNSECTN", "c\n d");
        // The SPIRE exemption applies only to the lesson itself: its section loses the line break,
        // and "c\n d" becomes "c d".
        lesson.addChild(section);
        new IncomingTextCtrlCharsFilter().applyFilter(lesson, (URL) null);
        assertEquals("a\n b", lesson.getDefaultText());
        assertEquals("c d", section.getDefaultText());

        RetrievalConstraintsFilter constraints = new RetrievalConstraintsFilter();
        constraints.setRemoveName(false);
        // With names kept and the SECTION dependency excluded, the section added above is removed
        // and the lesson keeps its name.
        constraints.setExcludeDependenciesSet(Collections.singleton("SECTION"));
        constraints.applyFilter(lesson, (URL) null);
        assertEquals(0, lesson.getChildrenCount());
        assertEquals("name3", lesson.getName());
    }
}
