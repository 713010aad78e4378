package utils.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A memoizing cache: get computes the value of a key it does not hold and keeps it, dropping the
 * least recently used entry beyond its capacity. A failed computation is passed on and not kept.
 */
public class Cache<K, V> {

	private final Compute<K, V> compute;
	private final Map<K, V> entries;

	public Cache(Compute<K, V> compute, final int capacity) {
		this.compute = compute;
		// Access order makes each get move its key to the newest place, so the eldest entry is the
		// least recently used.
		this.entries = new LinkedHashMap<K, V>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				return size() > capacity;
			}
		};
	}

	public V get(K key) throws Exception {
		// The lock is not held while computing, so two threads may compute the same key at once;
		// the last put wins. A stored null is returned as a hit.
		synchronized (entries) {
			if (entries.containsKey(key))
				return entries.get(key);
		}
		// If the computation throws, nothing is stored.
		V value = compute.compute(key);
		synchronized (entries) {
			entries.put(key, value);
		}
		return value;
	}

	public void remove(K key) {
		synchronized (entries) {
			entries.remove(key);
		}
	}
}
