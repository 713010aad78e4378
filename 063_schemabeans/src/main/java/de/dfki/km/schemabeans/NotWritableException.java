/*
 * Unchecked exception carrying only a message and cause, which its four constructors hand
 * unchanged to RuntimeException.
 */
package de.dfki.km.schemabeans;

public class NotWritableException extends RuntimeException {
	
	public NotWritableException() {
		super();
	}

	public NotWritableException(String message) {
		super(message);
	}

	public NotWritableException(Throwable cause) {
		super(cause);
	}

	public NotWritableException(String message, Throwable cause) {
		super(message, cause);
	}
}
