package com.brarolix.cmr.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brarolix.cmr.media.adapter.FileCopy;
import com.brarolix.cmr.media.adapter.OSAdapterFactory;
import com.brarolix.cmr.media.adapter.RemoteFileCopyImpl;
import com.brarolix.cmr.media.adapter.SSHSession;
import com.brarolix.cmr.media.adapter.ScriptErrorEnum;
import com.brarolix.mt.commons.util.UnexpectedServiceException;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.zip.ZipInputStream;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.env.MapPropertySource;

/**
 * The media host's scripts and copies over SSH, with both force flags of the OSAdapterFactory,
 * against an SSH server on 127.0.0.1 port 22 that runs commands through the system shell and
 * serves SFTP.
 */
public class MediaRemoteModeTest {

    /**
     * One folder for the whole class, so the keys and content tree written once in writeKeys
     * outlive each test's server restart.
     */
    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();

    /**
     * Static so every server that serve starts presents the same host key, the one written into
     * known_hosts in writeKeys.
     */
    private static final SimpleGeneratorHostKeyProvider HOST_KEY = new SimpleGeneratorHostKeyProvider();
    private static File sshDir;
    private static File strangerDir;
    /**
     * The client public key as its first two fields, key type and base64, which is the text the
     * server's authenticator compares with PublicKeyEntry.toString of the offered key.
     */
    private static String clientKey;
    private static File content;
    /**
     * content/repository/tempData, the folder the remote writes land in and where MediaHelper is
     * expected to store media.
     */
    private static File tempData;

    private SshServer sshd;

    @BeforeClass
    public static void writeKeys() throws Exception {
        sshDir = TMP.newFolder("ssh");
        KeyPair keyPair = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
        keyPair.writePrivateKey(new File(sshDir, "id_rsa").getPath());
        keyPair.writePublicKey(new File(sshDir, "id_rsa.pub").getPath(), "media@test");
        keyPair.dispose();
        // The public key file reads as type, base64 and the comment "media@test"; dropping the
        // comment leaves the form the authenticator matches.
        String[] pub = FileUtils.readFileToString(new File(sshDir, "id_rsa.pub"), "UTF-8").split(" ");
        clientKey = pub[0] + " " + pub[1];

        // The algorithm must be set before loadKeys, which generates the host key on its first
        // call.
        HOST_KEY.setAlgorithm("RSA");
        java.security.KeyPair hostKey = HOST_KEY.loadKeys(null).get(0);
        FileUtils.writeStringToFile(new File(sshDir, "known_hosts"),
                "127.0.0.1 " + PublicKeyEntry.toString(hostKey.getPublic()) + "\n", "UTF-8");

        // The same key pair with an empty known_hosts: the server's host key is unknown here, so a
        // connection from this folder is refused, as assertRefused checks.
        strangerDir = TMP.newFolder("stranger");
        FileUtils.copyFileToDirectory(new File(sshDir, "id_rsa"), strangerDir);
        FileUtils.copyFileToDirectory(new File(sshDir, "id_rsa.pub"), strangerDir);
        new File(strangerDir, "known_hosts").createNewFile();

        content = TMP.newFolder("content");
        tempData = TMP.newFolder("content", "repository", "tempData");
    }

    @Before
    public void startServer() throws IOException {
        // Every test starts with SFTP served; only
        // unknownHostKeyAndMissingServerRefuseTheConnection restarts the server without it.
        serve(true);
    }

    /**
     * Starts a new server on the fixed address with the shared host key; with sftp false no
     * subsystem is registered, so commands still run but SFTP requests fail.
     */
    private void serve(boolean sftp) throws IOException {
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(22);
        sshd.setKeyPairProvider(HOST_KEY);
        // Only a key whose text equals clientKey passes.
        sshd.setPublickeyAuthenticator((user, key, session) -> clientKey.equals(PublicKeyEntry.toString(key)));
        // commands run through the system shell; the media host's environment names the content
        // root for its scripts, since a remote command starts in no particular folder
        sshd.setCommandFactory((channel, command) -> new ProcessShellFactory(command, "/usr/bin/env",
                "CMR_CONTENT_DIR=" + content, "/bin/sh", "-c", command).createShell(channel));
        if (sftp) {
            sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        }
        sshd.start();
    }

    @After
    public void stopServer() throws IOException {
        // Stops at once so the sessions close and the next test's server can bind the same port.
        sshd.stop(true);
    }

    /**
     * Builds a factory by hand, outside Spring, that forces both copies and scripts over SSH with
     * the keys in the given folder; afterPropertiesSet is called after the setters, as Spring
     * calls it on an InitializingBean.
     */
    private static OSAdapterFactory remoteFactory(File keys) {
        OSAdapterFactory factory = new OSAdapterFactory();
        factory.setRemoteHost("127.0.0.1");
        factory.setRemoteUser("media");
        factory.setSshDir(keys.getPath());
        factory.setForceRemoteCopy(true);
        factory.setForceRemoteScript(true);
        factory.afterPropertiesSet();
        return factory;
    }

