/*
 * Checked exception; any method throwing it must list it in throws.
 */
package de.dfki.km.aloe.aloewebservice.exceptions;

public class InvalidMethodInvocationException extends Exception {

	private static final long serialVersionUID = 8037821247299821523L;

	public InvalidMethodInvocationException() {
	}

	/**
	 * Stores the text for getMessage().
	 */
	public InvalidMethodInvocationException(String message) {
		super(message);
	}

}
