/*
 * Checked exception type carrying an optional message for getMessage().
 */
package de.dfki.km.aloe.aloewebservice.exceptions;

public class NotAuthorizedException extends Exception {

	private static final long serialVersionUID = -5685674442292490505L;

	/**
	 * Message stays null here.
	 */
	public NotAuthorizedException() {
	}

	public NotAuthorizedException(String message) {
		super(message);
	}

}