    /**
     * Wires the media beans from media-context.xml with the media host at 127.0.0.1, and turns on
     * both of the OSAdapterFactory's remote switches.
     */
    private static GenericXmlApplicationContext wire() throws IOException {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("media.contentDir", content.getPath());
        // Resolved against the working directory, so the test expects the stubs folder beside the
        // module.
        properties.put("media.scriptDir", new File("../stubs/scripts").getCanonicalPath());
        properties.put("media.sshDir", sshDir.getPath());
        properties.put("media.remoteHost", "127.0.0.1");
        properties.put("media.remoteUser", "media");
        GenericXmlApplicationContext context = new GenericXmlApplicationContext();
        // Added first, so these values come ahead of any other property source the context reads.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("media", properties));
        context.load("classpath:com/brarolix/cmr/media/media-context.xml");
        context.refresh();
        // The switches are set after refresh on the context's one OSAdapterFactory bean, so the
        // MediaHelper taken from the same context is tested in remote mode.
        context.getBean(OSAdapterFactory.class).setForceRemoteCopy(true);
        context.getBean(OSAdapterFactory.class).setForceRemoteScript(true);
        return context;
    }

    /** The session has been ended: no connection, no client thread. */
    private void assertNoConnectionLeft() throws InterruptedException {
        // Polls up to 50 times, 100 ms apart, about five seconds in all, until the server holds no
        // session and no client thread is alive, since a disconnect finishes on other threads; the
        // asserts then name whichever condition still fails.
        for (int i = 0; i < 50 && !(sshd.getActiveSessions().isEmpty() && !clientThreadAlive()); i++) {
            Thread.sleep(100);
        }
        assertTrue("sessions left: " + sshd.getActiveSessions(), sshd.getActiveSessions().isEmpty());
        assertTrue("client thread left", !clientThreadAlive());
    }

    private static boolean clientThreadAlive() {
        // JSch names its session thread with this prefix, so a live thread means a client session
        // still runs.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Connect thread"));
    }

    @Test
    public void sftpCopiesMoveTheBytesOverOneSession() throws Exception {
        // The private key, public key and known_hosts paths, in that order.
        SSHSession session = new SSHSession(new File(sshDir, "id_rsa").getPath(),
                new File(sshDir, "id_rsa.pub").getPath(), new File(sshDir, "known_hosts").getPath());
        session.setRemoteHost("127.0.0.1");
        session.setRemoteUser("media");
        FileCopy copy = new RemoteFileCopyImpl(session);
        byte[] data = "remote media bytes\n".getBytes(StandardCharsets.UTF_8);
        File put = new File(tempData, "put.txt");
        // copyTo returns the bytes written; the server runs on this machine, so the remote file is
        // read back directly from disk.
        assertEquals(data.length, copy.copyTo(new ByteArrayInputStream(data), put.getPath()));
        assertArrayEquals(data, Files.readAllBytes(put.toPath()));
        File copied = new File(tempData, "copied.txt");
        // A copy from one remote path to another, both on the media host.
        assertEquals(data.length, copy.copyTo(put.getPath(), copied.getPath()));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // copyFrom is checked twice, into a stream and into a local file path.
        assertEquals(data.length, copy.copyFrom(copied.getPath(), read));
        assertArrayEquals(data, read.toByteArray());
        File local = new File(TMP.getRoot(), "local.txt");
        assertEquals(data.length, copy.copyFrom(copied.getPath(), local.getPath()));
        assertArrayEquals(data, Files.readAllBytes(local.toPath()));

        try {
            copy.copyFrom(new File(tempData, "missing.txt").getPath(), new ByteArrayOutputStream());
            fail("read of a missing remote file");
        } catch (IOException expected) {
            // the SFTP error comes out as IOException
        }
        try {
            // The folder tempData/no/such does not exist, so the SFTP write cannot open its
            // target.
            copy.copyTo(new ByteArrayInputStream(data), new File(tempData, "no/such/folder.txt").getPath());
            fail("write into a missing remote folder");
        } catch (IOException expected) {
            // the SFTP error comes out as IOException
        }
        // every channel was closed after its transfer, and the session was reused
        assertEquals(1, sshd.getActiveSessions().size());
        // Disconnecting must end both the server session and the JSch thread, which
        // assertNoConnectionLeft waits for.
        session.disconnect();
        assertNoConnectionLeft();
    }

