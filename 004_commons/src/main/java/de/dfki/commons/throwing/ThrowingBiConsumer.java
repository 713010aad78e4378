package de.dfki.commons.throwing;

/*
 * Java 8's java.util.function.Consumer does not throw any exceptions.
 * This is why a consumer that throws exceptions is defined here.
 */
@FunctionalInterface
public interface ThrowingBiConsumer<T, U> {

	/**
	 * Exceptions escape unchanged; callers such as Chunked decide whether to wrap them.
	 */
	void apply(T t, U u) throws Exception;
}
