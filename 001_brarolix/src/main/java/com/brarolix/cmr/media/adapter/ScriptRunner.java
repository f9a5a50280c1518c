package com.brarolix.cmr.media.adapter;

import com.brarolix.cmr.media.adapter.OSAdapterFactory.EnvType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.Executor;
import org.apache.commons.exec.PumpStreamHandler;
import org.springframework.util.Assert;

/**
 * This class gives ability to run scripts on different OS (Win,Unix,Mac etc)
 *
 */
public class ScriptRunner {

    private Executor executor;
    private final EnvType envType;

    public EnvType identify() {
        return envType;
    }

    public ScriptRunner(EnvType envType) {
        this.envType = envType;
    }

    public void setExecutor(Executor e) {

        Assert.notNull(e, "Executor should be provided");
        executor = e;
    }

    /**
     * Create and execute commandline script.
     *
     * @param commandLine
     * @return stdout and 0 for success
     */
    public ScriptResult runScript(CommandLine commandLine) {

        Assert.notNull(executor, "Executor should be provided");

        // Passing null turns off exit-value checking, so a non-zero exit is returned in
        // ScriptResult instead of thrown as an ExecuteException.
        executor.setExitValues(null);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Stdout and stderr are both pumped into one buffer, so the output mixes them.
        executor.setStreamHandler(new PumpStreamHandler(baos));

        // Sentinel exit value, which stays unchanged when execute throws. Because it is non-zero,
        // isFailure also holds without the exception.
        int exitValue = 0xdeadbeef;
        try {
            //  execute script
            exitValue = executor.execute(commandLine);

            //  return script outcome
            return new ScriptResult(exitValue, baos.toString(), null);
        } catch (IOException e) {

            // return script outcome
            return new ScriptResult(exitValue, null, e);
        }
        finally {
            try {
                baos.close();
            } catch (IOException e) {
                // do nothing
            }
        }
    }

    /**
     * Helper function to convert a CommandLine into a readable String.
     * It is build according to OS where launch of script happens
     *
     * @return string representing the cmd line
     */
    public String  commandLineToString(CommandLine cmdl) {           
        
        String[]cmdArr=cmdl.toStrings();
        // LOCAL runners turn backslashes in the program path into forward slashes for display
        // only. The command actually run is unchanged.
        if(EnvType.LOCAL ==envType){ 
            //on local OS cmdArr[0] in DOS format
            cmdArr[0]=cmdArr[0].replace("\\","/");
        }        
        return cmdArrToString(cmdArr);

    }

    /**
     * Result of script execution.
     */
    public static class ScriptResult {
        private final int exitValue;
        private final String output;
        private final Exception exception;

        public ScriptResult(int exitValue, String output, Exception e) {
            this.exitValue = exitValue;
            this.output = output;
            exception = e;
        }

        /**
         * Defines if the script execution is failed.
         * It's one of the failure indicators
         *
         * @return true if failure, false otherwise
         */
        public boolean isFailure() {

            // Failure means either a non-zero exit or a thrown exception. Output is null whenever
            // an exception occurred.
            return exitValue != 0 || exception != null;
        }

        public int getExitValue() {
            return exitValue;
        }

        public String getOutput() {
            return output;
        }

        public Exception getException() {
            return exception;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("\nExitValue ").append(exitValue);
            if (exception != null) {
                sb.append("\nException " + exception.getMessage());
            }
            sb.append("\nOutput:\n").append(output);
            return sb.toString();
        }
    }

    /**
     * Converts an array of cmd elements (words) to a string
     * by simple concatenation of the elements separated by a space.
     * Command elements containing spaces are enclosed in matching quotes, if any.
     * Command elements already enclosed in matching single or double quotes are not
     * modified. An IllegalArgumentException is thrown if an unmatched leading
     * quote is detected.
     *
     * @param cmdArr
     * @return
     */
    public static String cmdArrToString(String[] cmdArr) {
        final StringBuilder sb = new StringBuilder(80);
        for (String cmdEl : cmdArr) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // Elements without spaces or tabs are appended as they are. An empty element appends
            // nothing, and quoting is never applied to it.
            if (cmdEl.indexOf(' ') < 0 && cmdEl.indexOf('\t') < 0){ // works also for blank string
                sb.append(cmdEl);
            }
            else if (cmdEl.charAt(0) == '"') {
                if (!cmdEl.endsWith("\"")) {
                    throw new IllegalArgumentException("Unmatched leading double quote.");
                }
                sb.append(cmdEl);
            }
            else if (cmdEl.charAt(0) == '\'') {
                if (!cmdEl.endsWith("'")) {
                    throw new IllegalArgumentException("Unmatched leading single quote.");
                }
                sb.append(cmdEl);
            }
            else {
                // Double quotes are used unless the element already contains one, in which case
                // single quotes are used. For example, a b becomes "a b", and say "hi" becomes
                // 'say "hi"'.
                char quote = (cmdEl.indexOf("\"") < 0) ? '\"' : '\'';
                sb.append(quote).append(cmdEl).append(quote);
            }
        }
        return sb.toString();
    }
    
    /** Quick test... 
     *  @param args 
     * 
     */
    public static void main(String[] args)
    {
        String scriptPath="/tmp/displayCmdl.bat";
        
        CommandLine cmdl = new CommandLine(scriptPath);
        
        args=new String[]{"first param", "second param"};
        
        // Passing false stops CommandLine from adding its own quotes, so display and execution see
        // the raw arguments with their spaces.
        cmdl.addArguments(args, false);

        Executor executor = new DefaultExecutor();
        
        ScriptRunner scriptRunner=new ScriptRunner(EnvType.LOCAL);
        scriptRunner.setExecutor(executor);
        
        System.out.println(scriptRunner.identify() + " >>> " + scriptRunner.commandLineToString(cmdl));
        ScriptResult scriptResult = scriptRunner.runScript(cmdl);
        System.out.println(scriptResult.toString());
        
    }    
}
