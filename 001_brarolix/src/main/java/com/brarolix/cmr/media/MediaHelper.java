/*
 * Builds shell command lines, runs them through script runners and file copiers from an injected
 * adapter factory, and maps media URLs to storage spaces and relative paths. The setters supply
 * the content, script and host settings, and afterPropertiesSet then fills the space and
 * staging-root maps. Those maps are read by getStagingSpaceName, resolveSpace, getMediaFileName
 * and compressMedia, so these calls need initialisation to have finished first. The argList
 * builders produce positional arguments for the repository scripts. multi passes file lists
 * through a parameter file that the script rewrites, and storeMedia writes uploads into a tempData
 * folder and returns an http URL on mediaHost.
 */
package com.brarolix.cmr.media;

import com.brarolix.cm_common.ThumbnailerInfo;
import com.brarolix.cm_common.UserMimeTypeInfo;
import com.brarolix.cmr.colorado.SpaceEnum;
import com.brarolix.cmr.media.adapter.FileCopy;
import com.brarolix.cmr.media.adapter.OSAdapterFactory;
import com.brarolix.cmr.media.adapter.ScriptErrorEnum;
import com.brarolix.cmr.media.adapter.ScriptRunner;
import com.brarolix.cmr.vo.AssetTag;
import com.brarolix.mt.commons.util.TextUtil;
import com.brarolix.mt.commons.util.UnexpectedServiceException;
import com.brarolix.mt.commons.vo.AssetBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.util.Assert;

@ManagedResource(objectName = "mgh.cmr:name=MediaHelper")
public class MediaHelper implements InitializingBean {

    private final Log LOG = LogFactory.getLog(MediaHelper.class);

    /**
     * Shared by all instances and set once by the static block below. It prefixes the temp and
     * parameter file names so that names made on different hosts differ.
     */
    private static String localHostName;
    @Autowired
    private OSAdapterFactory osAdapterFactory;

    private String contentDir;

    /**
     * Derived in setContentDir and never set on their own, so they always follow the last
     * contentDir given.
     */
    private String mainRepoDir;
    private String userRepoDir;

    private String scriptDir;

    private ThumbnailerInfo thumbnailerInfo;
    private UserMimeTypeInfo userMimeTypeInfo;

    private String mediaHost;

    private String winHost; // Windows sever name

    /**
     * Keys have the form mediaHost + "/" + one or two path segments, which matches what
     * resolveSpace builds. The map is null until afterPropertiesSet runs.
     */
    private Map<String, SpaceEnum> spaceEnumMap;

    /**
     * Holds the folder for each space, relative to contentDir, that is cut from the front of media
     * URLs to get the path the scripts receive.
     */
    private Map<SpaceEnum, String> stagingRootMap;

    public void setOsAdapterFactory(OSAdapterFactory osAdapterFactory) {
        this.osAdapterFactory = osAdapterFactory;
    }

    /**
     * Result passed back to callers. An exitStatus of 0 means success, and error is set only on
     * the failure paths of runCommand.
     */
    public static class ScriptResponse {

        public int exitStatus;
        public String responseText;
        public String  error;

        public boolean isFailure() {
            return exitStatus != 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("\n ==================== Script error: " + error).append("\nExit ").append(exitStatus).append("\nOutput ").append(responseText);
            return sb.toString() ;
        }

    }

    @Required
    public void setContentDir(String contentDir) {
        Assert.hasText(contentDir);
        // mainRepoDir and userRepoDir are built by plain concatenation, so they rely on this
        // normalised contentDir ending in a separator.
        this.contentDir = TextUtil.fixTrailingSlash(contentDir);
        mainRepoDir = this.contentDir + SpaceEnum.MAINREPOSITORY.getRepositoryName() + "/";
        userRepoDir = this.contentDir + SpaceEnum.USERREPOSITORY.getRepositoryName() + "/";
    }

    public String getRepoDir() {
        return mainRepoDir;
    }

