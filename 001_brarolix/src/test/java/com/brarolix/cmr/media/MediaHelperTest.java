/*
 * Wires the media beans from a Spring XML context whose properties point at a temporary content
 * folder, the scripts directory and a freshly generated SSH key pair. Every test gets its own
 * context and folder, and the context is closed after the test. The tests run shell commands
 * through the helper and map exit codes to script errors. They also store and compress media,
 * drive a multi-line script run through its parameter file, and copy stored media back while
 * resolving its space and MIME type.
 */
package com.brarolix.cmr.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brarolix.cmr.colorado.SpaceEnum;
import com.brarolix.cmr.media.adapter.ScriptErrorEnum;
import com.brarolix.mt.commons.vo.AssetBase;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.env.MapPropertySource;

/**
 * Scripts and files on the media host in local mode, the media host being this
 * machine and its scripts the stand-ins in stubs/scripts.
 */
public class MediaHelperTest {

    /**
     * The same 29 bytes are stored and compared after compression and copying.
     */
    private static final byte[] CLIP = "0123456789 not really a video".getBytes();

    /**
     * JUnit creates and deletes this folder around each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GenericXmlApplicationContext context;
    private MediaHelper helper;

    /**
     * Wires the media beans from media-context.xml: contentDir the given folder, which gets the
     * repository tree, scriptDir the stand-in scripts, and generated SSH key files in sshDir.
     */
    static GenericXmlApplicationContext wire(File contentDir, File sshDir) throws Exception {
        // Stored media lands in these tempData folders, as the URLs checked below show.
        new File(contentDir, "repository/tempData").mkdirs();
        new File(contentDir, "user_repository/tempData").mkdirs();
        // A 2048-bit RSA pair is written as id_rsa and id_rsa.pub with the comment "cmr-test",
        // along with an empty known_hosts.
        KeyPair keys = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
        keys.writePrivateKey(new File(sshDir, "id_rsa").getPath());
        keys.writePublicKey(new File(sshDir, "id_rsa.pub").getPath(), "cmr-test");
        new File(sshDir, "known_hosts").createNewFile();

        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("media.contentDir", contentDir.getPath());
        // The scripts path is resolved against the working directory, so the test must run from a
        // module directory beside stubs.
        properties.put("media.scriptDir", new File("../stubs/scripts").getCanonicalPath());
        properties.put("media.sshDir", sshDir.getPath());
        properties.put("media.remoteHost", "localhost");
        // The remote user is the current OS user on localhost.
        properties.put("media.remoteUser", System.getProperty("user.name"));
        GenericXmlApplicationContext context = new GenericXmlApplicationContext();
        // addFirst puts these values ahead of every other property source when placeholders in the
        // XML resolve.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("media", properties));
        context.load("classpath:com/brarolix/cmr/media/media-context.xml");
        // refresh must follow load; only then do the beans exist.
        context.refresh();
        return context;
    }

    @Before
    public void setUp() throws Exception {
        // Each test wires a new context inside its own temporary folder, so stored files never
        // carry over between tests.
        context = wire(tmp.newFolder("content"), tmp.newFolder("ssh"));
        helper = context.getBean(MediaHelper.class);
    }

    @After
    public void close() {
        context.close();
    }

