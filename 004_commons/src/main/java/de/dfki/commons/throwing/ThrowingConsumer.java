package de.dfki.commons.throwing;

/*
 * Java 8's java.util.function.Consumer does not throw any exceptions.
 * This is why a consumer that throws exceptions is defined here.
 */
@FunctionalInterface
public interface ThrowingConsumer<T> {

	/**
	 * May throw any checked exception; Chunked wraps it in a RuntimeException.
	 */
	void apply(T t) throws Exception;
}
