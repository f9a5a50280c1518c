/*
 * Moves files between the local file system and the remote host over SFTP: copyTo reads a local
 * file or stream and puts it to a remote path, copyFrom gets a remote file into a local file or
 * stream. Each call opens its own SFTP channel from the shared session, which reconnects the
 * session if it is down, and closes that channel in finally; streams passed in are closed as well.
 */
package com.brarolix.cmr.media.adapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * FileCopy implementation that expects a remote environment to be set up (SSH)
 * All file transfers happens over sFTP channel.
 */
public final class RemoteFileCopyImpl implements FileCopy {

    /**
     * Shared with the other copies and runners made by the factory; this class never disconnects
     * it.
     */
    private final SSHSession sshSession;

    public RemoteFileCopyImpl(SSHSession session) throws IOException {
        sshSession = session;
    }

    @Override
    public long copyTo(String source, String target) throws IOException {

        File srcFile = new File(source);

        InputStream input = null;
        long copySize = 0;
        SSHSftpChannel ftpChannel = null;

        try {
            input = FileUtils.openInputStream(srcFile);
            ftpChannel = sshSession.getSftpChannel();
            copySize = ftpChannel.put(input, target);
        }

        finally {

            IOUtils.closeQuietly(input);
            if (ftpChannel != null) {
                ftpChannel.close();
            }
        }

        return copySize;
    }

    @Override
    public long copyTo(InputStream source, String target) throws IOException {
        
        long copySize = 0;
        SSHSftpChannel ftpChannel = null;

        try {
            ftpChannel = sshSession.getSftpChannel();
            copySize = ftpChannel.put(source, target);
        }
        finally {
            // The caller's stream is closed even when the channel could not be opened.
            IOUtils.closeQuietly(source);

            if (ftpChannel != null) {
                ftpChannel.close();
            }
        }

        return copySize;
    }

    @Override
    public long copyFrom(String source, String target) throws IOException {

        File dstFile = new File(target);

        OutputStream output = null;
        SSHSftpChannel ftpChannel = null;

        try {
            output = FileUtils.openOutputStream(dstFile);
            ftpChannel = sshSession.getSftpChannel();
            ftpChannel.get(source, output);

        }
        finally {
            // Output is closed before the length is read, so the result counts every byte written
            // to the local file.
            IOUtils.closeQuietly(output);

            if (ftpChannel != null) {
                ftpChannel.close();
            }
        }

        // Unlike the stream variant, the size comes from the local file rather than from get;
        // openOutputStream creates the target's parent directories when they are absent.
        return dstFile.length();
    }

    @Override
    public long copyFrom(String source, OutputStream target) throws IOException {

        long copySize = 0;
        SSHSftpChannel ftpChannel = null;
        try {
            ftpChannel = sshSession.getSftpChannel();
            copySize = ftpChannel.get(source, target);
        }
        finally {
            IOUtils.closeQuietly(target);

            if (ftpChannel != null) {
                ftpChannel.close();
            }
        }

        return copySize;
    }

    @Override
    public OSAdapterFactory.EnvType identify() {
        return OSAdapterFactory.EnvType.REMOTE;
    }

}
