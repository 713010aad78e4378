package de.dfki.km.pimo.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Map from keys to lists of values; safeGet creates a missing list so values can be appended
 */
public class ListMap<S, T> extends HashMap<S, List<T>> {
	private static final long serialVersionUID = 6266494386534183670L;

	/**
	 * Puts an empty list under a missing key, so later appends through the returned list are kept
	 * in the map.
	 */
	public List<T> safeGet(S key) {
		super.putIfAbsent(key, new ArrayList<T>());
		return super.get(key);
	}
}
