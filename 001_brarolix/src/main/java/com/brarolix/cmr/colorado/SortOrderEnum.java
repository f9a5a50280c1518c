/*
 * Search sort orders, each stored as its declaration position.
 */
package com.brarolix.cmr.colorado;

public enum SortOrderEnum {

    RELEVANCE,
    TITLE,
    PUBLISHED_DATE;

    // converter

    public int toDBInt() {
        // Reordering or inserting constants changes stored values; TITLE is 1.
        return ordinal();
    }

}
