/*
 * Declares a hook that receives an entry together with the cache holding it.
 */
package utils.cache;

public interface EvictionStrategy<E, K, V> {

	public void evict(E entry, Cache<K, V> cache);
}
