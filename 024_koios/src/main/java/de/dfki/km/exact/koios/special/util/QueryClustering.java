/*
 * Searches for variable mappings under which triples of one query reappear in another. cluster
 * takes the first query of a sorted set, removes it, and compares it with each remaining query.
 * For each pair, getMaps builds every pairing of variables, getAccordances counts the matching
 * triples for each pairing, and getCluster keeps the best-ranked QueryCluster, whose weight is
 * printed. Matching rewrites triples of the first query temporarily and restores them afterwards.
 */
package de.dfki.km.exact.koios.special.util;

import de.dfki.km.exact.koios.api.store.StoreNode;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreTriple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class QueryClustering {

	/**
	 * The caller's set loses its first element. first() throws NoSuchElementException on an empty
	 * set.
	 */
	public final static void cluster(SortedSet<StoreQuery> set) {
		
		StoreQuery q = set.first();
		
		set.remove(q);
		
		QueryCluster cluster;
		
		for(StoreQuery t: set) {
			
			cluster = getCluster(q, t);
			
			if(cluster != null) {
				
				System.out.println("Cluster: "+ cluster.getWeight());
				
			}
			
		}
		
	}
	
	/**
	 * Pairings with no matching triple are dropped. Clusters sort by ascending weight, so the
	 * first is the one with the smallest summed weight per match. Null means no pairing matched
	 * anything.
	 */
	private final static QueryCluster getCluster(StoreQuery q1, StoreQuery q2) {
		
		ArrayList<HashMap<StoreNode, StoreNode>> maps = getMaps(q1, q2);
		
		SortedSet<QueryCluster> set = new TreeSet<QueryCluster>();
		
		int accordances;
		
		for(HashMap<StoreNode, StoreNode> map: maps) {
			
			accordances = getAccordances(q1,q2,map);
			
			if(accordances > 0) {
				
			    set.add(new QueryCluster(accordances, q1, q2, map));
			    
			}
			
		}
		
		if(set.size() > 0) {
			
			return(set.first());
			
		}
		
		return(null);
		
	}
	
	/**
	 * Only subjects and objects are substituted, so predicates must already match exactly.
	 */
	private final static int getAccordances(StoreQuery q1, StoreQuery q2, HashMap<StoreNode, StoreNode> map) {
		
		int counter = 0;
		
		SortedSet<StoreTriple> triples = q1.getTriples();
		
		for(StoreTriple triple: triples) {
			
			if(contains(triple,q2,map)) {
				
				counter++;
				
			}
			
		}
		
		return(counter);
		
	}
	
	// temporarily substitutes mapped variables in the triple, checks the query, then restores it
	private final static boolean contains(StoreTriple t, StoreQuery q, HashMap<StoreNode, StoreNode> map) {
		
		StoreNode s = t.getSubject();
		StoreNode o = t.getObject();
		
		if(map.containsKey(s)) {
			
			t.setSubject(map.get(s));
			
		}
		
		if(map.containsKey(o)) {
			
			t.setObject(map.get(o));
			
		}
		
		// A sorted set finds elements by ordering, so for StoreTripleImpl a hit means equal
		// ordinal, weights and indices. The setters above have already recomputed the ordinal for
		// the substituted nodes.
		if(q.getTriples().contains(t)) {
			
			t.setSubject(s);
			t.setObject(o);
			
			return(true);
			
		}
		
		t.setSubject(s);
		t.setObject(o);
		
		return(false);
		
	}
	
	/**
	 * Keys always come from q1's variables and values from q2's, whichever list is shorter. The
	 * shorter list is paired position by position with each permutation of the longer one. For
	 * example, q1 variables [a] and q2 variables [x, y] give the maps {a=y} and {a=x}. If the
	 * longer list is empty, permutate returns nothing and no map is built.
	 */
	private final static ArrayList<HashMap<StoreNode, StoreNode>> getMaps(StoreQuery q1, StoreQuery q2) {
		
		ArrayList<HashMap<StoreNode, StoreNode>> toReturn = new ArrayList<HashMap<StoreNode, StoreNode>>();
		
		List<StoreNode> s1 = q1.getVariables();
		List<StoreNode> s2 = q2.getVariables();
		
		List<StoreNode> l1;
		List<StoreNode> l2;
		
		List<List<StoreNode>> lists;
		
		HashMap<StoreNode, StoreNode> temp;
		
		if(s1.size() <= s2.size()) {
			
			l1 = new ArrayList<StoreNode>(s1);
			
			lists = permutate(s2);
			
			for(List<StoreNode> l2n: lists) {
				
				temp = new HashMap<StoreNode, StoreNode>();
				
				for(int i=0;i<l1.size();i++) {
					
					temp.put(l1.get(i), l2n.get(i));
					
				}
				
				toReturn.add(temp);
				
			}
			
		}
		else {
			
			l2 = new ArrayList<StoreNode>(s2);
			
			lists = permutate(s1);
			
			for(List<StoreNode> l1n: lists) {
				
				temp = new HashMap<StoreNode, StoreNode>();
				
				for(int i=0;i<l2.size();i++) {
					
					temp.put(l1n.get(i), l2.get(i));
					
				}
				
				toReturn.add(temp);
				
			}
			
		}
		
		return(toReturn);
		
	}
	
	private static List<List<StoreNode>> permutate(List<StoreNode> nodes) {

        List<List<StoreNode>> toReturn = new ArrayList<List<StoreNode>>();

        permutate(nodes.size(), new ArrayList<StoreNode>(nodes), toReturn);

        return(toReturn);

    }

    /**
     * Each position in turn is swapped into the last slot, the rest is permuted recursively, and
     * the swap is then undone so the list is unchanged for the next i. Each finished order is
     * copied, giving n! lists; for n of 0 the result is empty.
     */
    private static void permutate(int n, List<StoreNode> nodes, List<List<StoreNode>> result) {

        if (n == 1) {

            result.add(new ArrayList<StoreNode>(nodes));

        } else {

            for (int i = 0; i < n; i++) {

                Collections.swap(nodes, i, n - 1);

                permutate(n - 1, nodes, result);

                Collections.swap(nodes, i, n - 1);

            }
            
        }
        
    }

}
