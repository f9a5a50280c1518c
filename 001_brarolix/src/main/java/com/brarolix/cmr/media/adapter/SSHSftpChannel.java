package com.brarolix.cmr.media.adapter;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.SftpException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.input.CountingInputStream;
import org.apache.commons.io.output.CountingOutputStream;
import org.springframework.util.Assert;

/**
 * Wraps ChannelSftp. Used to copy files to and from the remote host
 *
 */
public class SSHSftpChannel {

    private final ChannelSftp channel;

    public SSHSftpChannel(Channel aChannel) throws IOException {

        // Checked before the cast. A null channel fails here with a NullPointerException.
        Assert.isTrue(!aChannel.isClosed(), "Closed channel");
        // Throws ClassCastException unless the channel was opened as an SFTP channel.
        channel = (ChannelSftp) aChannel;
        try {
            channel.connect();
        } catch (JSchException e) {
            // JSchException is wrapped so that callers handle one exception type, IOException, for
            // connecting, reading and writing.
            throw new IOException(e);
        }
    }

    /**
     * Writes the stream to the remote file; the stream is left open.
     * @return the number of bytes written
     */
    public long put(InputStream input, String remotePath) throws IOException {

        // The count is taken only from bytes that pass through this wrapper, that is, those
        // consumed by the put.
        CountingInputStream counter = new CountingInputStream(input);
        try {
            channel.put(counter, remotePath);
        } catch (SftpException e) {
            throw new IOException("Cannot write " + remotePath, e);
        }
        // Reached only when put succeeds; a failure throws and yields no count.
        return counter.getByteCount();
    }

    /**
     * Reads the remote file into the stream; the stream is left open.
     * @return the number of bytes read
     */
    public long get(String remotePath, OutputStream output) throws IOException {

        CountingOutputStream counter = new CountingOutputStream(output);
        try {
            channel.get(remotePath, counter);
        } catch (SftpException e) {
            throw new IOException("Cannot read " + remotePath, e);
        }
        // Counts only bytes written through the wrapper during this get.
        return counter.getByteCount();
    }

    /**
     * Closes the channel; its session stays open for later channels.
     */
    public void close() {

        channel.disconnect();
    }
}
