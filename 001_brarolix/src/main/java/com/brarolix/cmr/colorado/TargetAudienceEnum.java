/*
 * Audiences an asset can target, plus the attribute name TARGET_AUDIENCE and short name TRGA used
 * with these values.
 */
package com.brarolix.cmr.colorado;

public enum TargetAudienceEnum {

    STUDENTS, FAMILIES, TEACHERS, ADMINISTRATORS;
    
    /*************************************************
     *												 *
     * 		--  METADATA ATTRIBUTE DEFINITION --	 *
     *												 *
     ************************************************/

    public static final String ATTR_NAME      = "TARGET_AUDIENCE";
    public static final String ATTR_SHORT_NM  = "TRGA";

}
