/*
 * Lists three note types as bare constants with no data.
 */
package com.brarolix.cmr.colorado;

public enum NoteTypeEnum {
	INTERNAL,
	RD14_LSN,
	USER

}
