package com.brarolix.cmr.colorado;

/**
 * Enumeration of the supported audit trail types.
 * 
 */
public enum AuditTrailLevelEnum {
	/**
	 * Only two levels are defined; code switching on this enum must handle both.
	 */
	AUDITACTIONS, AUDITDETAILS
}
