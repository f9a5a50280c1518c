package com.brarolix.cmr.media.adapter;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.launcher.CommandLauncher;

/**
 * Used by ScriptRunner to issue remote scripts commands.
 * Remote forks a process using SSHExecChannel object wrapping a Process object.
 * All host IO redirects to streams that can be accessed from the SSHExecChannel.
 */
public final class SSHProcessLauncherImpl implements CommandLauncher {

    private final SSHSession sshSession;

    public SSHProcessLauncherImpl(SSHSession sshSession) {
        this.sshSession = sshSession;
    }

    @Override
    public Process exec(CommandLine cmd, @SuppressWarnings("rawtypes") Map env) throws IOException {

        SSHExecChannel channel = sshSession.getExecChannel();
        String[] cmdArr=cmd.toStrings();
        // Only the program path has its backslashes turned into forward slashes for the remote
        // Unix shell. Arguments are left unchanged.
        cmdArr[0]=cmdArr[0].replace("\\","/");

        StringBuilder command = new StringBuilder(80);
        for (String cmdEl : cmdArr) {
            if (command.length() > 0) {
                command.append(' ');
            }
            // Each element is quoted separately, so the remote shell receives one word per
            // element.
            command.append(quoteForShell(cmdEl));
        }

        channel.setCommand(command.toString());
        return new SSHProcess(channel);
    }

    /**
     * Encloses a command element in single quotes for the remote shell, so that it is passed
     * as one literal word. Matching outer quotes added by CommandLine are removed first.
     */
    private static String quoteForShell(String cmdEl) {
        String value = cmdEl;
        // A single pair of matching outer quotes is stripped first, so quotes added by CommandLine
        // are not passed as literal characters.
        if (value.length() >= 2
                && ((value.startsWith("\"") && value.endsWith("\""))
                    || (value.startsWith("'") && value.endsWith("'")))) {
            value = value.substring(1, value.length() - 1);
        }
        // Inner single quotes become '\'' to close, escape and reopen the quoted word. For
        // example, it's becomes 'it'\''s'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Not applicable on a different file system.
     *
     * @param cmd        The command to execute including arguments
     * @param env        The environment for the new process. If null,
     *                   the environment of the current process is used.
     * @param workingDir The directory to start the command in. If null,
     *                   the current directory is used
     * @return The process that'll execute the command
     * @throws IOException
     */
    @Override
    public Process exec(CommandLine cmd, @SuppressWarnings("rawtypes") Map env, File workingDir) throws IOException {
        // Remote commands are launched through the two-argument exec. RemoteExecutor never calls
        // this overload.
        throw new IOException("No implementation.");
    }

    /**
     * Since there is no different kind of failures, any non-zero exit code is an remote error.
     *
     * @param exitValue
     * @return true if the exit code indicates a remote failure
     */
    @Override
    public boolean isFailure(int exitValue) {
        // Every non-zero exit is a failure, including 255 from SSHProcess.
        return exitValue != 0;  // see SSHProcess remote error codes
    }
}
