package com.brarolix.cmr.media.adapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * FileCopy implements common file transfers such as local-to-local, local-remote, remote-local, etc,.
 */
public interface FileCopy {

    /**
     * Copy file from local/remote source to a remote/local target (depending on implementation)
     *
     * @param source source's file absolute path
     * @param target target's file absolute path
     * @return number of bytes copied
     * @throws IOException
     */
    long copyTo(String source, String target) throws IOException;

    /**
     * Copies everything readable from the stream to the target path and returns the byte count.
     * The shown implementations always close the source stream, even when the copy fails.
     */
    long copyTo(InputStream source, String target) throws IOException;

    /**
     * Copy file from local/remote source to a local/remote target (depending on implementation)
     *
     * @param source source's file absolute path
     * @param target target's file absolute path
     * @return number of bytes copied
     * @throws IOException
     */
    long copyFrom(String source, String target) throws IOException;

    /**
     * Copy file from a source to a stream (depending on implementation)
     *
     * @param source source's file absolute path
     * @param target stream the contents are written to; it is closed afterwards
     * @return number of bytes copied
     * @throws IOException
     */
    long copyFrom(String source, OutputStream target) throws IOException;

    /**
     * Identify the implementation type LOCAL or REMOTE
     *
     * @return impl type
     */
    OSAdapterFactory.EnvType identify();

}