    public String getRepoDir(boolean isUserContent) {
        return isUserContent ? userRepoDir : mainRepoDir;
    }


    @Required
    public void setScriptDir(String scriptDir) {
        Assert.hasText(scriptDir);
        this.scriptDir = TextUtil.fixTrailingSlash(scriptDir);
    }

    public String getScriptDir() {
        return scriptDir;
    }

    @ManagedAttribute
    public ThumbnailerInfo getThumbnailerInfo() {
        return thumbnailerInfo;
    }

    public void setThumbnailerInfo(ThumbnailerInfo info) throws IOException {
        Assert.notNull(info);
        this.thumbnailerInfo = info;
    }

    @ManagedAttribute
    public UserMimeTypeInfo getUserMimeTypeInfo() {
        return userMimeTypeInfo;
    }

    public void setUserMimeTypeInfo(UserMimeTypeInfo info) throws IOException {
        Assert.notNull(info);
        this.userMimeTypeInfo = info;
    }

    @Required
    @ManagedAttribute
    public String getMediaHost() {
        return mediaHost;
    }

    @ManagedAttribute
    public void setMediaHost(String mediaHost) {
        Assert.hasText(mediaHost);
        this.mediaHost = mediaHost;
    }

    @ManagedAttribute
    public String getWinHost() {
        return winHost;
    }

    @ManagedAttribute
    public void setWinHost(String winHost) {
        Assert.hasText(winHost);
        this.winHost = winHost;
    }


    public Map<String, SpaceEnum> getSpaceEnumMap() {
        return spaceEnumMap;
    }

    public Map<SpaceEnum, String> getStagingRootMap() {
        return stagingRootMap;
    }

    /**
     * Only stored and exposed over JMX here.
     */
    private boolean scanEnabled = true;

    @ManagedAttribute
    public void setScanEnabled(boolean scanEnabled) {
        this.scanEnabled = scanEnabled;
    }

    @ManagedAttribute
    public boolean isScanEnabled() {
        return scanEnabled;
    }

    /**
     * Global switch for the info logging of commands and copies. runCommand also honours a
     * per-call echoOff, and both must allow logging before a line is written.
     */
    private boolean echoOn = true;

    static {
        try {
            // UnknownHostException is an IOException, so a failed lookup falls back to "localhost"
            // instead of failing class loading.
            localHostName = InetAddress.getLocalHost().getHostName();
        } catch (IOException ex) {
            localHostName = "localhost";
        }
    }

    @ManagedAttribute
    public void setEchoOn(boolean echoOn) {
        this.echoOn = echoOn;
    }

    @ManagedAttribute
    public boolean isEchoOn() {
        return echoOn;
    }

    public ScriptResponse runScript(String script, String ... args) {
        return runScript(false, script, args);
    }

    /**
     * The script name is resolved under scriptDir. Arguments are added with quote handling off, so
     * each string reaches the script as exactly one argument.
     */
    public ScriptResponse runScript(boolean forceRemote, String script, String ... args) {
        CommandLine cmdl = new CommandLine(scriptDir + script);
        cmdl.addArguments(args, false);
        return runCommand(forceRemote, cmdl);
    }

    public ScriptResponse runCommand(String command, String ... args) {
        CommandLine cmdl = null;
        // With no separate args the whole command is one string, and isInline decides how it is
        // run.
        if (args.length == 0) { // command string.

            // A command outside scriptDir is wrapped as the single argument of inlineScript.sh.
            // For example, "ls -l /tmp" becomes inlineScript.sh "ls -l /tmp". A path under
            // scriptDir is split into executable and arguments by CommandLine.parse.
            if (isInline(command)) { // inline
                cmdl = new CommandLine(scriptDir + "inlineScript.sh");
                cmdl.addArgument(command, false);
            }
            else { // command
                cmdl = CommandLine.parse(command);
            }
        }
        else {
            cmdl = new CommandLine(command); // do not parse parameter lines.
            cmdl.addArguments(args, false);
        }
        return runCommand(cmdl);
    }

