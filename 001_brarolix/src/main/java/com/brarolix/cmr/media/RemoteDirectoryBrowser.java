/*
 * Reads and changes a remote file tree by building shell commands, running them through
 * MediaHelper and parsing the text output into RemoteDirectory and RemoteFile objects. Each path
 * that enters a command goes through quotePath first. Listings come from find with ls-style lines.
 * getDirectoryEntries parses these, pairing each folder line with a following entry-count line,
 * while the string constructor of DirectoryEntry checks a single line for one path. A null or
 * false return signals that a command or a parse failed.
 */
package com.brarolix.cmr.media;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;

public class RemoteDirectoryBrowser 
{
	private static final Log LOG = LogFactory.getLog(RemoteDirectoryBrowser.class);

	/**
	 * Injected by Spring; every remote command and stream transfer goes through it.
	 */
	@Autowired
    private MediaHelper mediaHelper;
	
	// browse folders, files or both
	// get date for the browsed folder alone when it has no entries
    public static enum FileMaskEnum { D, F, DF }
	/**
	 * The mask selects which lists are loaded, and the other list stays empty. A null from either
	 * listing means its command failed, so null is returned. The folder's own date is fetched only
	 * when both lists are empty, since otherwise RemoteDirectory derives it from the children. A
	 * null mask loads nothing and so always reaches that date lookup.
	 */
	public RemoteDirectory browseFolder(String path, FileMaskEnum mask)
    {
		// prepare parameters
        Assert.hasText(path);
        
		List<RemoteDirectory> folders = new LinkedList<RemoteDirectory>();
		if (mask==FileMaskEnum.D || mask==FileMaskEnum.DF)
        {
	        folders = getFolders(path);
	        if (folders==null) return null;
        }
        
        List<RemoteFile> files = new LinkedList<RemoteFile>();
		if (mask==FileMaskEnum.F || mask==FileMaskEnum.DF)
        {
	        files = getFiles(path);
	        if (files==null) return null;
        }
        
        // get directory date if necessary
        Date lmDate = null;
        if (folders.size()==0 && files.size()==0)
        	lmDate = getLmDate(path);
        
        // prepare the RemoteDirectory object
        return new RemoteDirectory(path, folders, files, lmDate);
    }

	// browse file
	public RemoteFile browseFile(String path)
	{              
	    // prepare parameters
	    Assert.hasText(path);
	    
        // Requires two elements after splitting: "a/b" and "/a" pass, while "a" and "a/" split to
        // one element and are rejected.
        String[] arr = path.split("/");
        if (arr.length<2)
        {
            LOG.error("Invalid path :" + path);
            return null;
        }
        
        String quotedPath = quotePath(path);
	    
	    // -g and -G drop owner and group, so five fields precede the name. -Q quotes the name, and
	    // long-iso gives date and time as two fields. This is the layout DirectoryEntry parses.
	    String command = "ls -gGQl --time-style long-iso " + quotedPath;
	    MediaHelper.ScriptResponse response = mediaHelper.runCommand(command);
	    if (response.isFailure()) return null;
	    // The parsed name must equal the path, so the listing must echo the path as it was
	    // requested.
	    DirectoryEntry entry = new DirectoryEntry(path, response.responseText);
	    
	    return (entry.error) ? null :
	        new RemoteFile(path, entry.sizeBytes, entry.lmDate);
	}
	
	// create or replace a folder
    public RemoteDirectory createFolder(String path, boolean returnExisting)
    {
        // prepare parameters
        Assert.hasText(path);
        
        String[] arr = path.split("/");
        if (arr.length<2)
        {
            LOG.error("Invalid path :" + path);
            return null;
        }
        
        String quotedPath = quotePath(path);
        
        // prepare command
        StringBuffer sb = new StringBuffer();
        // A regular file at the path is removed first, and mkdir runs only if no directory exists
        // there, so an existing directory is kept. With returnExisting, the final ls -Qd lists the
        // directory.
        sb.append("test -f ").append(quotedPath).append(" && rm ").append(quotedPath).append(" ; ");
        sb.append("! test -d ").append(quotedPath).append(" && mkdir ").append(quotedPath);
        if (returnExisting)
            sb.append(" ; ls -Qd ").append(quotedPath);
        
        MediaHelper.ScriptResponse response = mediaHelper.runCommand(sb.toString());
        if (response.isFailure()) return null;
        
        // The response text is not read; the result has no children and no date, so its size is 0
        // and its date null.
        return new RemoteDirectory(path, null, null, null);
    }
	
