/*
 * Runs commands on the remote host: a DefaultExecutor whose process launch goes through an SSH
 * launcher bound to the given session, while stream pumping and exit value checks stay with
 * DefaultExecutor.
 */
package com.brarolix.cmr.media.adapter;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.launcher.CommandLauncher;

public final class RemoteExecutor extends DefaultExecutor {

    private final CommandLauncher remoteLauncher;

    public RemoteExecutor(SSHSession sshSession) {
        // The launcher uses the session shared with other runners and copies.
        remoteLauncher = new SSHProcessLauncherImpl(sshSession);
    }

    // Launches the command through the SSH launcher; the working directory is ignored
    @Override
    protected Process launch(final CommandLine command, final Map env, final File dir) throws IOException {
        if(remoteLauncher == null) {
            throw new IllegalStateException("CommandLauncher can not be null");
        }
        return remoteLauncher.exec(command, env);
    }
}
