/*
 * Exercises RemoteDirectoryBrowser in local mode through the context that MediaHelperTest.wire
 * builds on a fresh temporary content folder. One test walks a lessons tree under
 * content/repository: it creates folders and files, browses them, unzips an archive, copies a file
 * out and deletes, and the one Errors object it passes must stay empty throughout.
 */
package com.brarolix.cmr.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarolix.cmr.media.RemoteDirectoryBrowser.FileMaskEnum;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.Errors;

/**
 * Folders and files of the media host in local mode, the media host being this machine.
 */
public class RemoteDirectoryBrowserTest {

    /**
     * Encoded with the platform's default charset; only its length and bytes are compared.
     */
    private static final byte[] NOTES = "notes of the first unit".getBytes();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void foldersAndFilesAreBrowsedCreatedUnzippedAndDeleted() throws Exception {
        File content = tmp.newFolder("content");
        // The ssh folder is empty, since local mode needs no keys.
        GenericXmlApplicationContext context = MediaHelperTest.wire(content, tmp.newFolder("ssh"));
        try {
            RemoteDirectoryBrowser browser = context.getBean(RemoteDirectoryBrowser.class);
            Errors errors = new BeanPropertyBindingResult(this, "upload");
            String root = content.getPath() + "/repository/lessons";

            // createFolder gives null when the folder exists and the flag is false; with the flag
            // true the existing folder still gives a result.
            assertNotNull(browser.createFolder(root, false));
            assertNull("exists already", browser.createFolder(root, false));
            assertNotNull(browser.createFolder(root, true));
            assertNotNull(browser.createFolder(root + "/unit 1", false));
            assertNotNull(browser.createFolder(root + "/unit 2", false));
            // Written into the folder made just before; the returned RemoteFile reports the byte
            // size written.
            RemoteFile notes = browser.createFile(new ByteArrayInputStream(NOTES), root + "/unit 1/notes.txt", errors, true);
            assertEquals(NOTES.length, notes.getSize());
            assertNotNull(browser.createFile(new ByteArrayInputStream(NOTES), root + "/intro.txt", errors, true));

            // The DF mask lists both folders and files: two folders, unit 1 holding notes.txt and
            // unit 2 empty, beside intro.txt.
            RemoteDirectory lessons = browser.browseFolder(root, FileMaskEnum.DF);
            assertEquals(2, lessons.getNumFolders());
            assertEquals(1, lessons.getFolder("unit 1").getNumEntries());
            assertEquals(0, lessons.getFolder("unit 2").getNumEntries());
            assertEquals(NOTES.length, lessons.getFile("intro.txt").getSize());
            assertEquals(root + "/intro.txt", lessons.getFile("intro.txt").getPath());
            assertNotNull(lessons.getLmDate());
            // An empty folder still reports a last-modified date.
            assertNotNull("date of an empty folder", browser.browseFolder(root + "/unit 2", FileMaskEnum.DF).getLmDate());
            assertEquals(NOTES.length, browser.browseFile(root + "/unit 1/notes.txt").getSize());
            // A missing file gives null, not an error.
            assertNull(browser.browseFile(root + "/none.txt"));

            // the archive's folder is up to the last slash, though an earlier folder's name holds the archive's name
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            // An archive with one entry, slides/one.txt, built in memory.
            ZipOutputStream zipOut = new ZipOutputStream(zip);
            zipOut.putNextEntry(new ZipEntry("slides/one.txt"));
            zipOut.write(NOTES);
            zipOut.close();
            // The archive sits in a folder itself named data.zip; unzip must extract into the
            // folder up to the path's last slash, so the entry lands at data.zip/slides/one.txt.
            assertNotNull(browser.createFolder(root + "/unit 2/data.zip", false));
            browser.createFile(new ByteArrayInputStream(zip.toByteArray()), root + "/unit 2/data.zip/a.zip", errors, false);
            assertTrue(browser.unzip(root + "/unit 2/data.zip/a.zip"));
            assertArrayEquals(NOTES, FileUtils.readFileToByteArray(new File(root + "/unit 2/data.zip/slides/one.txt")));
            // A missing archive gives false.
            assertFalse(browser.unzip(root + "/unit 2/data.zip/none.zip"));

            File copy = new File(tmp.getRoot(), "copy.txt");
            // ftpFile copies to a local path and gives true, and false for a missing source.
            assertTrue(browser.ftpFile(root + "/unit 1/notes.txt", copy.getPath()));
            assertArrayEquals(NOTES, FileUtils.readFileToByteArray(copy));
            assertFalse(browser.ftpFile(root + "/none.txt", copy.getPath()));

            assertTrue(browser.deleteFile(root + "/intro.txt"));
            // A second delete of the same file gives false.
            assertFalse("deleted already", browser.deleteFile(root + "/intro.txt"));
            assertTrue(browser.deleteFolder(root + "/unit 2"));
            lessons = browser.browseFolder(root, FileMaskEnum.DF);
            // Only unit 1 is left after intro.txt and unit 2 are deleted.
            assertEquals(1, lessons.getNumEntries());
            assertNull(lessons.getFolder("unit 2"));
            assertFalse(errors.hasErrors());
        } finally {
            // Closed in finally so a failed assert still closes the context.
            context.close();
        }
    }
}