    private boolean isInline(String command) {
        // True whenever scriptDir is not a prefix of the command, including when scriptDir appears
        // later in the string.
        return command.indexOf(scriptDir) != 0;
    }

    public ScriptResponse runCommand(CommandLine commandLine) {
        return runCommand(false, commandLine, false);
    }

    public ScriptResponse runCommand(CommandLine commandLine, boolean echoOff) {
        return runCommand(false, commandLine, echoOff);
    }

    public ScriptResponse runCommand(boolean forceRemote, CommandLine commandLine) {
        return runCommand(forceRemote, commandLine, false);
    }

    /**
     * Every runCommand and runScript overload ends here. A new ScriptRunner is made per call from
     * forceRemote and mainRepoDir, and a factory IOException is rethrown unchecked.
     */
    public ScriptResponse runCommand(boolean forceRemote, CommandLine commandLine, boolean echoOff) {

        ScriptRunner scriptRunner = null;
        try {
            scriptRunner = osAdapterFactory.createScriptRunner(forceRemote, mainRepoDir);
        }
        catch (IOException ex) {
            throw new UnexpectedServiceException(ex);
        }

        if (echoOn && !echoOff) {
            LOG.info(scriptRunner.identify() + " >>> " + scriptRunner.commandLineToString(commandLine));
        }

        long start = System.currentTimeMillis();
        ScriptRunner.ScriptResult scriptResult = scriptRunner.runScript(commandLine);
        long elapsed = System.currentTimeMillis() - start;

        ScriptResponse scriptResponse = new ScriptResponse();
        scriptResponse.responseText = scriptResult.getOutput();
        // When debug is enabled, the full result and timing are written at info level.
        if (LOG.isDebugEnabled()) {
            LOG.info(scriptResult.toString());
            LOG.info("Elapsed time msec: " + elapsed);
        }

        // On success only responseText is filled, and exitStatus stays 0.
        if (!scriptResult.isFailure()) {
            return scriptResponse;
        }

        // A runner exception takes precedence over an exit value and is reported with the
        // ERR_RUN_FAILURE code.
        if (scriptResult.getException() != null) {
            scriptResponse.exitStatus = ScriptErrorEnum.ERR_RUN_FAILURE.getCode();
            scriptResponse.error = scriptResult.getException().getMessage();
        }
        else if (scriptResult.getExitValue() != 0) {
            scriptResponse.exitStatus = scriptResult.getExitValue();
            // Known exit codes get their enum message, and others get a generic text; an unknown
            // code 7 gives "exit value 7".
            ScriptErrorEnum errorEnum = ScriptErrorEnum.getErrorEnum(scriptResponse.exitStatus);
            if (errorEnum != null) {
                scriptResponse.error = errorEnum.getMessage();
            }
            else {
                scriptResponse.error = "exit value " + scriptResponse.exitStatus;
            }
            if (echoOn && !echoOff) {
                LOG.info(scriptResponse.toString());
            }
        }

        return scriptResponse;
    }

    public String[] argArrForStore(AssetTag assetTag) {

        List<String> argList = argListForStore(assetTag);

        return argList.toArray(new String[argList.size()]);
    }

    public String argStringForStore(AssetTag assetTag) {
        return argListToString(argListForStore(assetTag));
    }

    /**
     * Builds the arguments in this order: staging space name, media path, thumbnail path,
     * repository name, then AVM2 or AVM1 only for SWF media with a URL. For example, an SWF at
     * version 8 adds AVM1, and non-SWF assets give four entries.
     */
    public List<String> argListForStore(AssetTag assetTag) {

        List<String> argList = new LinkedList<String>();

        SpaceEnum stagingSpace = getStagingSpaceName(assetTag);

        argList.add(stagingSpace.name());

        argList.add(getMediaFileName(assetTag, stagingSpace));
        argList.add(getThumbFileName(assetTag));
        argList.add(getRepoFileName(assetTag));
        if (assetTag.getMediaUrl() != null && assetTag.getType().equals("SWF")) {
            argList.add(assetTag.getVersion() >= 9 ? "AVM2" : "AVM1");
        }

        return argList;
    }

