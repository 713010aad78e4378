/*
 * Holds one lazily loaded value and reloads it through the callable when it is null or older than
 * ttl milliseconds.
 */
package de.dfki.commons.cached;

import java.util.concurrent.Callable;

public class Cached<T> {

	private final Callable<T> aquire;
	private final long ttl;
	
	private T object;
	private long time;

	private Cached(Callable<T> aquire, long ttl) {
		this.aquire = aquire;
		this.ttl = ttl;
	}

	public static <K> Cached<K> from(Callable<K> aquire, long ttl) {
		return new Cached<>(aquire, ttl);
	}

	public T get() {
		ensure();
		return object;
	}
	
	public void invalidate() {
		object = null;
	}

	private void ensure() {
		if (object == null || System.currentTimeMillis()-time>ttl) {
			try {
				object = aquire.call();
				time = System.currentTimeMillis();
			} catch (Exception e) {
				// On failure the old value, or null, is returned and time is not updated, so the
				// next get retries.
				e.printStackTrace();
			}
		} 
	}

}
