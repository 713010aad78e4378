/*
 * Unchecked exception with no state of its own; each of its four constructors passes the message,
 * cause or both straight to RuntimeException.
 */
package de.dfki.km.schemabeans;

public class CardinalityViolationException extends RuntimeException {
	
	public CardinalityViolationException() {
		super();
	}

	public CardinalityViolationException(String message) {
		super(message);
	}

	public CardinalityViolationException(Throwable cause) {
		super(cause);
	}

	public CardinalityViolationException(String message, Throwable cause) {
		super(message, cause);
	}
}
