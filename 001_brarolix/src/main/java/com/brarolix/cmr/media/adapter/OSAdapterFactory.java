package com.brarolix.cmr.media.adapter;

import com.jcraft.jsch.JSchException;
import com.brarolix.mt.commons.util.IOUtils;
import com.brarolix.mt.commons.util.TextUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.Executor;
import org.apache.commons.exec.OS;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.util.Assert;

/**
 * Factory for creating different OS implementation of classes. It is configuration sensitive constructor.
 * Users of the factory do not care about actual runtime environment (Windows, Unix etc.)
 * They only check properties required to construct the factory.
 */
@ManagedResource(objectName="mgh.cmr:name=OSAdapterFactory")
public final class OSAdapterFactory implements InitializingBean, DisposableBean {

    private String remoteHost;
    private String remoteUser;
    private String sshDir;

    /**
     * Defines the environment types that can be handled by configuration
     */
    public enum EnvType {
        LOCAL, REMOTE
    }

    @Required
    public void setRemoteHost(String remoteHost) {
        // An empty or blank host fails at wiring time rather than when the first SSH session is
        // opened.
        Assert.hasText(remoteHost);
        this.remoteHost = remoteHost;
    }

    @Required
    public void setRemoteUser(String remoteUser) {
        Assert.hasText(remoteUser);
        this.remoteUser = remoteUser;
    }

    /**
     * Directory containing public and private keys for creating File transfers and Executes sessions
     *
     * @param sshDir directory holding id_rsa, id_rsa.pub and known_hosts
     */
    @Required
    public void setSshDir(String sshDir) {
        Assert.hasText(sshDir);

        // The SSH directory is stored with a trailing separator so the key file names can simply
        // be appended to it.
        this.sshDir = TextUtil.fixTrailingSlash(sshDir);
    }

    /**
     * Force A Remote copy of files instead of LOCAL COPY
     */
    private boolean forceRemoteCopy;
    /**
     * Runtime JMX switch. When set, every ScriptRunner is created as REMOTE, whatever the caller
     * or OS asks for.
     */
    private boolean forceRemoteScript;

    @ManagedAttribute
    public void setForceRemoteCopy(boolean forceRemoteCopy){
        this.forceRemoteCopy = forceRemoteCopy;
    }

    @ManagedAttribute
    public boolean isforceRemoteCopy(){
        return forceRemoteCopy;
    }

    @ManagedAttribute
    public void setForceRemoteScript(boolean forceRemoteScript){
        this.forceRemoteScript = forceRemoteScript;
    }

    @ManagedAttribute
    public boolean isforceRemoteScript(){
        return forceRemoteScript;
    }

    /**
     * Identify the environment OS type.
     */
    private EnvType envType;

    private String privateKey;
    private String publicKey;
    private String knownHosts;

    /**
     * The one SSH session of the remote runners and copies, made on first use.
     */
    private SSHSession sshSession;

    @Override
    public void afterPropertiesSet() {

        //  Identify SSH accessing key files and validate them
        privateKey = sshDir + "id_rsa";
        // All three files are checked at startup, even on a host that may never open a remote
        // session. A missing key therefore fails bean initialisation.
        Assert.isTrue(IOUtils.isValidFile(privateKey, false), "Invalid key file specified: " + privateKey);
        publicKey = sshDir + "id_rsa.pub";
        Assert.isTrue(IOUtils.isValidFile(publicKey, false), "Invalid key file specified: " + publicKey);
        knownHosts = sshDir + "known_hosts";
        Assert.isTrue(IOUtils.isValidFile(knownHosts, false), "Invalid file specified: " + knownHosts);

        //identify os type (Windows)
        envType = OS.isFamilyWindows() ? EnvType.REMOTE : EnvType.LOCAL;

    }


    /**
     * Create ScriptRunner for a given working directory.
     *
     * @param workingDir scripts running directory
     * @return ScriptRunner correct implementation of ScriptRunner
     * @throws IOException any IO exception
     */
    public ScriptRunner createScriptRunner(String workingDir) throws IOException {

        return createScriptRunner(false, workingDir);
    }

    /**
     * Create ScriptRunner for for specified (local/remote) environment where execute scripts and programs.
     *
     * @param forceRemote flag to use REMOTE OS implementation of ScriptRunner
     * @return ScriptRunner implementation
     */
    public ScriptRunner createScriptRunner(boolean forceRemote, String workingDir) throws IOException {

        //  final action for runtime scripts callers is to use REMOTE by default for Windows OS
        boolean isLocal = !forceRemote && !forceRemoteScript && envType == EnvType.LOCAL;

        // Every remote runner uses the factory's one SSH session, shared with the other runners
        // and copies.
        Executor executor = isLocal ?
                new DefaultExecutor() : new RemoteExecutor(createSSHSession());
        // The working directory only applies to a local executor. The remote launcher ignores it,
        // so null is passed.
        executor.setWorkingDirectory(isLocal ? new File(workingDir) : null);

        ScriptRunner scriptRunner = new ScriptRunner(isLocal ? EnvType.LOCAL : EnvType.REMOTE);   
        scriptRunner.setExecutor(executor);

        return scriptRunner;
    }

    /**
     * Create FileCopy for different environment operations like copy files: local<->local, local<->remote
     *
     * @return FileCopy implementation
     */
    public FileCopy createFileCopyImpl() throws IOException {
        
        return createFileCopyImpl(false);
    }

    public FileCopy createFileCopyImpl(boolean forceRemote) throws IOException {

        //  final action for runtime callers is to use REMOTE by default for Windows OS
        boolean isLocal = !forceRemote && !forceRemoteCopy && envType == EnvType.LOCAL;  

        return isLocal ?
                new LocalFileCopyImpl(): new RemoteFileCopyImpl(createSSHSession());
    }

    /**
     * Create the session object, once, to be used with multiple script and ftp channel commands.
     *
     * @return SSH session, connected on first channel request
     * @throws IOException
     */
    private synchronized SSHSession createSSHSession() throws IOException {
        if (sshSession != null) {
            return sshSession;
        }
        try {
            sshSession = new SSHSession(privateKey, publicKey, knownHosts);

            sshSession.setRemoteHost(remoteHost);
            sshSession.setRemoteUser(remoteUser);

        } catch (JSchException e) {

            // JSch errors raised while adding the key identity or known hosts are wrapped so
            // callers handle a single IOException type.
            throw new IOException(e);
        }
        return sshSession;
    }

    /**
     * Ends the shared SSH session, if one was made.
     */
    @Override
    public synchronized void destroy() {
        if (sshSession != null) {
            sshSession.disconnect();
        }
    }
}
