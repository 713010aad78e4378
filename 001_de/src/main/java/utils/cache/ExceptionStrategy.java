/*
 * Declares a test that decides from a key and exception whether to remove.
 */
package utils.cache;

public interface ExceptionStrategy<K> {

	public <T extends Throwable> boolean removeEntry(K key, T exception);
}
