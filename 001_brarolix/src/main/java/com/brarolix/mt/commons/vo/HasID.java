package com.brarolix.mt.commons.vo;

/**
 * An object identified by a numeric id.
 */
public interface HasID {
	/**
	 * A primitive long, so there is no null id to check for.
	 */
	long getId();
}
