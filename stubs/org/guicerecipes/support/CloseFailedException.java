/*
 * Stand-in for guice-recipes (org.guicerecipes), which no registry serves: the exception thrown
 * when closing an injector fails. Written from Delight's callers.
 */
package org.guicerecipes.support;

public class CloseFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public CloseFailedException(String message, Throwable cause) {
		super(message, cause);
	}
}
