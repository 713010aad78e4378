package de.dfki.delight.server.util;

/**
 * A step that prepares an object, e.g. registers the handlers of a backend.
 */
@FunctionalInterface
public interface InitFunction<T>
{
	/**
	 * May throw any exception; the servlet's init wraps it in a ServletException.
	 */
	public void apply(T object) throws Exception;
}
