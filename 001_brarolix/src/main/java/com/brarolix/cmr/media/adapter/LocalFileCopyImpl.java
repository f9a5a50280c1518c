/*
 * Copies files on the local file system with commons-io: both path-to-path directions share one
 * private copy that checks source and target lengths afterwards, while the stream variants open
 * the file side themselves and pump bytes through a second copy that closes the output. Every
 * public copy closes the streams it was given as well as those it opened, so callers cannot reuse
 * them.
 */
package com.brarolix.cmr.media.adapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * FileCopy implementation, that does local environment file transfer: local<->local
 */
public final class LocalFileCopyImpl implements FileCopy {

    @Override
    public long copyTo(String source, String target) throws IOException {

        // Same path copy as copyFrom; for this implementation the direction of the copy makes no
        // difference.
        return copy(source, target);
    }

    @Override
    public long copyTo(InputStream source, String target) throws IOException {
        File destFile = new File(target);
        OutputStream output = null;
        long copySize = 0;

        try {
            output = FileUtils.openOutputStream(destFile);
            copySize = copy(source, output);
        } finally {
            // The caller's input stream is closed here even on failure; output was already closed
            // by copy, and closing it again is quiet.
            IOUtils.closeQuietly(source);
            IOUtils.closeQuietly(output);
        }

        return copySize;
    }

    @Override
    public long copyFrom(String source, String target) throws IOException {

        return copy(source, target);
    }

    @Override
    public long copyFrom(String source, OutputStream target) throws IOException {

        File srcFile = new File(source);
        InputStream input = null;
        long copySize = 0;

        try {
            input = FileUtils.openInputStream(srcFile);
            copySize = copy(input, target);
        } finally {
            IOUtils.closeQuietly(input);
            IOUtils.closeQuietly(target);
        }

        return copySize;
    }

    private long copy(String source, String target) throws IOException {

        File srcFile = new File(source);
        File destFile = new File(target);
        InputStream input = null;
        OutputStream output = null;

        try {
            input = FileUtils.openInputStream(srcFile);
            output = FileUtils.openOutputStream(destFile);
            copy(input, output);
        } finally {
            IOUtils.closeQuietly(input);
            IOUtils.closeQuietly(output);
        }

        // Lengths are read after both streams are closed, so a short write shows as a mismatch;
        // for an empty source both are 0 and 0 is returned.
        if (srcFile.length() != destFile.length()) {
            throw new IOException("Failed to copy full contents from '" + source + "' to '" + target + "'");
        }

        // The result is the source file's length, not the count that IOUtils.copy reported.
        return srcFile.length();
    }

    private long copy(InputStream input, OutputStream output) throws IOException {

        long size = 0;
        try {
            size = IOUtils.copy(input, output);
        }
        finally {
            IOUtils.closeQuietly(output);            
        }

        return size;
    }

    @Override
    public OSAdapterFactory.EnvType identify() {
        return OSAdapterFactory.EnvType.LOCAL;
    }
}
