package com.brarolix.cmr.colorado;

/**
 * Access Type attribute controlling content switching on user login to 
 * include non-premium or premium content  
 * 
 */

public enum AccessTypeEnum {
	/**
	 * Reordering these constants changes ordinal() and compareTo results.
	 */
	PUBLIC, 
	PROTECTED, 
	PREMIUM;
	
	public static final String ATTR_NAME = "ACCESS_TYPE";
	public static final String ATTR_SHORT_NM = "ACC";

}
