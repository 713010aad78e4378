package de.dfki.delight;

/**
 * Failure inside Delight: no config, no handler or method for a call, or an error while invoking
 * a handler method (then with the original as cause).
 */
public class DelightException extends Exception {

	private static final long serialVersionUID = 1L;

	public DelightException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause so the handler method's own exception stays visible in the trace.
	 */
	public DelightException(String message, Throwable cause) {
		super(message, cause);
	}
}
