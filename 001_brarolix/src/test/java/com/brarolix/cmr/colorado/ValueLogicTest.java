/*
 * Checks value objects built from assets and HTTP requests. Among them are titles and grades read
 * from asset attributes, subject grouping, asset info URLs, locale checks for embedded media and
 * colour conversion. Result counters, validation errors grouped by file and client details taken
 * from request headers are checked too. Assets are built with attributes as name and value pairs,
 * repeating a name for a multi valued one. The repository data is loaded first for the enum labels
 * and content areas these objects read.
 */
package com.brarolix.cmr.colorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brarolix.cmr.colorado.networks.UserAssetsRegistrationResult;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.spring.ValidationException;
import com.brarolix.mt.commons.vo.StateEnum;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.validation.Errors;

/**
 * The smaller value logic.
 */
public class ValueLogicTest {

    /**
     * Forty copies of an eight character word give 320 characters, more than the 250 kept for a
     * user agent.
     */
    private static final String LONG_AGENT = StringUtils.repeat("Mozilla ", 40);

    @BeforeClass
    public static void loadRepositoryData() {
        RepositoryTestData.load();
    }

    /**
     * Attributes come in name and value pairs, so the count must be even.
     */
    private static Asset asset(long id, String type, String... attrs) {
        Asset asset = new Asset(id, AssetType.getInstance(type));
        for (int i = 0; i < attrs.length; i += 2) {
            asset.addAttribute(attrs[i], attrs[i + 1]);
        }
        return asset;
    }

