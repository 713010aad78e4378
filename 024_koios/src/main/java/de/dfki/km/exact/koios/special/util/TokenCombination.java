/*
 * Holds an ordered list of token sets with a weight and derives new combinations from it. append
 * adds the token as a new singleton set, while integrate returns one variant per set with the
 * token merged into that set. Derived combinations copy every set, so changing them never affects
 * the source, and they start with the default weight. asIndexRequests turns each set into one
 * index query string, and contains tests whether given sets are covered by member sets.
 */
package de.dfki.km.exact.koios.special.util;

import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TokenCombination implements Comparable<TokenCombination> {
	
	/**
	 * Stays -1.0 until setWeight is called; derived combinations do not inherit the source's
	 * weight.
	 */
	private double mWeight; 
	
	private List<Set<String>> mList = new ArrayList<Set<String>>();
	
	public TokenCombination() {
		
		mWeight = -1.0;
		
	}
	
	public final void addSet(Set<String> set) {
		
		mList.add(set);
		
	}
	
	/**
	 * Duplicate strings in the array collapse into one entry.
	 */
	public final void addArray(String[] array) {
		
		HashSet<String> toAdd = new HashSet<String>();
		
		for(String e: array) {
			
			toAdd.add(e);
			
		}
		
		addSet(toAdd);
		
	}
	
	
	/**
	 * Each set becomes one query of plus-prefixed tokens separated by spaces. For example, {a, b}
	 * gives "+a +b" or "+b +a", because hash set iteration order is unspecified. An empty set
	 * gives an empty query string.
	 */
	public final List<IndexQuery> asIndexRequests() {
		
		List<IndexQuery> toReturn = new ArrayList<IndexQuery>();
		
		for(Set<String> set: mList) {
			
			StringBuilder sb = new StringBuilder();
			
			Iterator<String> it = set.iterator();
			
			while(it.hasNext()) {
				
				sb.append("+");
				sb.append(it.next());
				
				if(it.hasNext()) {
					
					sb.append(" ");
					
				}
				
			}
			
			toReturn.add(new IndexQueryImpl(sb.toString()));
			
		}
		
		return(toReturn);
		
	}
	
	public final void setWeight(double weight) {
		
		mWeight = weight;
		
	}
	
	@Override
	public final int compareTo(TokenCombination tokenCombination) {
		
		// Descending by weight. Equal weights are ordered by their sets, so distinct combinations
		// of equal weight stay separate entries in sorted collections.
		if(mWeight > tokenCombination.mWeight) {
			
			return(-1);
			
		}
		
		if(mWeight < tokenCombination.mWeight) {
			
			return(1);
			
		}
		
		return(mList.toString().compareTo(tokenCombination.mList.toString()));
		
	}
	
	/**
	 * For [{a}] and token b the result is [{a}, {b}], with {a} copied.
	 */
	public final TokenCombination append(String token) {
		
		TokenCombination toReturn = new TokenCombination();
		
		for(Set<String> set: mList) {
			
			toReturn.addSet(copySet(set));
			
		}
		
		Set<String> toAdd = new HashSet<String>();
		
		toAdd.add(token);
		
		toReturn.addSet(toAdd);
		
		return(toReturn);
		
	}
	
	private final Set<String> copySet(Set<String> set) {
		
		Set<String> toReturn = new HashSet<String>();
		
		for(String e: set) {
			
			toReturn.add(e);
			
		}
		
		return(toReturn);
		
	}
	
	/**
	 * For [{a}, {b}] and token c the result is [{a, c}, {b}] and [{a}, {b, c}]. An empty list
	 * gives an empty result.
	 */
	public final List<TokenCombination> integrate(String token) {
		
		List<TokenCombination> toReturn = new ArrayList<TokenCombination>();
		
		TokenCombination combination;
		Set<String> toAdd;
		
		for(int i=0;i<mList.size();i++) {
			
			combination = new TokenCombination();
			
			for(int j=0;j<mList.size();j++) {
				
				if(i == j) {
					
					toAdd = copySet(mList.get(j));
					
					toAdd.add(token);
					
					combination.addSet(toAdd);
					
				}
				else {
					
					combination.addSet(copySet(mList.get(j)));
					
				}
				
			}
			
			toReturn.add(combination);
			
		}
		
		return(toReturn);
		
	}
	
	/**
	 * Renders as the list followed by the weight, for example "[[a, b]] : -1.0".
	 */
	@Override
	public String toString() {
		
		return(mList.toString() + " : "+mWeight);
		
	}
	
	/**
	 * True when every given set is covered by some member set; an empty list is always true.
	 */
	public final boolean contains(List<Set<String>> list) {
		
		for(Set<String> set: list) {
			
			if(!contains(set)) {
				
				return(false);
				
			}
			
		}
		
		return(true);
		
	}
	
	/**
	 * A member covers the set when it contains every one of its strings, and the flag is reset
	 * after each member that fails. An empty argument matches the first member, but with no
	 * members the result is false.
	 */
	public final boolean contains(Set<String> set) {
		
		boolean all = true;
		
		for(Set<String> member: mList) {
			
			for(String str: set) {
				
				if(!member.contains(str)) {
					
					all = false;
					
					break;
					
				}
				
			}
			
			if(all) {
				
				return(true);
				
			}
			
			all = true;
			
		}
		
		return(false);
		
	}
	
	/**
	 * Builds a new list of four fixed token sets on every call.
	 */
	public static List<Set<String>> getSpecial() {
		
		ArrayList<Set<String>> toReturn = new ArrayList<Set<String>>();
		
		HashSet<String> s = null;
		
		s = new HashSet<String>();
		
		s.add("Scientific");
		s.add("Paper");
		
		toReturn.add(s);
		
		s = new HashSet<String>();
		
		s.add("Anna");
		s.add("Berger");
		
		toReturn.add(s);
		
		s = new HashSet<String>();
		
		s.add("author");
		
		toReturn.add(s);
		
		s = new HashSet<String>();
		
		s.add("Frodo");
		
		toReturn.add(s);
		
		return(toReturn);
		
	}

}
