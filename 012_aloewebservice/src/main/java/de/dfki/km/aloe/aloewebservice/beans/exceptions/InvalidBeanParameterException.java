/*
 * Checked exception with an optional message, so callers must catch or declare it.
 */
package de.dfki.km.aloe.aloewebservice.beans.exceptions;

public class InvalidBeanParameterException extends Exception {

	private static final long serialVersionUID = -8793732645631304041L;

	/**
	 * Leaves getMessage() returning null.
	 */
	public InvalidBeanParameterException() {

	}

	public InvalidBeanParameterException(String message) {
		super(message);
	}

}
