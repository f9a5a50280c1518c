package com.brarolix.cmr.media.adapter;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Logger;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;
import com.brarolix.mt.commons.util.UnexpectedServiceException;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;

/**
 * Sets host info, params for authenticated sessions with remote host
 *
 */
public class SSHSession {

    /**
     * Instance logger, used by the JSch logger set up in the constructor.
     */
    private final Log LOG = LogFactory.getLog(getClass());
    private final JSch jsch = new JSch();
    private String remoteHost;
    private String remoteUser;
    private Session session;

    public void setRemoteHost(String remoteHost) {

        Assert.hasText(remoteHost);
        this.remoteHost = remoteHost;
    }

    public void setRemoteUser(String remoteUser) {

        Assert.hasText(remoteUser);
        this.remoteUser = remoteUser;
    }

    /**
     * Set private key and other SSH parameters
     *
     * @param privateKey
     * @throws JSchException
     */
    public SSHSession(String privateKey, String publicKey, String knownHostsFile) throws JSchException {

        // The key files are read here, so a bad key raises JSchException when the object is
        // constructed.
        jsch.addIdentity(privateKey, publicKey, null);
        jsch.setKnownHosts(knownHostsFile);

        // The JSch logger is static, so each new SSHSession replaces it for the whole JVM. Only
        // ERROR and FATAL messages pass, and they are logged at info level.
        JSch.setLogger(new Logger() {
            @Override
            public boolean isEnabled(int level) {
                return level >= Logger.ERROR;
            }

            @Override
            public void log(int level, String message) {
                LOG.info(message);
            }
        });

    }

    /**
     * Creates and connects authenticated session. Current session is saved in local variable.
     * The session should be created once and and used in all channels,
     * during the Java object's lifetime.
     *
     * @return Session
     */
    public synchronized Session getSession() {

        try {
            // Always creates a new session on port 22 and replaces the saved one, even if a
            // session is already connected.
            session = jsch.getSession(remoteUser, remoteHost, 22);
            // Authentication is by key only. Passwords and passphrases are never supplied, and
            // every prompt is declined.
            session.setUserInfo(new UserInfo() {
                @Override
                public String getPassphrase() {
                    return null;
                }

                @Override
                public String getPassword() {
                    return null;
                }

                @Override
                public boolean promptPassword(String s) {
                    return false;
                }

                @Override
                public boolean promptPassphrase(String s) {
                    return false;
                }

                // only hosts listed in known_hosts are accepted
                @Override
                public boolean promptYesNo(String s) {
                    // Returning false rejects any host key that is unknown or changed, instead of
                    // adding it.
                    return false;
                }

                @Override
                public void showMessage(String s) {

                }
            });
            LOG.debug("Created session " + session.hashCode());
        } catch (JSchException e) {
            String errorMessage = "Cannot open session to the host " + remoteHost;
            LOG.error(errorMessage + ". " + e.getMessage());
            throw new UnexpectedServiceException(errorMessage, e);
        }

        try {
            session.connect();
        } catch (JSchException e) {
            // A failed connect clears the session field, so the assertion in the channel methods
            // fails rather than using an unconnected session.
            session = null;
            String errorMessage = "Cannot connect to the host " + remoteHost;
            LOG.error(errorMessage + ". " + e.getMessage());
            throw new UnexpectedServiceException(errorMessage, e);                  
        }

        return session;
    }

    /**
     * Creates SSHExecChannel based on the session obtained with getSession.
     * If current session is not connected in createXChannel method,
     * it looks for a new one through the getSession method.
     * @throws java.io.IOException
     */
    public synchronized SSHExecChannel getExecChannel() throws IOException {

        // The session is reconnected lazily. A session that has dropped is replaced here.
        if (session == null || !session.isConnected()) {
            getSession();
        }

        Assert.isTrue(session != null, "Cannot get session.");

        Channel channel = null;
        try {
            channel = session.openChannel("exec");

        } catch (JSchException e) {
            throw new IOException(e);
        }

        return  new SSHExecChannel(channel);
    }
    
    /**
     * Creates SSHSftpChannel based on the session obtained with getSession.
     * @throws java.io.IOException
     */    
    public synchronized SSHSftpChannel getSftpChannel() throws IOException {

        // Same lazy reconnect as for exec channels. It is synchronized, so concurrent callers
        // share one reconnect.
        if (session == null || !session.isConnected()) {
            getSession();
        }

        Assert.isTrue(session != null, "Cannot get session.");

        Channel channel = null;
        try {
            channel = session.openChannel("sftp");

        } catch (JSchException e) {
            throw new IOException(e);
        }

        return new SSHSftpChannel(channel);
    }

    /**
     * Does nothing if no session is held. It is not synchronized with the channel methods.
     */
    public void disconnect() {

        if (session != null) {
            session.disconnect();
            LOG.debug("Destroyed session " + session.hashCode());
        }

    }
}
