package com.brarolix.cmr.media.adapter;

import com.jcraft.jsch.JSchException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps SSHExecChannel to support Process methods used by the executor of ScriptRunner
 */
public final class SSHProcess extends Process {
    private final SSHExecChannel sshChannel;

    public SSHProcess(SSHExecChannel sshExecChannel) {
        sshChannel = sshExecChannel;
    }

    @Override
    public OutputStream getOutputStream() {
        return sshChannel.getOutputStream();
    }

    @Override
    public InputStream getInputStream() {
        return sshChannel.getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        return sshChannel.getErrorStream();
    }

    /**
     * Running the command happens here, not at launch. The channel is always closed afterwards;
     * the session stays open for the other channels on it.
     */
    @Override
    public int waitFor() throws InterruptedException {

        try {
            sshChannel.execute();
        } catch (JSchException e) {
            // Connect failures are reported as 255, which maps to ScriptErrorEnum.ERR_RUN_FAILURE.
            return 255; // remote error
        } finally {
            sshChannel.close(false);
        }


        return sshChannel.getExitStatus();
    }

    @Override
    public int exitValue() {
        // Returns whatever status the channel holds, including before the command has finished.
        return sshChannel.getExitStatus();
    }

    @Override
    public void destroy() {
        sshChannel.close(false);
    }


}
