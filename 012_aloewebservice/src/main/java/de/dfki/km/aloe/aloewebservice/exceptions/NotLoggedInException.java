/*
 * Checked exception; callers must handle or propagate it explicitly.
 */
package de.dfki.km.aloe.aloewebservice.exceptions;

public class NotLoggedInException extends Exception {

	private static final long serialVersionUID = 195168003648185516L;

	/**
	 * No message, so getMessage() returns null.
	 */
	public NotLoggedInException() {
	}

	public NotLoggedInException(String message) {
		super(message);
	}

}
