package com.brarolix.cmr.colorado;

/**
 * Enum values for result after promote asset
 */
public enum PromoteResultEnum {
	/** promote done */
	DONE,
	/** source does not need to be promoted */
	SAME,
	/** promote cannot be completed */
	CANNOT
}