	// delete folder
    public boolean deleteFolder(String path)
    {
        // prepare parameters
        Assert.hasText(path);
        
        String[] arr = path.split("/");
        if (arr.length<2)
        {
            LOG.error("Invalid path :" + path);
            return false;
        }
        
        String quotedPath = quotePath(path);
        
        // prepare command
        StringBuffer sb = new StringBuffer();
        // rm -rf removes the folder with all its contents and still exits with status 0 when the
        // path is absent.
        sb.append(" rm -rf ").append(quotedPath).append(" ;");
        
        MediaHelper.ScriptResponse response = mediaHelper.runCommand(sb.toString());
        if (response.isFailure()) return false;
        
        return true;
    }
	
	// create or replace a file from a data stream
	public RemoteFile createFile(InputStream dataStream, String path, Errors errors, boolean verify)
	{
	    // prepare parameters
	    Assert.hasText(path);
	    
	    String quotedPath = quotePath(path);
	    
	    // prepare command
	    StringBuffer sb = new StringBuffer("test -f ");
        // The trailing echo makes the sequence end with output and a zero exit status even when
        // there was no file to remove.
        sb.append(quotedPath).append(" && rm ").append(quotedPath).append(" ; echo .");
        
        MediaHelper.ScriptResponse response = mediaHelper.runCommand(sb.toString());
	    if (response.isFailure()) 
	    {
	        errors.reject("FileLookupFailure", "File lookup failed.");
	        return null;
	    }
	    
        // copy data stream to remote file
	    try 
	    { 
	    	// Any exception is logged, recorded in errors and turned into a null result. With
	    	// verify, the file is listed again to get its real size and date; without it, size 0
	    	// and a null date are returned.
	    	mediaHelper.copyToFile(dataStream, path);
	    }
	    catch (Exception e) 
	    {
	        String errorMessage = "Upload error.";
	        LOG.error(" !!! " + errorMessage, e);
	        errors.reject("UploadIOerror", errorMessage); 
	        return null;
	    }
	    
	    // get the just uploaded file
	    return (verify) ? browseFile(path) :
	    	new RemoteFile(path, 0, null);
	}
	
	// delete single file	
    public boolean deleteFile(String path)
    {
        // prepare parameters
        Assert.hasText(path);
        
        // No segment-count check is made here, unlike the folder methods; the quoted path goes
        // straight to rm.
        String quotedPath = quotePath(path);
        
        // prepare command
        StringBuffer sb = new StringBuffer("rm ");
        sb.append(quotedPath);
        
        MediaHelper.ScriptResponse response = mediaHelper.runCommand(sb.toString());
        return (response.isFailure()) ? false : true;
    }
	
	// extract a zip file 
	 public boolean unzip(String filePath)
	    {
	        // prepare parameters
	        if (!StringUtils.hasText(filePath)) return false;
	        
	        String fileName = StringUtils.getFilename(filePath);
	        String fileNameExtension = StringUtils.getFilenameExtension(filePath);
	        // A path without an extension, such as "a/b/c", returns false before any command runs.
	        if(!StringUtils.hasText(fileNameExtension)) return false;
	        // The folder is everything before the slash that precedes the name, e.g. for
	        // "a/b/c.zip" the name "c.zip" starts at index 4, giving folder "a/b". The path is
	        // expected to contain a directory part.
	        String folderPath = filePath.substring(0, filePath.lastIndexOf(fileName) - 1);
	        // Passes the folder and the archive path to MediaHelper.single under the names
	        // compress and unzipSimple.
	        MediaHelper.ScriptResponse response = mediaHelper.single("compress", "unzipSimple", new String[]{folderPath, filePath});
	        return (response.isFailure()) ? false : true;
	    }
	    
	 // list sub-folders of given directory path
	private List<RemoteDirectory> getFolders(String path)
	{
		// find reports the folder itself as "." and each direct subfolder, and the script is run
		// on each. Its output per folder must be a listing line followed by a count line, which is
		// the pairing getDirectoryEntries enforces.
		String commandLine =
			"cd " + quotePath(path) + " && " +
			"find . -maxdepth 1 -type d " +
			"-exec " + mediaHelper.getScriptDir() + "countEntries.sh {} \\;";
			
		List<DirectoryEntry> entries = getDirectoryEntries(commandLine, FileMaskEnum.D);
		if (entries==null) return null;

		List<RemoteDirectory> folders = new LinkedList<RemoteDirectory>();
		for (DirectoryEntry entry : entries)
		{
			// Child paths are built from the browsed path and the bare name. The entry count is
			// set because the child lists are not loaded.
			RemoteDirectory folder = new RemoteDirectory(path + "/" + entry.name, null, null, entry.lmDate);
			folder.setNumEntries(entry.numEntries);	
			folders.add( folder );
		}
		
		// Sorting uses RemoteFile.compareTo, so the result is ordered by full path.
		Collections.sort(folders);
		
		return folders;
	}	
	