    @Test
    public void mediaHelperRunsTheScriptsAndCopiesOnTheMediaHost() throws Exception {
        // Closing the context at the end of the block is what ends the shared session.
        try (GenericXmlApplicationContext context = wire()) {
            MediaHelper helper = context.getBean(MediaHelper.class);
            // The command changes into tempData and prints it, so the response holds that path and
            // the newline pwd adds.
            MediaHelper.ScriptResponse response = helper.runCommand("cd " + tempData + " && pwd");
            assertEquals(0, response.exitStatus);
            assertEquals(tempData + "\n", response.responseText);
            // Status 13 comes back unchanged, and the test expects the ERR_COPY message as its
            // error text.
            response = helper.runCommand("exit 13");
            assertEquals(13, response.exitStatus);
            assertEquals(ScriptErrorEnum.ERR_COPY.getMessage(), response.error);

            byte[] data = "stored over SFTP".getBytes(StandardCharsets.UTF_8);
            // Stored media is expected in tempData; toFilePath turns the returned URL back into a
            // path on the host.
            URL media = helper.storeMedia(new StoreMediaRequest(new ByteArrayInputStream(data), "ann", "mp3"));
            File stored = new File(helper.toFilePath(media));
            assertEquals(tempData, stored.getParentFile());
            assertArrayEquals(data, Files.readAllBytes(stored.toPath()));

            // The archive is read back over SFTP and must hold the stored file as its first entry
            // with the same bytes.
            URL archive = helper.compressMedia(media, "media.zip", true);
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            helper.copyFromFile(helper.toFilePath(archive), zip);
            ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip.toByteArray()));
            assertEquals(stored.getName(), entries.getNextEntry().getName());
            assertArrayEquals(data, IOUtils.toByteArray(entries));
            // A missing source file makes the compress script exit with ERR_FILENOTFOUND's code.
            response = helper.single("compress", "zipFile", "MAINREPOSITORY", "missing.mp3", "none.zip");
            assertEquals(ScriptErrorEnum.ERR_FILENOTFOUND.getCode(), response.exitStatus);

            // Two lines of three fields each; only the first names an existing file, so copy.zip
            // is written and none.zip is not, and multi is expected to return 1.
            String lines = "MAINREPOSITORY " + stored.getName() + " copy.zip\nMAINREPOSITORY missing.mp3 none.zip\n";
            assertEquals(1, helper.multi("compress", "zipFile", lines, false, false));
            assertTrue(new File(tempData, "copy.zip").isFile());
            assertTrue(!new File(tempData, "none.zip").exists());

            // two scripts at once: the first to end leaves the other running
            CompletableFuture<MediaHelper.ScriptResponse> slow = CompletableFuture
                    .supplyAsync(() -> helper.runCommand("sleep 3 && echo slow"));
            // Runs and ends while the slow command sleeps; the slow one must still return its
            // output afterwards.
            assertEquals(0, helper.runCommand("true").exitStatus);
            assertEquals("slow\n", slow.get().responseText);
            // the scripts and copies all went over one session, which ends with the context
            assertEquals(1, sshd.getActiveSessions().size());
        }
        // Checked after the context has closed.
        assertNoConnectionLeft();
    }

    @Test
    public void unknownHostKeyAndMissingServerRefuseTheConnection() throws Exception {
        // Never created; the last assert proves that no attempt below wrote it.
        String target = new File(tempData, "refused.bin").getPath();
        assertRefused(remoteFactory(strangerDir), target);
        sshd.stop(true);
        // The server is restarted without SFTP: the connection succeeds but the copy fails with
        // IOException rather than the connection error.
        serve(false);
        try {
            remoteFactory(sshDir).createFileCopyImpl().copyTo(new ByteArrayInputStream(new byte[] {1}), target);
            fail("copied without SFTP");
        } catch (IOException expected) {
            // the server offers no SFTP subsystem
        }
        // With nothing listening, both the copy and the script fail to connect.
        sshd.stop(true);
        assertRefused(remoteFactory(sshDir), target);
        assertTrue(!new File(target).exists());
    }

    /** Neither a copy nor a script reaches the host: the session does not connect. */
    private static void assertRefused(OSAdapterFactory factory, String target) throws IOException {
        try {
            // A one-byte copy that must fail before anything reaches the host.
            factory.createFileCopyImpl().copyTo(new ByteArrayInputStream(new byte[] {1}), target);
            fail("copied");
        } catch (UnexpectedServiceException expected) {
            assertEquals("Cannot connect to the host 127.0.0.1", expected.getMessage());
        }
        try {
            // A touch of the target that must fail to connect, so the file stays absent.
            factory.createScriptRunner("/").runScript(new CommandLine("/bin/touch").addArgument(target));
            fail("ran");
        } catch (UnexpectedServiceException expected) {
            assertEquals("Cannot connect to the host 127.0.0.1", expected.getMessage());
        }
    }
}
