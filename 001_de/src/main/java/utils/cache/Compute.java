/*
 * Declares the function that turns a key into a value and may throw any exception.
 */
package utils.cache;

public interface Compute<K, V> {

	public V compute(K key) throws Exception;
}