	// list files of given directory path
	private List<RemoteFile> getFiles(String path)
	{
		// Each regular file directly inside the folder is listed with the same ls options as
		// browseFile, one line per file.
		String commandLine = 
			"cd " + quotePath(path) + " && " +
			"find . -maxdepth 1 -type f " +
			"-exec ls -gGQl --time-style long-iso {} \\;";

		List<DirectoryEntry> entries = getDirectoryEntries(commandLine, FileMaskEnum.F);
		if (entries==null) return null;

		List<RemoteFile> files = new LinkedList<RemoteFile>();
		for (DirectoryEntry entry : entries)
			files.add( new RemoteFile(path + "/" + entry.name, entry.sizeBytes, entry.lmDate) );
		
		Collections.sort(files);
		
		return files;
	}		
	
	// get date for the browsed folder alone (eg not of its content)
	private Date getLmDate(String path)
	{
		// -d lists the directory itself rather than its contents, so a single line comes back for
		// DirectoryEntry to check.
		String commandLine = 
			"ls -GgQld --time-style long-iso " + quotePath(path);
			
		MediaHelper.ScriptResponse response = mediaHelper.runCommand(commandLine);
		if (response.isFailure()) return null;
		DirectoryEntry entry = new DirectoryEntry(path, response.responseText);
		
		return (entry.error) ? null :
			entry.lmDate;
	}
	
	// wrap a path in double quotes for the shell, escaping the characters still interpreted there
	private static String quotePath(String path)
	{
		// Inside double quotes the shell still treats double quote, backslash, dollar and backtick
		// specially, so each gets a backslash, e.g. a$b becomes "a\$b" including the quotes.
		StringBuilder sb = new StringBuilder("\"");
		for (char c : path.toCharArray())
		{
			if (c=='"' || c=='\\' || c=='$' || c=='`') sb.append('\\');
			sb.append(c);
		}
		return sb.append('"').toString();
	}
	
	// output elements per line: permissions, links, size, date, time, quoted name;
	// for directories a following line holds the number of entries
	private List<DirectoryEntry> getDirectoryEntries(String commandLine, FileMaskEnum type)
	{
		// get directory content
		MediaHelper.ScriptResponse response = mediaHelper.runCommand(commandLine);
		// A failed command gives null, which callers pass on as failure; output with no lines
		// gives an empty list.
		if (response.isFailure()) return null;

		// parse each full line for entry properties
		List<DirectoryEntry> entries = new LinkedList<DirectoryEntry>();
		StringTokenizer t = new StringTokenizer(response.responseText, "\n");
		int index = 0;
		while (t.hasMoreTokens())
		{
			// In a folder listing the lines come in pairs of listing line and count line, so each
			// pass must start at an even index. Every skip below therefore also consumes the count
			// line to keep this pairing.
			Assert.isTrue(type!=FileMaskEnum.D || index%2==0);
			
			// check quoted name 
			String line = t.nextToken();
			
			index++;
			
			// -Q quotes the name, so a valid line splits into the attribute text and the name. A
			// name holding escaped quotes gives more pieces and is skipped.
			String[] tokens = line.split("\"");
			if (tokens.length!=2)
			{
				LOG.warn("Invalid string format: " + line);
				
				// number of folder entries
				if (type==FileMaskEnum.D) 
				{
					t.nextToken();
					index++;
				}
				
				continue;
			}
			
			// check local file name w/o path
			String[] nameTokens = tokens[1].split("/");
			// find names entries "./name", which splits into two parts. The folder itself, ".",
			// yields one part and is skipped without a warning.
			if (nameTokens.length!=2)
			{
				// ignore current folder
				if (!".".equals(nameTokens[0])) 
					LOG.warn("Invalid string format: " + tokens[1]);
					
				// number of folder entries
				if (type==FileMaskEnum.D)
				{
					t.nextToken();
					index++;
				}
				
				continue;
			}
			
			// check hidden name
			String entryName = nameTokens[1];
			// Hidden entries are left out of the result.
			if (entryName.startsWith("."))
			{
				// number of folder entries
				if (type==FileMaskEnum.D)
				{
					t.nextToken();
					index++;
				}
				
				continue;
			}
			
			// check properties string
			String[] attrTokens = tokens[0].split(" ");
			// Five space-separated fields are expected: permissions, link count, size, date and
			// time. The space before the opening quote adds no element, because split drops
			// trailing empty strings.
			if (attrTokens.length!=5)
			{
				LOG.warn("Invalid string format: " + tokens[0]);
				
				// number of folder entries
				if (type==FileMaskEnum.D)
				{
					t.nextToken();
					index++;
				}
				
				continue;
			}
			
			// Long.valueOf throws on a non-numeric size field; only a bad date is tolerated, and
			// it leaves the date null.
			long sizeBytes = Long.valueOf(attrTokens[2]);

			// check date format
			String dateStr = attrTokens[3] + " " + attrTokens[4];
			Date lmDate = null;
			try 
			{
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				lmDate = dateFormat.parse(dateStr);
			}
			catch (ParseException e) { LOG.warn("Invalid date format: " + dateStr); }

			// number of folder entries
			int numEntries = 0;
			if (type==FileMaskEnum.D)
			{
				// The stored count is the number on the count line less one.
				numEntries = Integer.valueOf(t.nextToken()) - 1;
				
				index++;
			}
			
			DirectoryEntry entry = new DirectoryEntry(entryName, sizeBytes, lmDate, numEntries); 
			entries.add(entry);
		}
		
		return entries;
	}
	
