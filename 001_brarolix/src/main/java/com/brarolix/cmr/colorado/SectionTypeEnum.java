/*
 * Two section kinds, metadata and field, with no extra state.
 */
package com.brarolix.cmr.colorado;

public enum SectionTypeEnum {

    MDATA, // metadata
    FIELD

}