    public String[] argArrForUpdate(OperationEnum operation, AssetTag before, AssetTag after) {
        List<String> argList = argListForUpdate(operation, before, after);
        return argList.toArray(new String[argList.size()]);
    }

    public String argStringForUpdate(OperationEnum operation, AssetTag before, AssetTag after) {
        return argListToString(argListForUpdate(operation, before, after));
    }

    /**
     * The list always has seven entries: operation, temp-dir tag, before and after repository
     * names, media path, thumbnail path, and the SWF flag or "NA". Additional media adds an
     * eighth, DONOTUPDTHUMB.
     */
    public List<String> argListForUpdate(OperationEnum operation, AssetTag before, AssetTag after) {

        List<String> argList = new LinkedList<String>();

        SpaceEnum stagingSpace = getStagingSpaceName(after);
        // Bulk staging maps to BULK and the user repository to USER. Every other space, main
        // repository and ebook staging included, maps to MAIN.
        String tempDirEnum = stagingSpace == SpaceEnum.BULKSTAGING ? "BULK" :
                stagingSpace == SpaceEnum.USERREPOSITORY ? "USER" : "MAIN";

        argList.add(operation.name());
        argList.add(tempDirEnum);
        argList.add(getRepoFileName(before));
        argList.add(getRepoFileName(after));
        argList.add(getMediaFileName(after, stagingSpace));
        argList.add(getThumbFileName(after));
        if (after.getMediaUrl() != null && after.getType().equals("SWF")) {
            argList.add(after.getVersion() >= 9 ? "AVM2" : "AVM1");
        }
        else {
            argList.add("NA");
        }
        if (after.isAdditionalMedia()) {
            argList.add("DONOTUPDTHUMB");
        }

        return argList;
    }

    public String argStringForLinkMoveShadow(OperationEnum operation, AssetTag before, AssetTag after) {
        return argListToString(argListForLinkMoveShadow(operation, before, after));
    }

    /**
     * No staging lookup is done here, because only the repository names of both versions are
     * passed, always under MAIN.
     */
    public List<String> argListForLinkMoveShadow(OperationEnum operation, AssetTag before, AssetTag after) {

        List<String> argList = new LinkedList<String>();

        argList.add(operation.name());
        argList.add("MAIN");
        argList.add(getRepoFileName(before));
        argList.add(getRepoFileName(after));

        return argList;
    }

