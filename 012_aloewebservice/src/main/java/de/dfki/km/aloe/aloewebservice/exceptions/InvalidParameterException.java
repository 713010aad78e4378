/*
 * Checked exception whose message, when given, is kept by Exception.
 */
package de.dfki.km.aloe.aloewebservice.exceptions;

public class InvalidParameterException extends Exception {

	private static final long serialVersionUID = 3284575045523834802L;
	/**
	 * Explicit super() leaves the message null.
	 */
	public InvalidParameterException() {
		super();
	}
	public InvalidParameterException(String message) {
		super(message);
	}
}
