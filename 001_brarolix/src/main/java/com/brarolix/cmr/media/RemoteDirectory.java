/*
 * Models a remote folder as a RemoteFile whose children are held as a folder list, a file list and
 * a combined list with folders first. The size is summed from the children. The date and entry
 * count come from the children unless they were set explicitly. The browser sets the count on
 * folders it lists without loading their contents.
 */
package com.brarolix.cmr.media;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class RemoteDirectory extends RemoteFile
{
    public static final long serialVersionUID = 1L;
    
	/**
	 * Filled once, at construction, with the elements of both lists. Later changes to the passed
	 * lists show in getFolders and getFiles but not here, nor in the size, date or count derived
	 * from this list.
	 */
	private List<RemoteFile> allEntries = new LinkedList<RemoteFile>();
	private List<RemoteDirectory> folders;
	private List<RemoteFile> files;
	
	/**
	 * Null until setNumEntries is called; once set, it takes precedence over the size of
	 * allEntries.
	 */
	private Integer numEntries;

	public RemoteDirectory(String path, List<RemoteDirectory> folders,
			List<RemoteFile> files, Date lmDate) 
	{
		// prepare the RemoteFile object
	    super(path, 0, lmDate);
	    
		// assign children
		this.folders = folders;
		this.files = files;
		if (folders!=null) allEntries.addAll(folders);
		if (files!=null) allEntries.addAll(files);
	}
	
	public void setNumEntries(int numEntries)
	{
	    this.numEntries = numEntries;
	}
	
	// access to folders
	public Collection<RemoteDirectory> getFolders()
	{
    	if (folders==null) return Collections.emptyList();
    		
    	return Collections.unmodifiableList(folders);
	}
	/**
	 * Linear search that returns the first folder whose last path segment equals the name. Returns
	 * null when none matches or no folder list was given.
	 */
	public RemoteDirectory getFolder(String folderName)
	{
		// default
		RemoteDirectory folder = null;
		
		if (folders!=null)
    		for (RemoteDirectory rfolder : folders)
    		{
    			if (rfolder.getName().equals(folderName))
	            {
    				folder = rfolder;
    				break;
	            }
    		}
		
		return folder;
	}
	public int getNumFolders() 
	{
	    if (folders==null) return 0;
	        
	    return folders.size();
	}
	
	// access to files
	public Collection<RemoteFile> getFiles()
	{
	    if (files==null) return Collections.emptyList();
	    
	    return Collections.unmodifiableList(files);
	}
	public RemoteFile getFile(String fileName)
	{
		// default
		RemoteFile file = null;
		
		if (files!=null)
    		for (RemoteFile rfile : files)
    		{
    			if (rfile.getName().equals(fileName))
	            {
    				file = rfile;
    				break;
	            }
    		}
		
		return file;
	}
	public int getNumFiles()
	{
	    if (files==null) return 0;
	    
	    return files.size();
	}
	
	// generic access to all entries
	public Collection<RemoteFile> getAllEntries()
	{
		return Collections.unmodifiableCollection(allEntries);
	}	
	public int getNumEntries()
	{
	    if (numEntries!=null) return numEntries;
	    
	    return allEntries.size();
	}
	
	// computed directory date: the latest date of a child
	public Date getLmDate()
	{
	    if (lmDate!=null) return lmDate;
	    
		Date compDate = null;
		
		for (RemoteFile entry : allEntries)
			if (entry.getLmDate()!=null) 				
				if (compDate==null || entry.getLmDate().after(compDate)) 
					compDate = entry.getLmDate();
		
		return compDate;
	}
	
	// computed directory size: the sum of children sizes
	public long getSize()
	{
		long size = 0;
		
		for (RemoteFile file : allEntries)
            size += file.getSize();
		
		return size;
	}
	/**
	 * Divides by a float so that a partial kilobyte rounds up, e.g. 1500 bytes gives 2.
	 */
	public long getSizeKb()
	{
	    return (long) Math.ceil(getSize()/RemoteFile.KB);
	}
}
