package de.dfki.km.schemabeans.util;

import java.util.Map;

public class SubstringKeySearch {

	/**
	 * Finds the value whose key equals the given string or, failing that,
	 * the value of the first key (in the map's iteration order) that the
	 * given string starts with.
	 * 
	 * @param substring the string to look up
	 * @param map not sorted
	 * @return the matching value, or null if no key matches
	 */
	 
	public static <T> T searchSubstringKey(String substring, Map<String,T> map) {
		//short cut to avoid iteration
		T value = map.get(substring);
		// A key mapped to null falls through to the prefix scan.
		if(value!=null) {
			return value;
		}
		
		// Iteration order decides ties, so with keys "a" and "ab" the string "abc" may map to
		// either.
		for(String keysubstring : map.keySet()) {
			// An empty key is a prefix of every string and matches anything not found exactly.
			if(substring.startsWith(keysubstring)) {
				return map.get(keysubstring);
			}
		}
		
		// Also reached for an empty map.
		return null;
	} 
	
}