    /**
     * Elements are joined with single spaces and no quoting. The replacement of spaces with '+' in
     * getMediaFileName and getThumbFileName keeps each of those paths one token.
     */
    private String argListToString(List<String> argList) {

        StringBuilder sb = new StringBuilder();
        for (String elem : argList) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(elem);
        }
        return sb.toString();
    }

    // Run script on a single file.
    public ScriptResponse single(String incFile, String command, String ... args) {
        return single(incFile, command, false, args);
    }

    public ScriptResponse single(String incFile, String command, boolean echoOff, String ... args) {

        // Without a command, single.sh gets the file and then args. With one, callSubSingle.sh
        // gets the file, the command, and then args.
        String scriptPath = scriptDir + (command == null ? "single.sh" : "callSubSingle.sh");

        CommandLine cmdl = new CommandLine(scriptPath);
        cmdl.addArgument(incFile, false);
        if (command != null) { // inline
            cmdl.addArgument(command, false);
        }
        cmdl.addArguments(args, false);
        return runCommand(cmdl, echoOff);
    }

    // Run script on a list of files passed through a parameter file.
    public int multi(String incFile, String command, String parameterString, boolean isUserContent, boolean stopOnError) {

        // The return value is negative for a failed run, and with FAIL it is a digit result the
        // script wrote back. Without FAIL it is the comma count of a non-blank failure list, and
        // otherwise 0.
        String repoDir = getRepoDir(isUserContent);

        // The name is unique per host and millisecond; host "node1" at 1000 ms gives
        // tempData/node1_1000.ssh under the chosen repository.
        String parameterFile = repoDir + "tempData/" + localHostName + "_" + System.currentTimeMillis() + ".ssh";
        FileCopy fileCopy = null;
        try {
            fileCopy = osAdapterFactory.createFileCopyImpl();
            fileCopy.copyTo(new ByteArrayInputStream(parameterString.getBytes()), parameterFile);
        }
        catch (IOException ex) {
            LOG.error("Cannot write parameter file " + parameterFile);
            // The code is negated so that every error result of this method is negative.
            return -ScriptErrorEnum.ERR_RUN_FAILURE.getCode();
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Parameters written to " + mediaHost + ":" + parameterFile);
        }

        String scriptPath = scriptDir + (command == null ? "multi.sh" : "callSubMulti.sh");
        CommandLine cmdl = new CommandLine(scriptPath);
        cmdl.addArgument(incFile, false);
        if (command != null) { // inline
            cmdl.addArgument(command, false);
        }
        cmdl.addArgument(parameterFile, false);
        if (stopOnError) {
            cmdl.addArgument("FAIL");
        }

        ScriptResponse response = runCommand(cmdl);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The parameter file is read back even after a failed run, because the script writes
            // its results into it. It is not deleted here.
            fileCopy.copyFrom(parameterFile, baos);
        }
        catch (IOException ex) {
            LOG.error("Cannot read result file " + parameterFile);
            return -ScriptErrorEnum.ERR_RUN_FAILURE.getCode();
        }
        String scriptOutput = baos.toString().trim();

        // Without FAIL, a failed run returns the negated exit status whatever the file holds.
        if (!stopOnError && response.isFailure()) { // script call failure
            return -response.exitStatus;
        }
        else if (stopOnError && response.isFailure()) { // failure in multi_sh
            // With FAIL the script writes back into the parameter file; a numeric result there is
            // returned as is (a non-negative value), otherwise, an empty file included, the negated
            // exit status.
            return NumberUtils.isDigits(scriptOutput) ? Integer.valueOf(scriptOutput) : -response.exitStatus;
        }
        else if (!stopOnError && StringUtils.isNotBlank(scriptOutput)) {
            LOG.warn(" !!!! Failures:\n" + scriptOutput);
            // Counts commas in the failure text, so "a.jpg,b.jpg" gives 1.
            return StringUtils.countMatches(scriptOutput, ",");
        }
        // Every path reaching here had a zero exit status, so this returns 0.
        return -response.exitStatus;
    }

    /**
     * A new FileCopy is made per call. The method returns the size that copyTo reports, and
     * IOExceptions go to the caller.
     */
    public long copyToFile(InputStream is, String filename) throws IOException {

        FileCopy fileCopy = osAdapterFactory.createFileCopyImpl();

        if (echoOn) {
            LOG.info(fileCopy.identify() + " >>> Copiing to " + filename);
        }

        long start = System.currentTimeMillis();
        long size = fileCopy.copyTo(is, filename);
        if (LOG.isDebugEnabled()) {
            LOG.info("Elapsed time msec: " + (System.currentTimeMillis() - start));
        }

        return size;
    }

    public long copyFromFile(String filename, OutputStream os) throws IOException {

        FileCopy fileCopy = osAdapterFactory.createFileCopyImpl();

        if (echoOn) {
            LOG.info(fileCopy.identify() + " >>> Copiing from " + filename);
        }

        long start = System.currentTimeMillis();
        long size = fileCopy.copyFrom(filename, os);
        if (LOG.isDebugEnabled()) {
            LOG.info("Elapsed time msec: " + (System.currentTimeMillis() - start));
        }
        return size;
    }

    /**
     * Builds an http URL on mediaHost with the default port and the path as given. It returns null
     * if construction throws.
     */
    public URL pathToUrl(String path) {
        URL url = null;
        try {
            url = new URL("http", mediaHost, path);
        }
        catch (MalformedURLException ex) {
            LOG.debug("This should never happen: " + path + " is invalid URL.");
        }

        return url;
    }

    /**
     * Without a media URL, the space comes from the repository key for the user flag, such as host
     * h giving "h/user_repository". With a URL, resolveSpace decides. A missing key throws
     * IllegalArgumentException.
     */
    public SpaceEnum getStagingSpaceName(AssetTag assetTag) {

        URL mediaUrl = assetTag.getMediaUrl();

        SpaceEnum spaceEnum = null;

        if (mediaUrl == null) {
            String spaceNameKey = mediaHost + (assetTag.isUserContent() ? "/user_" : "/") + "repository";
            spaceEnum = spaceEnumMap.get(spaceNameKey);
            Assert.notNull(spaceEnum, "Wrong spaceEnum key " + spaceNameKey);
        }
        else {
            spaceEnum = resolveSpace(mediaUrl);
        }

        return spaceEnum;
    }

    /**
     * Produces host_user_millis, or host_millis when userName is null. The result has no
     * extension.
     */
    public String generateTempFileName(String userName) {
        return localHostName + "_" + (userName == null ? "" : userName + "_") + System.currentTimeMillis();
    }

    // get relative remaining media path after the staging root
    public String getMediaFileName(AssetTag assetTag, SpaceEnum stagingSpace) {

        URL mediaUrl = assetTag.getMediaUrl();

        // A space without a staging root gives null here, which is passed to
        // TextUtil.stripTailOfFolder unchanged.
        String stagingRoot = stagingRootMap.get(stagingSpace);

        // "NONE" stands for no media. Spaces become '+' so the value stays one token in the
        // space-joined argument string.
        String mediaFile = mediaUrl == null ? "NONE" : TextUtil.stripTailOfFolder(mediaUrl, stagingRoot);
        return mediaFile.replace(" ", "+");
    }

    public String getThumbFileName(AssetTag assetTag) {

        URL thumbUrl = assetTag.getThumbUrl();

        // Thumbnails are taken relative to a "tempData" folder whatever their space, and "NONE"
        // marks no thumbnail.
        String thumbFile = thumbUrl == null ? "NONE" : stripTempFileName(thumbUrl);
        return thumbFile.replace(" ", "+");
    }


    /**
     * External assets are prefixed with their access type string and others with "NULL". A
     * non-external asset with repoPath "a/b.jpg" gives "NULL/a/b.jpg".
     */
    public String getRepoFileName(AssetTag assetTag) {
        // special code for external files
        return (assetTag.isExternal() ? assetTag.getAccessTypeString() : "NULL") + "/" + assetTag.getRepoPath();
    }

    private String stripTempFileName(URL tempUrl) {
        return TextUtil.stripTailOfFolder(tempUrl, "tempData");
    }

    public Map<String, String[]> getMimeTypes(AssetBase.UniverseEnum universe) {
        // Only the USER universe uses the user mime types; every other value, null included, uses
        // the thumbnailer's.
        return AssetBase.UniverseEnum.USER == universe ? userMimeTypeInfo.getMimeTypes() : thumbnailerInfo.getMimeTypes();
    }

    /**
     * Resolve SpaceEnum from the URL.
     * Staging spaces are matched by the first two path segments, repositories by the first one.
     * @param url URL
     * @return SpaceEnum
     */
    public SpaceEnum resolveSpace(URL url) {

        // For host h and path "/repository/cms_upload/up/x.jpg", the split gives "", "repository",
        // "cms_upload", ..., so the two-segment key "h/repository/cms_upload" hits BULKSTAGING. A
        // URL with fewer than two path segments throws ArrayIndexOutOfBoundsException.
        String host = url.getHost();

        String[] spaceNameKeys = new String[2];

        // For another host both keys stay null, HashMap.get(null) finds nothing, and the assertion
        // below throws.
        if (mediaHost.equals(host)) {
            String[] path = url.getPath().split("/");
            spaceNameKeys[1] = host + "/" + path[1] ;
            spaceNameKeys[0] = spaceNameKeys[1] + "/" + path[2] ;
        }

        SpaceEnum spaceEnum = null;

        // The two-segment key is tried first, so a staging subfolder wins over the repository that
        // contains it. "/repository/tempData/x" misses the longer key and resolves to
        // MAINREPOSITORY.
        for (String spaceNameKey: spaceNameKeys) {
            spaceEnum = spaceEnumMap.get(spaceNameKey);
            if (spaceEnum != null) {
                break;
            }
        }

        Assert.notNull(spaceEnum, "Wrong spaceEnum keys " + ArrayUtils.toString(spaceNameKeys));
        return spaceEnum;
    }

    public URL compressMedia(URL mediaUrl, String archivePathName, boolean isZip) {

        Assert.notNull(mediaUrl);

        SpaceEnum spaceEnum = resolveSpace(mediaUrl);

        String stagingRoot = this.stagingRootMap.get(spaceEnum);

        // This is the media path relative to its space's staging root, as the compress script
        // expects.
        String mediaPath = TextUtil.stripTailOfFolder(mediaUrl, stagingRoot);

        if (StringUtils.isEmpty(archivePathName)) {
            // When no archive name is given, it is the media file name plus ".zip".
            archivePathName = TextUtil.getFileName(mediaUrl.toString()) + ".zip";
        }

        String command = isZip ? "zipFile" : "tarGzipFile";

        // Runs callSubSingle.sh with "compress" as the file and zipFile or tarGzipFile as the
        // command, followed by the space name, relative path and archive name.
        ScriptResponse response = single("compress", command, new String[]{spaceEnum.name(), mediaPath, archivePathName});

        if (response.isFailure()) {
            LOG.error("Failed to compress media at " + mediaUrl);
            return null;
        }

        // The archive URL always points into the main repository's tempData, whatever space the
        // media came from; the path is relative to contentDir, as toFilePath and resolveSpace read
        // it.
        return pathToUrl(mainRepoDir.substring(contentDir.length() - 1) + "tempData/" + archivePathName);
    }

    /**
     * Reverses the contentDir-relative URL paths made by storeMedia and compressMedia. With
     * contentDir "/data/" and path "/X/a.zip", the joined "/data//X/a.zip" becomes
     * "/data/X/a.zip". Every "//" in the result is collapsed, not only the joint.
     */
    public String toFilePath(URL mediaURL) {
        return (contentDir + mediaURL.getPath()).replace("//" , "/");
    }

    // Parses the last line of the scan output; its third space-separated field before the quoted part is the count.
    public long parseScanResponse(String response) {
        // Blank input gives 0. Otherwise only the last newline-separated line is parsed, and any
        // format mismatch gives 0 with a warning.
        if (StringUtils.isBlank(response)) {
            return 0L;
        }
        StringTokenizer st = new StringTokenizer(response, "\n");
        String line = null;
        while (st.hasMoreTokens()) {
            line = st.nextToken();
        }
        // Exactly one quoted tail is allowed. `a b 3 c d "f"` splits into "a b 3 c d " and "f",
        // and Java drops the trailing empty part.
        String[] tokens = line.split("\"");
        if (tokens.length != 2) {
            LOG.warn("Invalid string format: " + line);
            return 0L;
        }
        // Trailing empty strings are dropped by split, so "a b 3 c d " yields five tokens and the
        // method returns 3.
        String[] attrTokens = tokens[0].split(" ");
        if (attrTokens.length != 5) {
            LOG.warn("Invalid string format: " + tokens[0]);
            return 0L;
        }

        if (!NumberUtils.isNumber(attrTokens[2])) {
            LOG.warn("Invalid number " + attrTokens[2]);
            return 0L;
        }

        return Long.valueOf(attrTokens[2]);
    }

    /**
     * Store media in from the stream in a temporary folder.
     * @param request StoreMediaRequest
     * @return a URL of temporary location of the new media.
     */
    public URL storeMedia(StoreMediaRequest request) {

        Assert.hasText(request.getFileExtension());
        // The extension is required and lower-cased, so "JPG" is stored as ".jpg".
        String ext = request.getFileExtension().toLowerCase();

        String tempFileName = generateTempFileName(request.getUserName());

        String tempFileNameExt = tempFileName + "." + ext;
        // The host, user name and extension all end up in this name. A user name or extension
        // holding '/' or '\' is rejected here, so the file stays directly inside tempData.
        Assert.isTrue(tempFileNameExt.indexOf('/') < 0 && tempFileNameExt.indexOf('\\') < 0,
                "Invalid file name " + tempFileNameExt);

        // The target folder is the tempData folder of the main or the user repository, chosen by
        // the request's user flag.
        String tempFileNamePath = getRepoDir(request.isUserContent()) + "tempData/" + tempFileNameExt;

        if (LOG.isDebugEnabled()) {
            LOG.debug("Storing media to " + mediaHost + ":" + tempFileNamePath);
        }
        try {
            // Any failure is logged with its cause and replaced by a generic
            // UnexpectedServiceException message.
            copyToFile(request.getMediaData(), tempFileNamePath);
        }
        catch (Exception ex) {
            String errorMessage = "Upload error.";
            LOG.error(" !!! " + errorMessage, ex);
            throw new UnexpectedServiceException(errorMessage);
        }
        // The URL path is relative to contentDir, as toFilePath and resolveSpace read it.
        return pathToUrl(tempFileNamePath.substring(contentDir.length() - 1));
    }

    @Override
    public void afterPropertiesSet() {
        // Rechecks the three settings that the maps and script paths depend on, then rebuilds both
        // maps from scratch on each call.
        Assert.hasText(mediaHost);
        Assert.hasText(contentDir);
        Assert.hasText(scriptDir);

        spaceEnumMap = new HashMap<String, SpaceEnum>();

        // The keys use mediaHost plus path segments, which is the form resolveSpace and
        // getStagingSpaceName build from URLs.
        spaceEnumMap.put(mediaHost + "/repository", SpaceEnum.MAINREPOSITORY);
        spaceEnumMap.put(mediaHost + "/user_repository", SpaceEnum.USERREPOSITORY);
        spaceEnumMap.put(mediaHost + "/repository/cms_upload", SpaceEnum.BULKSTAGING);
        spaceEnumMap.put(mediaHost + "/repository/ebook_staging", SpaceEnum.EBOOKSTAGING);

        stagingRootMap = new HashMap<SpaceEnum, String>();
        // The roots are relative to contentDir and are what getMediaFileName and compressMedia cut
        // from media URLs.
        stagingRootMap.put(SpaceEnum.MAINREPOSITORY, "repository/tempData");
        stagingRootMap.put(SpaceEnum.USERREPOSITORY, "user_repository/tempData");
        stagingRootMap.put(SpaceEnum.BULKSTAGING, "repository/cms_upload/up");
        stagingRootMap.put(SpaceEnum.EBOOKSTAGING, "repository/ebook_staging/ebook");
    }

    // Operations correspond to shell functions.
    public enum OperationEnum {
        /**
         * The constant's name(), not its description, is what the argument builders pass as the
         * first script argument.
         */
        LN("symlink"),
        CP("copy clone"),
        MV("move");

        private final String description;

        OperationEnum(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }


    public enum ScanResultEnum {
        CLEAN, INFECTED, WRONG_TYPE, FILE_NOT_FOUND, FAILED_TO_EXECUTE, PARSING_ERRORS, DUPLICATE_FILE
    }

}
