/*
 * Per-key cache: each key's value is loaded by the function on first get and reloaded once its
 * timestamp is more than ttl milliseconds old.
 */
package de.dfki.commons.cached;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class CachedMap<K, V> {

	private final Function<K, V> aquire;
	private final long ttl;

	private Map<K,V> map = new HashMap<>();
	private Map<K,Long> time = new HashMap<>();

	private CachedMap(Function<K, V> aquire, long ttl) {
		this.aquire = aquire;
		this.ttl = ttl;
	}

	public static <K, V> CachedMap<K, V> from(Function<K, V> aquire, long ttl) {
		return new CachedMap<K, V>(aquire, ttl);
	}

	public V get(K key) {
		ensure(key);
		return map.get(key);
	}
	
	/**
	 * Removes the entry for the given key; the timestamp is left in place, but the missing map
	 * entry forces a reload.
	 */
	public void invalidate(K key) {
		map.remove(key);
	}
	
	private void ensure(K key) {
		// containsKey treats a loaded null value as present until it times out.
		if (!map.containsKey(key) || timeout(key)) {
			try {
				map.put(key, aquire.apply(key));
				time.put(key, System.currentTimeMillis());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean timeout(K key) {
		if(!time.containsKey(key)) {
			return true;
		}
		Long t = time.get(key);
		if(t==null) {
			return true;
		}
		// With ttl 1000, a value loaded at t is reloaded on the first get after t+1000.
		return System.currentTimeMillis() - t > ttl;
	}


}
