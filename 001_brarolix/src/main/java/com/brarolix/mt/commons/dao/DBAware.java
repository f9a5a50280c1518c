package com.brarolix.mt.commons.dao;

/**
 * A value with a database form.
 */
public interface DBAware {
	/**
	 * EnumHelper.fromDBBasedOnToDB matches stored values against this with equals, so each
	 * constant's result must be fixed.
	 */
	Object toDB();
}