    @Test
    public void scriptsRunCommandsAndCompressMedia() throws Exception {
        String repoDir = new File(tmp.getRoot(), "content/repository").getPath();
        // Commands run in the repository folder: pwd prints repoDir after "42".
        MediaHelper.ScriptResponse response = helper.runCommand("echo $((6 * 7)) && pwd");
        assertFalse(response.toString(), response.isFailure());
        assertEquals("42\n" + repoDir + "\n", response.responseText);
        // The exit status comes back as ERR_NOFOLDER's code, and its message is set as the error
        // text.
        response = helper.runCommand("test -d \"" + repoDir + "/none\" || exit 18");
        assertEquals(ScriptErrorEnum.ERR_NOFOLDER.getCode(), response.exitStatus);
        assertEquals(ScriptErrorEnum.ERR_NOFOLDER.getMessage(), response.error);
        response = helper.runCommand("exit 3");
        // An exit status with no script error attached is reported as "exit value" plus the
        // number.
        assertEquals("exit value 3", response.error);

        URL media = helper.storeMedia(new StoreMediaRequest(new ByteArrayInputStream(CLIP), "ann", "MP4"));
        String name = new File(media.getPath()).getName();
        // With no name and zip true, the archive is the media file name plus ".zip" in
        // repository/tempData, holding one entry under the media file's name with the original
        // bytes.
        URL zip = helper.compressMedia(media, null, true);
        assertEquals(new URL("http://localhost/repository/tempData/" + name + ".zip"), zip);
        ZipFile zipFile = new ZipFile(helper.toFilePath(zip));
        try {
            ZipEntry entry = zipFile.getEntry(name);
            assertArrayEquals(CLIP, IOUtils.toByteArray(zipFile.getInputStream(entry)));
        } finally {
            zipFile.close();
        }
        // With a name and zip false, a non-empty tar.gz of that name is written.
        URL tarGz = helper.compressMedia(media, "clip.tar.gz", false);
        assertTrue(new File(helper.toFilePath(tarGz)).length() > 0);
        // A source that does not exist gives null, not an exception.
        assertNull(helper.compressMedia(new URL("http://localhost/repository/tempData/gone.mp4"), null, true));
    }

    @Test
    public void multiReportsFailuresThroughTheParameterFile() {
        // Only the file name of the stored media is kept, for use in the parameter lines.
        String media = new File(helper.storeMedia(new StoreMediaRequest(new ByteArrayInputStream(CLIP), "ann", "mp4"))
                .getPath()).getName();
        String lines = "MAINREPOSITORY " + media + " a.zip\nMAINREPOSITORY " + media + " b.zip\n"
                + "MAINREPOSITORY gone.mp4 c.zip\n\nMAINREPOSITORY gone.mp4 d.zip\n";
        // without FAIL: the number of failed lines; with FAIL: the line where the run stopped
        assertEquals(2, helper.multi("compress", "zipFile", lines, false, false));
        assertEquals(3, helper.multi("compress", "zipFile", lines, false, true));
        // A single good line under FAIL returns 0 and writes e.zip into tempData.
        assertEquals(0, helper.multi("compress", "zipFile", "MAINREPOSITORY " + media + " e.zip", false, true));
        assertTrue(new File(helper.getRepoDir() + "tempData/e.zip").isFile());
        // A script error comes back as its code negated, here ERR_ARGS for zipAll. An unknown
        // script gives ERR_SOURCEFILE.
        assertEquals(-ScriptErrorEnum.ERR_ARGS.getCode(), helper.multi("compress", "zipAll", lines, false, false));
        // with FAIL, a script that fails before writing leaves the empty parameter file as it was
        assertEquals(-ScriptErrorEnum.ERR_ARGS.getCode(), helper.multi("compress", "zipAll", "", false, true));
        assertEquals(-ScriptErrorEnum.ERR_SOURCEFILE.getCode(), helper.multi("none", null, lines, false, false));
    }

    @Test
    public void mediaIsStoredAndCopiedBack() throws Exception {
        StoreMediaRequest request = new StoreMediaRequest(new ByteArrayInputStream(CLIP), "ann", "mp4");
        // User content goes under user_repository rather than repository.
        request.setUserContent(true);
        URL url = helper.storeMedia(request);
        assertTrue(url.toString(), url.toString().startsWith("http://localhost/user_repository/tempData/"));
        assertSame(SpaceEnum.USERREPOSITORY, helper.resolveSpace(url));
        // The file path is the content folder followed by the URL path.
        String path = helper.toFilePath(url);
        assertEquals(new File(tmp.getRoot(), "content" + url.getPath()).getPath(), path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // copyFromFile returns the number of bytes it copied, 29 here.
        assertEquals(CLIP.length, helper.copyFromFile(path, out));
        assertArrayEquals(CLIP, out.toByteArray());
        // The MIME table for the USER universe lists video/mp4 first for mp4.
        assertEquals("video/mp4", helper.getMimeTypes(AssetBase.UniverseEnum.USER).get("mp4")[0]);

        try {
            // The extension carries path segments that would lead out of tempData, so the store
            // request is refused.
            helper.storeMedia(new StoreMediaRequest(new ByteArrayInputStream(CLIP), "ann", "mp4/../x"));
            fail("a path in the extension is refused");
        } catch (IllegalArgumentException expected) {
            // stays inside tempData
        }
    }
}
