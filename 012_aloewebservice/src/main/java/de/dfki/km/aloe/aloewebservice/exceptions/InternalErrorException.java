/*
 * Checked exception carrying an optional detail message through Exception.
 */
package de.dfki.km.aloe.aloewebservice.exceptions;

public class InternalErrorException extends Exception {

	private static final long serialVersionUID = -4059954667062819095L;

	/**
	 * Without a message, getMessage() yields null.
	 */
	public InternalErrorException() {
	}

	public InternalErrorException(String message) {
		super(message);
	}

}
