package com.brarolix.mt.commons.util;

/**
 * A failure that the caller of a service is not expected to handle.
 */
public class UnexpectedServiceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so service methods can throw it without declaring it.
	 */
	public UnexpectedServiceException(String message) {
		super(message);
	}

	public UnexpectedServiceException(Throwable cause) {
		super(cause);
	}

	public UnexpectedServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
