/*
 * Checks, against the packaged jar, that the mime type and thumbnailer lookups and the version
 * bean read their data from the classpath. Each bean is built and configured, then initialized
 * with afterPropertiesSet before any lookup.
 */
package com.brarolix.cm_common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.core.io.ClassPathResource;

/**
 * Mime types and version, read from what the packaged jar ships (run by failsafe against the
 * jar: the jar's Maven metadata is not in target/classes).
 */
public class MimeTypeInfoTest {

    @Test
    public void mimeTypesAndVersionComeFromTheJar() throws Exception {
        // A "jar:" URL shows the file is read from the jar and not from a classes directory.
        assertTrue(getClass().getResource("/mime-types").toString().startsWith("jar:"));

        ThumbnailerInfo thumbnailer = new ThumbnailerInfo(new ClassPathResource("mime-types"));
        // Only IMG and VID count as installed thumbnail types.
        thumbnailer.setThumbnailers("IMG VID");
        thumbnailer.afterPropertiesSet();
        assertArrayEquals(new String[] { "application/pdf" }, thumbnailer.getMimeType("PDF"));
        // Extensions are looked up regardless of case, as "PDF" and "Jpg" show.
        assertEquals("IMG", thumbnailer.getThumbType("Jpg"));
        assertEquals("VID", thumbnailer.getThumbType("mp4"));
        // no thumbnailer installed for these
        assertNull(thumbnailer.getThumbType("pdf"));
        assertNull(thumbnailer.getThumbType("lnk"));

        UserMimeTypeInfo user = new UserMimeTypeInfo(new ClassPathResource("mime-types"));
        user.afterPropertiesSet();
        // The user info maps pdf to PDF without any thumbnailer list, yet gives txt no thumbnail
        // type.
        assertEquals("PDF", user.getThumbType("pdf"));
        assertArrayEquals(new String[] { "text/plain" }, user.getMimeType("txt"));
        assertNull(user.getThumbType("txt"));

        Version version = new Version();
        version.afterPropertiesSet();
        assertEquals(System.getProperty("project.version"), version.getVersion());
    }
}