	//
	// internal classes, enums and containers
	//

	private static class DirectoryEntry
	{
		/**
		 * Fields of one parsed entry. The single-line constructor sets error when the response is
		 * unusable and then leaves the remaining fields at their defaults.
		 */
		String name;
		long sizeBytes;
		Date lmDate;
		int numEntries;
		
		boolean error;
		
		public DirectoryEntry(String name, long sizeBytes, Date lmDate, int numEntries)
		{
			this.name = name;
			this.sizeBytes = sizeBytes;
			this.lmDate = lmDate;
			this.numEntries = numEntries;
		}
		
		/**
		 * Parses output for exactly one path. Blank output, more than one line, a name other than
		 * path, or a wrong field count each set error and stop parsing.
		 */
		public DirectoryEntry(String path, String response)
        {
		    // check parameters
		    if (!StringUtils.hasText(response))
            {
                LOG.warn("Invalid string format: " + response);
                error = true;
                return;
            }

		    StringTokenizer t = new StringTokenizer(response, "\n");
            String line = null;
		    
		    // check for a single entry
			int numLines = 0;
            // StringTokenizer skips empty tokens, so trailing or doubled newlines do not count as
            // extra lines.
            while (t.hasMoreTokens())
            {
                numLines++;
                line = t.nextToken();
            }
            if (numLines>1)
            {
                LOG.warn("Invalid string format: " + response);
                error = true;
                return;
            }
		    
            // check quoted name 
			String[] tokens = line.split("\"");
			
			if (tokens.length!=2)
			{
				LOG.warn("Invalid string format: " + line);
				
				this.error = true;
				return;
			}
			
			// check name against the requested path
			String name = tokens[1];
			// The quoted name must match the requested path character for character, so a listing
			// of any other entry is rejected.
			if (!path.equals(name))
			{
			    LOG.warn("Invalid entry " + name);
			    
                this.error = true;
                return;
			}
			
			// check properties string
			String[] attrTokens = tokens[0].split(" ");
			if (attrTokens.length!=5)
			{
				LOG.warn("Invalid string format: " + tokens[0]);
				
				this.error = true;
				return;
			}
			
			this.sizeBytes = Long.valueOf(attrTokens[2]);

			// check date format
			String dateStr = attrTokens[3] + " " + attrTokens[4];
			try 
			{
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				this.lmDate = dateFormat.parse(dateStr);
			}
			catch (ParseException e) { LOG.warn("Invalid date format: " + dateStr); }
        }
	}
	
	public boolean ftpFile(String remotefilePath ,String localFilePath){
		try {
			// FileUtils.openOutputStream creates missing parent folders for the local file before
			// MediaHelper copies into it. Any exception is logged and returns false.
			mediaHelper.copyFromFile(remotefilePath, FileUtils.openOutputStream(new File(localFilePath)));
			return true;
		} catch (Exception e) {
			String message = "Cannot read remote file " + remotefilePath;
			LOG.error(message, e);
			return false;
		} 
	}
}
