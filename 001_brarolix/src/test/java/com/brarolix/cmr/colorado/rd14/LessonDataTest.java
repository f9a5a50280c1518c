/*
 * Exercises the lesson and whiteboard data objects. Presentation info is packed into an extra-info
 * string and read back, and request keys round-trip through their locator form. A request reports
 * its current status and the minutes spent in it from a status history. A lesson container sorts a
 * lesson's blades and resources, and instruction groups, units, weeks and days expose their
 * descriptions and lookups. Repository test data and the asset locator are loaded once, in that
 * order, before any test runs.
 */
package com.brarolix.cmr.colorado.rd14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brarolix.cmr.colorado.AssetLocator;
import com.brarolix.cmr.colorado.RepositoryTestData;
import com.brarolix.cmr.colorado.rd14.IWBRequest.StatusAndTimestamp;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.util.UnexpectedServiceException;

import java.util.Arrays;
import java.util.Collections;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Lesson and whiteboard data.
 */
public class LessonDataTest {

    /**
     * The id is above the int range (2147483647), so the round trip through the locator key has to
     * keep it as a long.
     */
    private static final long ASSET = 100000264018L;

    @BeforeClass
    public static void loadRepositoryData() throws Exception {
        RepositoryTestData.load();
        AssetLocator.initialize();
    }

    /**
     * The attrs are name/value pairs, a name at each even index and its value after it. An odd
     * count fails with ArrayIndexOutOfBoundsException on the last name.
     */
    private static Asset asset(long id, String type, String... attrs) {
        Asset asset = new Asset(id, AssetType.getInstance(type));
        for (int i = 0; i < attrs.length; i += 2) {
            asset.setAttribute(attrs[i], attrs[i + 1]);
        }
        return asset;
    }

    @Test
    public void whiteboardAndLessonDataAreBuiltAndReadBack() {
        IWBPresentationInfo info = new IWBPresentationInfo(5, 6L, true);
        info.setTitle("Maps of Ohio");
        info.setPageNumber(3);
        info.setOriginalContainerAssetId(8);
        info.setOriginalAssetType("IMG");
        // The packed form uses only capital letters and the digits 2 to 7, the Base32 alphabet,
        // and parsing it yields an info equal to the original.
        String packed = info.generateExtraInfo();
        assertTrue(packed, packed.matches("[A-Z2-7]+"));
        assertEquals(info, new IWBPresentationInfo(packed));
        // A null lesson id survives the round trip as null, not as 0.
        assertNull(new IWBPresentationInfo(new IWBPresentationInfo(5, null, false).generateExtraInfo()).getLessonId());
        // A default info packs to an empty string.
        assertEquals("", new IWBPresentationInfo().generateExtraInfo());

        IWBRequestKey key = new IWBRequestKey(ASSET, "h1");
        // Parsing the locator key gives back the same asset id and hash. It also gives priority
        // "2", although none was given when the key was built.
        IWBRequestKey parsed = new IWBRequestKey(key.getLocatorKey());
        assertEquals(key, parsed);
        assertEquals(ASSET, parsed.getAssetId());
        assertEquals("h1", parsed.getMediaHash());
        assertEquals("2", parsed.getPriority());
        LocalDateTime now = new LocalDateTime();
        // The history runs from SUBMITTED 30 minutes ago to PROCESSING 12 minutes ago. The latest
        // entry is the current status, and minutes in processing are counted from its timestamp to
        // now, giving 12.
        IWBRequest request = new IWBRequest(ASSET, "h1", Arrays.asList(new StatusAndTimestamp(IWBStatus.SUBMITTED, now.minusMinutes(30)),
                new StatusAndTimestamp(IWBStatus.PROCESSING, now.minusMinutes(12))));
        assertSame(IWBStatus.PROCESSING, request.getCurrentStatus());
        assertFalse(request.getCurrentStatus().isCompleted());
        assertEquals(12, request.getMinInProcessing(IWBStatus.PROCESSING));
        // key() equals a key built from the same asset id and media hash.
        assertEquals(key, request.key());

        Asset lesson = asset(20, "N_LPLAN");
        // Only intro carries OPEN_BY_DEFAULT in EXTRA_FLAGS, so it alone is open by default;
        // blades of a given type are picked by BLADE_TYPE.
        Asset intro = asset(21, "LSNBLADE", "BLADE_TYPE", "INTRO", "EXTRA_FLAGS", "OPEN_BY_DEFAULT");
        Asset profDev = asset(22, "LSNBLADE", "BLADE_TYPE", "PROF_DEV");
        lesson.addChild("CHILD", intro);
        lesson.addChild("CHILD", profDev);
        Asset map = asset(30, "IMG");
        // Resources are keyed by blade id. Blade 21 gets map, and blade 22, which has no entry,
        // gets an empty list rather than null.
        LessonContainer container = new LessonContainer(lesson, null, null, Collections.singletonMap(21L, Arrays.asList(map)));
        assertEquals(Arrays.asList(intro), container.getOpenByDefaultLessonBlades());
        assertEquals(Arrays.asList(profDev), container.getLessonBladesByType("PROF_DEV"));
        assertTrue(LessonContainer.isProfessionalDevelopment(profDev));
        assertEquals(Arrays.asList(map), container.getBladeResources(21));
        assertTrue(container.getBladeResources(22).isEmpty());

        // Each name part code maps to a description: SMALL is "Small group" and READ is "Reading".
        // A part with no attribute, 3 here, gives null.
        InstructionGroup group = new InstructionGroup(asset(40, "INSTRGRP", "NAME_PART1", "SMALL", "NAME_PART2", "READ"));
        assertEquals("Small group", group.getNamePartDescription(1));
        assertEquals("Reading", group.getNamePartDescription(2));
        assertNull(group.getNamePartDescription(3));

        // Weeks are found by their number, not by their list position, and a week's question may
        // be null.
        Unit unit = new Unit(60, 1, Arrays.asList(new Week(61, 1, "Maps", null), new Week(62, 2, "Rivers", "Where do they go?")));
        assertEquals("Rivers", unit.getWeekByNumber(2).getWeeklyConcept());
        // These two days are equal although the id 70 and the date appear only on the left:
        // equality here rests on the number 3 and the trailing 1 and 2.
        assertEquals(new Day(70, 3, new LocalDate(2026, 3, 4), 1, 2), new Day(3, null, 1, 2));
    }

