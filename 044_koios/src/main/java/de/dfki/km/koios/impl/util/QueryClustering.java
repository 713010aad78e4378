/*
 * Looks for the best overlap between queries. cluster takes the first query of a sorted set and,
 * for each other query, tries every one-to-one mapping of variables between the two. For each
 * mapping it counts the first query's triples that also appear in the other query once renamed. It
 * keeps the lowest-weight cluster and prints it.
 */
package de.dfki.km.koios.impl.util;

import de.dfki.km.koios.api.query.Node;
import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.query.Triple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class QueryClustering {
	
	/**
	 * @param set
	 */
	public static final void cluster(final SortedSet<Query> set){
		Query q = set.first();
		// This removes the first query from the caller's set, so the call changes that set; on an
		// empty set, first() throws NoSuchElementException.
		set.remove(q);
		for(Query t : set){
			QueryCluster cluster = getCluster(q, t);
			if(cluster != null){
				System.out.println("Cluster: " + cluster.getWeight());
			}
		}
	}
	
	private static final QueryCluster getCluster(final Query q1, final Query q2){
		ArrayList<HashMap<Node, Node>> maps = getMaps(q1, q2);
		
		SortedSet<QueryCluster> set = new TreeSet<QueryCluster>();
		for(HashMap<Node, Node> map : maps){
			int accordances = getAccordances(q1, q2, map);
			if(accordances > 0){
				// A mapping with no matching triple gives no cluster, which also keeps the weight
				// division away from zero.
				set.add(new QueryCluster(accordances, q1, q2, map));
			}
		}
		if(set.size() > 0){
			// The TreeSet orders by ascending weight, so first() is the best-scoring cluster.
			// Clusters of equal weight count as duplicates, so only the first one added is kept.
			return set.first();
		}
		else{
			return null;
		}
	}
	
	private static final int getAccordances(final Query q1, final Query q2, final HashMap<Node, Node> map){
		int counter = 0;
		final SortedSet<Triple> triples = q1.getTriples();
		for(Triple triple : triples){
			if(contains(triple, q2, map)){
				counter++;
			}
		}
		return counter;
	}
	
	private static final boolean contains(final Triple t, final Query q, final HashMap<Node, Node> map){
		Node s = t.getSubject();
		Node o = t.getObject();
		if(map.containsKey(s)){
			// The triple is renamed in place for the lookup and restored on both branches, so q1's
			// triples end as they began.
			t.setSubject(map.get(s));
		}
		if(map.containsKey(o)){
			t.setObject(map.get(o));
		}
		if(q.getTriples().contains(t)){
			t.setSubject(s);
			t.setObject(o);
			return true;
		}
		else{
			t.setSubject(s);
			t.setObject(o);
			return false;
		}
	}
	
	/**
	 * @param q1
	 * @param q2
	 * @return
	 */
	private static final ArrayList<HashMap<Node, Node>> getMaps(final Query q1, final Query q2){
		ArrayList<HashMap<Node, Node>> toReturn = new ArrayList<HashMap<Node, Node>>();
		
		List<Node> s1 = q1.getVariables();
		List<Node> s2 = q2.getVariables();
		// Keys are always q1's variables and values q2's. The shorter list stays fixed, the longer
		// one is permuted, and only as many positions as the shorter list has are paired. For
		// example, q1 [a] and q2 [x, y] give {a=y} and {a=x}.
		if(s1.size() <= s2.size()){
			// s1 will never be permuted
			List<Node> l1 = new ArrayList<Node>(s1);
			// but s2 will
			List<List<Node>> lists = permutate(s2);
			for(List<Node> l2 : lists){
				// now bring them together
				HashMap<Node, Node> temp = new HashMap<Node, Node>();
				for(int i=0; i<l1.size(); i++){
					temp.put(l1.get(i), l2.get(i));
				}
				toReturn.add(temp);
			}
			return toReturn;
		}
		else{
			List<Node> l2 = new ArrayList<Node>(s2);
			List<List<Node>> lists = permutate(s1);
			for(List<Node> l1 : lists){
				HashMap<Node, Node> temp = new HashMap<Node, Node>();
				for(int i=0; i<l2.size(); i++){
					temp.put(l1.get(i), l2.get(i));
				}
				toReturn.add(temp);
			}
			return toReturn;						
		}
	}
	
	
	/**
	 * @param nodes
	 * @return
	 */
	private static List<List<Node>> permutate(List<Node> nodes) {
	     List<List<Node>> result = new ArrayList<List<Node>>();
	     permutate(nodes.size(), new ArrayList(nodes), result);
	     return result;
	 }
	
	/**
	 * @param n
	 * @param nodes
	 * @param result
	 */
	private static void permutate(int n, List<Node> nodes, List<List<Node>> result) {
	     // Swaps position i into the last slot, permutes the rest, then swaps back, giving n!
	     // orderings. A list of length 0 adds none, so a query without variables gets no mappings
	     // and no cluster.
	     if (n == 1) {
	         result.add(new ArrayList(nodes));
	     } else {
	          for (int i = 0; i < n; i++) {
	             Collections.swap(nodes, i, n-1);
	              permutate(n - 1, nodes, result);
	             Collections.swap(nodes, i, n-1);
	          }
	     }
	 }
	
}
