/*
 * Holds a remote path with its byte size and last-modified date, and derives the name, extension
 * and rounded-up kilobyte size from them. Ordering and hashing use only the path.
 */
package com.brarolix.cmr.media;

import com.brarolix.mt.commons.vo.BaseVO;

import java.util.Date;

import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public class RemoteFile extends BaseVO implements Comparable<RemoteFile>
{
	private static final long serialVersionUID = 1L;
	
	protected String path;
	protected long size;
	protected Date lmDate;
	
	/**
	 * A float, so that size/KB keeps the fraction and Math.ceil rounds up, e.g. 1025 bytes gives
	 * 2.
	 */
	public final static float KB = 1024;
	
	public RemoteFile(String path, long size, Date lmDate)
	{
	    Assert.notNull(path);
	    
		// prepare RemoteFile object
		this.path = path;
		this.size = size;
		this.lmDate = lmDate;
	}
	
	public String getPath()
	{
		return path;
	}
	
	public long getSize() 
	{
		return size;
	}
	public long getSizeKb()
	{
	    return (long) Math.ceil(size/KB );
	}
	
	public Date getLmDate()
    {
        return lmDate;
    }
	
    // short name of the current file: file.ext
    public String getName()
    {
        // Takes the text after the last slash, e.g. "dir/a.txt" gives "a.txt", for which
        // getExtension gives "txt".
        return StringUtils.getFilename(path);
    }
    
    // extension of the current file: ext
    public String getExtension()
    {
    	return StringUtils.getFilenameExtension(path);
    }
    
    // Comparable methods
    public int compareTo(RemoteFile o) 
    {		
		// Lexicographic order of the full paths.
		return this.path.compareTo(o.path);
	}
    
    @Override
    public int hashCode()
    {
    	return path.hashCode();
    }
}
