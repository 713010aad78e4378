package de.dfki.commons.throwing;

/*
 * Java 8's java.util.function.Function does not throw any exceptions.
 * This is why a function that throws exceptions is defined here.
 */
@FunctionalInterface
public interface ThrowingFunction<T, R> {

	/**
	 * Any checked exception may pass through to the caller of apply.
	 */
	R apply(T t) throws Exception;
}
