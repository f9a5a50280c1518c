/*
 * Runs one command on the remote host through a JSch exec channel: the command is set while the
 * channel is open, execute connects it and blocks until the remote side closes it, and the exit
 * status is read afterwards. The streams are taken in the constructor, before connect, so readers
 * can attach to them in time.
 */
package com.brarolix.cmr.media.adapter;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.springframework.util.Assert;

/**
 * Wraps ChannelExec. Used to conduct commands execution on remote host
 *
 */
public class SSHExecChannel {

    private final ChannelExec channel;
    private final InputStream inputStream;
    private final InputStream errorStream;
    private final OutputStream outputStream;

    public InputStream getInputStream() {
        return inputStream;
    }

    public InputStream getErrorStream() {
        return errorStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
   
    public void setCommand(String command)
    {
        Assert.isTrue(!channel.isClosed(), "Closed channel");
        channel.setCommand(command);
    }

    public SSHExecChannel(Channel aChannel) throws IOException {

        Assert.isTrue(!aChannel.isClosed(), "Closed channel");
        // A channel that is not an exec channel fails here with ClassCastException.
        channel = (ChannelExec) aChannel;

        inputStream = aChannel.getInputStream();
        outputStream = aChannel.getOutputStream();
        errorStream = channel.getExtInputStream();

    }

    public void execute() throws JSchException, InterruptedException {

        channel.connect();
        while (!channel.isClosed()) {
            // Polling once a second means execute returns up to a second after the command ends.
            Thread.sleep(1000);
        }

    }

    public int getExitStatus() {

        return channel.getExitStatus();
    }

    public void close() {
        close(true);
    }

    public void close(boolean disconnectSession) {

        channel.disconnect();

        // Disconnecting the session ends every other channel on it; SSHProcess passes false to
        // keep the shared session open.
        if (disconnectSession) {
            try {
                Session session = channel.getSession();
                if (session != null && session.isConnected()) {
                    session.disconnect();
                }
            } catch (JSchException e) {
                // session already gone, nothing to disconnect
            }
        }
    }
}