    @Test
    public void malformedDataIsRefused() {
        // A blank string is refused with IllegalArgumentException, while a non-blank string that
        // does not unpack is refused with UnexpectedServiceException.
        assertThrows(IllegalArgumentException.class, () -> new IWBPresentationInfo(" "));
        assertThrows(UnexpectedServiceException.class, () -> new IWBPresentationInfo("MFRGG"));
        // a key without its separator, or with two
        String locator = new IWBRequestKey(ASSET, "h1").getLocatorKey();
        assertThrows(IllegalArgumentException.class, () -> new IWBRequestKey(locator.replace(".", "")));
        assertThrows(IllegalArgumentException.class, () -> new IWBRequestKey(locator + ".2"));
        // An unrecognised status name maps to UNKNOWN instead of throwing.
        assertSame(IWBStatus.UNKNOWN, IWBStatus.getValue("DONE"));

        Asset lesson = asset(20, "N_LPLAN");
        LessonContainer container = new LessonContainer(lesson, null, null, null);
        // An unknown blade type is refused, not answered with an empty list.
        assertThrows(IllegalArgumentException.class, () -> container.getLessonBladesByType("OUTRO"));
        // For a lesson with no blades and no resource map, asking for blade resources throws
        // instead of returning an empty list.
        assertThrows(IllegalArgumentException.class, () -> container.getBladeResources(21));
        // A group with only NAME_PART1 is refused when it is built.
        assertThrows(IllegalArgumentException.class, () -> new InstructionGroup(asset(40, "INSTRGRP", "NAME_PART1", "SMALL")));
        assertThrows(IllegalArgumentException.class, () -> new PushedContent(50, PushedContent.CategoryEnum.WORD_LIST, "GRADE", "G9", true));
        // A missing week number throws rather than returning null.
        assertThrows(IllegalArgumentException.class, () -> new Unit(60, 1, Collections.<Week> emptyList()).getWeekByNumber(1));

        IWBConfiguration configuration = new IWBConfiguration();
        configuration.setIwbBaseUrl("http://localhost/iwb");
        // A null binary store URL is refused even after the whiteboard base URL has been set.
        assertThrows(IllegalArgumentException.class, () -> configuration.setBinaryStoreUrl(null));
    }
}
