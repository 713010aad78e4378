/*
 * Remembers the largest value ever put for each key; a later value that is smaller or equal is
 * ignored, and max returns null for a key never put.
 */
package de.dfki.km.email2pimo.util;

import com.google.common.collect.Maps;

import java.util.Map;

public class MaxMap<T> {

	private final Map<T, Double> map = Maps.newHashMap();
	
	public MaxMap() {
		
	}
	
	public void put(T key, Double value) {
		if (map.containsKey(key)) {
			if (value > map.get(key)) {
				map.put(key, value);
			}
		}
		else {
			map.put(key, value);
		}
	}
	
	public Double max(T key) {
		return map.get(key);
	}
	
	/** Convenience method.
	 * @param <T>
	 * @return */
	public static <T> MaxMap<T> create() {
		return new MaxMap<T>();
	}
	
}
