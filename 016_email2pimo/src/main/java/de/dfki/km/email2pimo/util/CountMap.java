/*
 * Counts occurrences per key in a HashMap and offers ranking by count, sums and relative shares.
 * Keys are added by increment and stay until remove, even when a negative increment brings their
 * count to zero or below. Unknown keys read as count 0.
 */
package de.dfki.km.email2pimo.util;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CountMap<T> implements Serializable {

	private static final long serialVersionUID = -5626085156925699879L;
	
	private final Map<T, Integer> map = new HashMap<T, Integer>(2);
	
	public void increment(T key, int inc) {
		int oldValue = map.containsKey(key) ? map.get(key) : 0;
		map.put(key, oldValue+inc);
	}
	
	public void increment(T key) {
		increment(key, 1);
	}
	
	public void remove(T key) {
		map.remove(key);
	}
	
	public T winningKey() {
		// The sort is stable, so ties among the top counts fall back to the map's iteration order;
		// an empty map gives null.
		List<T> rankedKeys = keysDescending();
		if (rankedKeys.size() > 0) {
			return rankedKeys.get(0);
		}
		return null;
	}
	
	public List<T> keysAscending() {
		List<T> result = Lists.newArrayList(map.keySet());
		Collections.sort(result, new Comparator<T>() {
			public int compare(T k1, T k2) {
				return map.get(k1).compareTo(map.get(k2));
			}
		});
		return result;
	}
	
	public int size() {
		return map.size();
	}
	
	public List<T> keysDescending() {
		List<T> result = Lists.newArrayList(map.keySet());
		Collections.sort(result, new Comparator<T>() {
			public int compare(T k1, T k2) {
				return map.get(k2).compareTo(map.get(k1));
			}
		});
		return result;
	}
	
	public Set<T> keySet() {
		return map.keySet();
	}
	
	public Integer count(T key) {
		return map.get(key) == null ? 0 : map.get(key);
	}
	
	/**
	 * Sums the counts of the given keys and counts a repeated key each time: count(a, a) with a =>
	 * 2 gives 4.
	 */
	public int count(T... keys) {
		int sum = 0;
		for (T key : keys) {
			sum += count(key);
		}
		return sum;
	}
	
	public int count(Iterable<? extends T> keys) {
		int sum = 0;
		for (T key : keys) {
			sum += count(key);
		}
		return sum;
	}
	
	public double relativeCount(T key) {
		// Divides as a double, so an empty map gives 0/0, which is NaN; with a => 1 and b => 3 the
		// result for a is 0.25.
		return ((double)count(key))/sum();
	}
	
	public boolean contains(T key) {
		return map.containsKey(key);
	}
	
	public int sum() {
		int sum = 0;
		for (T key : map.keySet()) {
			sum += count(key);
		}
		return sum;
	}

	public void add(CountMap<T> other) {
		if (other == null) return;
		// Adds each of the other map's counts onto this one; a null map adds nothing.
		for (T key : other.keysDescending()) {
			increment(key, other.count(key));
		}
	}
	
	public void dump() {
		for (T key : keysAscending()) {
			System.out.println(key + " => " + map.get(key));
		}
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("(COUNT-MAP (");
		boolean first = true;
		// Highest counts come first, for example (COUNT-MAP ((b 3) (a 1))).
		for (T key : keysDescending()) {
			if (first) {
				first = false;
			} else {
				b.append(" ");
			}
			b.append("(").append(key).append(" ")
			.append(count(key)).append(")");
		}
		b.append("))");
		return b.toString();
	}

	
	/** Convenience method.
	 * @param <T>
	 * @return */
	public static <T> CountMap<T> create() {
		return new CountMap<T>();
	}
}
