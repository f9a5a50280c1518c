package com.brarolix.cmr.colorado;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ThumbChangeEnum {
	
	/** 
     * Nothing to indicate a thumb could be used 
     * This is  because asset is internal and thumbnail is not uploaded yet
     */
	TC_NOTHUMB,
	
	/**
	 * No thumbnail required
	 */
	TC_NOCHANGE,
	
    /** Thumbnail must be replaced in the staging locations. This implies that thumbnail path is not changed */
    TC_CHANGETHUMB,
    
    /**
     * Thumbnail path was changed in the repository. This implies that thumbnail must be removed from the old path and put into the new path.
     * This also implies that new thumbnail was uploaded and that information about it is contained in the asset
     */    
    TC_CHANGEPATH,
    
    /**
     * New thumbnail was added in the repository
     */
    TC_ADD,
        
    /**
     * Thumbnail was deleted from repository. This implies that we have to delete it from the repository location
     */
    TC_REMOVE;
    
    
    /**
     * Changes that need a new thumbnail file to be supplied.
     */
    public static final List<ThumbChangeEnum> THUMBREQUIRED = Collections.unmodifiableList( Arrays.asList( TC_ADD, TC_CHANGETHUMB ) );
	
    /**
     * Every change except TC_NOTHUMB and TC_NOCHANGE triggers an action.
     */
    public static final List<ThumbChangeEnum> THUMBACTIONREQUIRED = Collections.unmodifiableList(Arrays.asList(TC_ADD, TC_REMOVE, TC_CHANGETHUMB, TC_CHANGEPATH));
    
}