    /** A request that answers only the headers given and the remote address. */
    private static HttpServletRequest request(String... headers) {
        final Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i], headers[i + 1]);
        }
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class[] { HttpServletRequest.class },
                (proxy, method, args) -> method.getName().equals("getHeader") ? map.get(args[0])
                        : method.getName().equals("getRemoteAddr") ? "127.0.0.1" : null);
    }

    @Test
    public void valuesAreBuiltFromAssetsAndRequests() {
        assertEquals(new HashSet<String>(Arrays.asList("SSH", "MATH")), ContentArea.getAllCodes());

        // The expected Ohio and Mathematics are the CODE labels of AB_STATE and AB_SUBJ; the
        // grades 3 to 5 give the lowest and highest, and YEAR 1970 is expected back as 0.
        SSEntry entry = new SSEntry(asset(80, "ANY", "TITLE", "Read maps", "STATE_CODE", "OH", "SUBJECT_AREA", "MATH",
                "GRADE_LEVEL", "3", "GRADE_LEVEL", "4", "GRADE_LEVEL", "5", "YEAR", "1970"));
        assertEquals("Ohio", entry.getStateTitle());
        assertEquals("Mathematics", entry.getSubjectTitle());
        assertEquals("3", entry.getMinGrade());
        assertEquals("5", entry.getMaxGrade());
        assertEquals(0, entry.getYear());

        // Subject areas keep the order of the assets, each subject maps back to its area and an
        // unknown area gives null; an area without SUBJECT is refused in the other test.
        SubjectsHolder subjects = new SubjectsHolder(asset(81, "ANY", "SUBJECT_AREA", "Science", "SUBJECT", "Biology", "SUBJECT",
                "Physics"), asset(82, "ANY", "SUBJECT_AREA", "Math", "SUBJECT", "Algebra"));
        assertEquals(Arrays.asList("Science", "Math"), subjects.getSubjectAreas());
        assertEquals("Science", subjects.getSubjectArea("Physics"));
        assertNull(subjects.getSubjects("Art"));

        Asset compound = asset(83, "COMPOUND", "TITLE", "Atlas", "PARENT_ASSET_ID", "12", "DOWNLOADABLE", "Y",
                "ADDNL_MEDIA", "mp3", "ADDNL_MEDIA", "ogg");
        // The compound asset's URL is the base joined to index.html by a slash; the image, given
        // the same file name, keeps the bare base URL.
        DecryptedAssetInfo info = new DecryptedAssetInfo(compound, "http://localhost/c", AccessTypeEnum.PUBLIC, true, "index.html");
        assertEquals("http://localhost/c/index.html", info.getUrl());
        assertEquals(Long.valueOf(12), info.getParentAssetId());
        assertTrue(info.isDownloadable());
        assertEquals(Arrays.asList("mp3", "ogg"), info.getAdditionalMediaExtensions());
        assertEquals("http://localhost/i", new DecryptedAssetInfo(asset(84, "IMG"), "http://localhost/i", null, true, "index.html")
                .getUrl());

        EmbeddedMediaAsset embedded = new EmbeddedMediaAsset(85, asset(86, "VID", "LOCALE", "OH"), asset(87, "IMG"),
                Arrays.asList(asset(88, "QLITE")));
        // The video carries LOCALE OH, so it shows for OH but not for XX; a second VID, or a TXT
        // first asset, is refused in the other test.
        assertTrue(embedded.visibleForLocale(StateEnum.OH));
        assertFalse(embedded.visibleForLocale(StateEnum.XX));

        // Without a colour the chunk is yellow, FFFF00; setColorFromHex stores the colour with a
        // 0x prefix, and a colour name such as yellow is refused.
        HighlightedTextChunk chunk = new HighlightedTextChunk("c1", "maps", 0);
        assertEquals("FFFF00", chunk.getColorAsHex());
        chunk.setColorFromHex("00FF00");
        assertEquals("0x00FF00", chunk.getColor());

        CloneResult cloned = new CloneResult();
        // setValue maps a code to a counter field, SSHMEDIA and NODELETEASSOC here; an unknown
        // code such as nodes throws.
        cloned.setValue("SSHMEDIA", 3);
        assertEquals(3, cloned.clonedSSHMediaCount);
        DeleteResult deleted = new DeleteResult();
        deleted.setValue("NODELETEASSOC", 2);
        assertEquals(2, deleted.countAssociatedNotDeleted);
        CMSPromoteResult promoted = new CMSPromoteResult();
        // setCntProcessedMedia adds to the count rather than replacing it: 2 then 5 gives 7.
        promoted.setCntProcessedMedia(2);
        promoted.setCntProcessedMedia(5);
        assertEquals(7, promoted.getCntProcessedMedia());

        UserAssetsRegistrationResult registration = new UserAssetsRegistrationResult();
        Errors errors = new ValidationException("asset");
        errors.reject("Asset$textRequired");
        errors.rejectValue("asset.attribute", "Attribute$noValues");
        // Errors for one file name add up: two calls, each with one global and one field error,
        // give 4 errors, 2 of them on asset.attribute.
        registration.addErrors("a.png", errors);
        registration.addErrors("a.png", errors);
        assertEquals(4, registration.getErrorsMap().get("a.png").getErrorCount());
        assertEquals(2, registration.getErrorsMap().get("a.png").getFieldErrorCount("asset.attribute"));

        // The user agent is cut to its first 250 characters, and the client address is the first
        // entry of X-Forwarded-For; without that header it is the remote address.
        WebClientContext context = new WebClientContext(7, "planner",
                request("User-Agent", LONG_AGENT, "X-Forwarded-For", "10.0.0.5, 127.0.0.1"));
        assertEquals(LONG_AGENT.substring(0, 250), context.getUserAgent());
        assertEquals("10.0.0.5", context.getClientIPAddress());
        assertEquals("127.0.0.1", new WebClientContext(7, "planner", request()).getClientIPAddress());
        // The constructor taking the address and agent as strings cuts the agent the same way.
        assertEquals(250, new WebClientContext(7, "planner", "127.0.0.1", LONG_AGENT).getUserAgent().length());
    }

    @Test
    public void invalidValuesAreRefused() {
        // WW is not one of the loaded areas, and an empty area map is refused as data.
        assertThrows(IllegalArgumentException.class, () -> ContentArea.getNotNull("WW"));
        assertThrows(IllegalArgumentException.class, () -> ContentArea.setData(Collections.<String, ContentArea> emptyMap()));
        // TX is not among the AB_STATE codes, so the entry is refused.
        assertThrows(IllegalArgumentException.class, () -> new SSEntry(asset(80, "ANY", "TITLE", "Read maps", "STATE_CODE", "TX")));
        assertThrows(IllegalArgumentException.class, () -> new SubjectsHolder(asset(81, "ANY", "SUBJECT_AREA", "Science")));
        assertThrows(IllegalArgumentException.class, () -> new EmbeddedMediaAsset(85, asset(86, "VID"), asset(87, "VID"), null));
        assertThrows(IllegalArgumentException.class, () -> new EmbeddedMediaAsset(85, asset(86, "TXT"), asset(87, "IMG"), null));
        assertThrows(IllegalArgumentException.class, () -> new HighlightedTextChunk("c1", "maps", 0, "yellow"));
        assertThrows(IllegalArgumentException.class, () -> new CloneResult().setValue("nodes", 1));
        // A negative first argument is refused.
        assertThrows(IllegalArgumentException.class, () -> new WebClientContext(-1, "planner", request()));
    }
}
