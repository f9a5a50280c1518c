package com.brarolix.cmr.colorado;

/**
 * Enumeration of the possible audit request status codes that describe audit overall result.
 */
public enum AuditRequestClosingStatusEnum {
	/**
	 * The single-letter codes are what getStatusCode hands out, so renaming a constant is harmless
	 * but changing a code string changes the stored value.
	 */
	COMPLETE_SUCCESS("S"), PARTIAL_SUCCESS("P"), COMPLETE_FAILURE("F");

	private String statusCode;

	/**
	 * Constructor.
	 * 
	 * @param statusCode
	 */
	AuditRequestClosingStatusEnum(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Returns the audit request status code of this enum constant.
	 */
	public String getStatusCode() {
		return statusCode;
	}
}
