/*
 * Unchecked exception that offers three constructors: message only, cause only, or message with
 * cause.
 */
package com.brarolix.cmr;

public class MissingExternalDataException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public MissingExternalDataException(String message) {
		super(message);
	}

	public MissingExternalDataException(Throwable cause) {
		super(cause);
	}

	public MissingExternalDataException(String message, Throwable cause) {
		super(message, cause);
	}
	
}
