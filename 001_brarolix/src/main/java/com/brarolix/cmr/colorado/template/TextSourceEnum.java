package com.brarolix.cmr.colorado.template;

/**
 * The source (if any) of the text displayed in the presentation template.
 */
public enum TextSourceEnum {

    /** No text at all. */
    NO_TEXT,
    /** Use the node's full text. */
    FULL_TEXT,
    /** Use the node's description. */
    DESCRIPTION
}
