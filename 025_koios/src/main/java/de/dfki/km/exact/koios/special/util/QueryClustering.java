/*
 * Compares the first query of a sorted set with each of the remaining ones. For every way of
 * pairing the first query's variables with the other's, it counts the first query's triples that
 * appear in the other after renaming. It builds a cluster for each pairing with at least one match
 * and prints the weight of the lowest-weight cluster. The first query is removed from the given
 * set, so the caller's set loses it.
 */
package de.dfki.km.exact.koios.special.util;

import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.store.StoreValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class QueryClustering {

	public static final void cluster(SortedSet<StoreQuery> set) {

		// An empty set makes first throw NoSuchElementException.
		StoreQuery q = set.first();
		set.remove(q);

		for (StoreQuery t : set) {

			QueryCluster cluster = getCluster(q, t);
			if (cluster != null) {
				System.out.println("Cluster: " + cluster.getWeight());
			}

		}
	}

	private static final QueryCluster getCluster(StoreQuery q1, StoreQuery q2) {

		ArrayList<HashMap<StoreValue, StoreValue>> maps = getMaps(q1, q2);

		// Sorted by QueryCluster.compareTo, so for this fixed pair the first cluster has the
		// lowest weight, that is the most agreeing triples.
		SortedSet<QueryCluster> set = new TreeSet<QueryCluster>();

		for (HashMap<StoreValue, StoreValue> map : maps) {
			int accordances = getAccordances(q1, q2, map);
			if (accordances > 0) {
				set.add(new QueryCluster(accordances, q1, q2, map));
			}
		}

		if (set.size() > 0) {
			return set.first();
		}
		return null;
	}

	/**
	 * Counts only q1's triples found in q2, so the result is not symmetric in its arguments.
	 */
	private static final int getAccordances(StoreQuery q1, StoreQuery q2, HashMap<StoreValue, StoreValue> map) {
		int counter = 0;
		SortedSet<StoreTriple> triples = q1.getTriples();
		for (StoreTriple triple : triples) {
			if (contains(triple, q2, map))
				counter++;
		}
		return counter;
	}

	private static final boolean contains(StoreTriple t, StoreQuery q, HashMap<StoreValue, StoreValue> map) {

		StoreValue s = t.getSubject();
		StoreValue o = t.getObject();

		// Renames the triple in place just for the lookup, then restores the subject and object on
		// both paths so q1's triples end up unchanged.
		if (map.containsKey(s))
			t.setSubject(map.get(s));
		if (map.containsKey(o))
			t.setObject(map.get(o));

		if (q.getTriples().contains(t)) {
			t.setSubject(s);
			t.setObject(o);
			return true;
		}
		t.setSubject(s);
		t.setObject(o);
		return false;
	}

	private static final ArrayList<HashMap<StoreValue, StoreValue>> getMaps(StoreQuery q1, StoreQuery q2) {

		ArrayList<HashMap<StoreValue, StoreValue>> toReturn = new ArrayList<HashMap<StoreValue, StoreValue>>();

		List<StoreValue> s1 = q1.getVariables();
		List<StoreValue> s2 = q2.getVariables();

		// Keys are always q1's variables and values are q2's. The longer list is permuted and each
		// permutation is cut to the shorter length, so 2 and 3 variables give 3! = 6 maps. If the
		// longer list is empty, no permutation and no map result.
		if (s1.size() <= s2.size()) {

			List<StoreValue> l1 = new ArrayList<StoreValue>(s1);
			List<List<StoreValue>> lists = permutate(s2);

			for (List<StoreValue> l2 : lists) {

				HashMap<StoreValue, StoreValue> temp = new HashMap<StoreValue, StoreValue>();
				for (int i = 0; i < l1.size(); i++) {
					temp.put(l1.get(i), l2.get(i));
				}
				toReturn.add(temp);
			}
		} else {

			List<StoreValue> l2 = new ArrayList<StoreValue>(s2);
			List<List<StoreValue>> lists = permutate(s1);

			for (List<StoreValue> l1 : lists) {

				HashMap<StoreValue, StoreValue> temp = new HashMap<StoreValue, StoreValue>();
				for (int i = 0; i < l2.size(); i++) {
					temp.put(l1.get(i), l2.get(i));
				}
				toReturn.add(temp);
			}
		}

		return toReturn;
	}

	private static List<List<StoreValue>> permutate(List<StoreValue> nodes) {
		List<List<StoreValue>> toReturn = new ArrayList<List<StoreValue>>();
		permutate(nodes.size(), new ArrayList<StoreValue>(nodes), toReturn);
		return toReturn;
	}

	/**
	 * Swaps each element into the last slot, permutes the prefix, then swaps back so the list is
	 * restored for the next i. At n == 1 a copy is recorded, and n == 0 records nothing.
	 */
	private static void permutate(int n, List<StoreValue> nodes, List<List<StoreValue>> result) {
		if (n == 1)
			result.add(new ArrayList<StoreValue>(nodes));
		else
			for (int i = 0; i < n; i++) {
				Collections.swap(nodes, i, n - 1);
				permutate(n - 1, nodes, result);
				Collections.swap(nodes, i, n - 1);
			}
	}
}
