package com.brarolix.mt.util;

/**
 * Exception class that should be thrown when processing an XML that contains invalid data.
 */
public class ImportException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	private static final String DEF_MSG = "Failed to process the import due to invalid data";

	/**
	 * Creates the exception with the default message
	 */
	public ImportException() {
		super(DEF_MSG);
	}
	
	/**
	 * Creates the exception with the default message plus an additional message.
	 * 
	 * @param msg The additional message
	 */
	public ImportException(String msg) {
		// Only this form prefixes the default message; the two-argument form uses the given
		// message as is.
		super(DEF_MSG + " ;  Caused by: " + msg);
	}

	public ImportException(Throwable cause) {
		super(DEF_MSG, cause);
	}

	/**
	 * Unlike the other constructors, DEF_MSG is not added here.
	 */
	public ImportException(String message, Throwable cause) {
		super(message, cause);
	}

}
