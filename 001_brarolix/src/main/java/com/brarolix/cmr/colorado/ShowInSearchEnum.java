package com.brarolix.cmr.colorado;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only ALL stores its name differently ("_ALL"); the others use their constant name.
 */
public enum ShowInSearchEnum {

    // have overrides
    ALL("_ALL"), 

    // no overrides
    CMS, PUBLIC, NONE;

    
    /*************************************************
     *************************************************
     *												 *
     * 		--  METADATA ATTRIBUTE DEFINITION --	 *
     *												 *
     ************************************************/
    
    public static final String ATTR_NAME = "SHOW_IN_SEARCH";
    public static final String ATTR_SHORT_NM = "SIS";

    // =================================================
    
    private String nameOverride;

    
    private ShowInSearchEnum() {}
    private ShowInSearchEnum(String nameOverride) {
        // A null override leaves the field null, so getNameOverride falls back to name().
        if (nameOverride != null) {
            this.nameOverride = nameOverride;
        }
    }
    
    // =================================================


    public String getNameOverride() {
        return nameOverride != null ? nameOverride : name(); 
    }
    
    /**
     * This method is only needed b/c of complexities involved with enums which support a value override.
     * It should be called wherever <code>SHOW_IN_SEARCH</code> enum ids are received from the UI and the like.
     * 
     * @param name "symbolic name" (after reassignment & override)
     * @return {@link ShowInSearchEnum} instance for <code>name</code>
     */
    public static ShowInSearchEnum valueOfWithConversion(String name) {
        if (name == null) { throw new IllegalArgumentException("Name is null"); }
        for (ShowInSearchEnum sis : values()) {
            // Accepts either the constant name or the override, so both "ALL" and "_ALL" map to
            // ALL.
            if (sis.name().equals(name) || (sis.nameOverride != null && sis.nameOverride.equals(name))) {
                return sis;
            }
        }
        // Unknown names throw the same message form that Enum.valueOf uses.
        throw new IllegalArgumentException("No enum const class "+ShowInSearchEnum.class.getName()+"."+name);
    }
    
    /**
     * Given a requested value for <code>SHOW_IN_SEARCH</code>, holds the search facet values
     * corresponding to it in the following way:
     * <ul>
     *     <li>CMS -> ALL + CMS</li>
     *     <li>PUBLIC -> ALL + PUBLIC</li>
     * </ul>     
     */
    public static final Map<ShowInSearchEnum, List<String>> REQUEST_TO_FACET_XREF;
    static {
        // Capacity 3 with load factor 1 holds the two entries without a rehash.
        Map<ShowInSearchEnum, List<String>> requestToFacetXref = new HashMap<ShowInSearchEnum, List<String>>(3, 1);
        // A CMS request matches facet values "_ALL" and "CMS".
        requestToFacetXref.put(CMS,    Arrays.asList( ALL.getNameOverride(), CMS.getNameOverride()));
        requestToFacetXref.put(PUBLIC, Arrays.asList( ALL.getNameOverride(), PUBLIC.getNameOverride()));
        // ALL and NONE have no entry, so lookups for them return null.
        REQUEST_TO_FACET_XREF = Collections.unmodifiableMap(requestToFacetXref);
    }
    
}
