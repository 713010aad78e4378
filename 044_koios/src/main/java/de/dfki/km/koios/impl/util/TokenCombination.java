/*
 * Holds an ordered list of token sets, and each set becomes one index request whose tokens are all
 * marked required with '+'. append and integrate build new combinations from copied sets and leave
 * the receiver unchanged. compareTo sorts by descending weight and breaks ties by creation order.
 */
package de.dfki.km.koios.impl.util;

import de.dfki.km.koios.api.index.IndexRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class TokenCombination implements Comparable<TokenCombination>{
	
	private double m_Weight;
	
	private List<Set<String>> m_List;
	
	private static final AtomicLong s_NextID = new AtomicLong();
	
	/**
	 * Each instance takes a unique, rising id from the shared atomic counter, so two distinct
	 * combinations never compare as 0.
	 */
	private final long m_ID = s_NextID.getAndIncrement();
	
	public TokenCombination(){
		m_List = new ArrayList<Set<String>>();
		// New combinations, including those made by append and integrate, keep weight -1 until
		// setWeight is called.
		m_Weight = -1;
	}
	
	public final void addSet(final Set<String> set){
		// Stores the given set itself, so later changes by the caller show here.
		m_List.add(set);
	}	
	
	public final List<IndexRequest> asIndexRequests(){
		ArrayList<IndexRequest> toReturn = new ArrayList<IndexRequest>();
		for(Set<String> set : m_List){
			StringBuffer sb = new StringBuffer();
			for(String token : set){
				// A set {a, b} becomes "+a +b", in the set's iteration order.
				sb.append(" +");
				sb.append(token);
			}
			toReturn.add(new IndexRequest(sb.toString().trim()));
		}
		
		return toReturn;
	}
	
	public final void setWeight(final double weight){
		m_Weight = weight;
	}
	
	/** sorts numbers from high to low
	 *
	 */
	@Override
	public final int compareTo(final TokenCombination tokenCombination){
		// sort numbers from high to low
		if(m_Weight > tokenCombination.m_Weight){
			return -1;
		}
		else if(m_Weight < tokenCombination.m_Weight){
			return 1;
		}
		// equal weights keep the order of creation
		return Long.compare(m_ID, tokenCombination.m_ID);
	}
	
	public final TokenCombination append(final String token){
		TokenCombination toReturn = new TokenCombination();
		
		for(Set<String> set : m_List){
			toReturn.addSet(copySet(set));
		}
		Set<String> toAdd = new HashSet<String>();
		toAdd.add(token);
		toReturn.addSet(toAdd);
		
		return toReturn;
	}
	
	private final Set<String> copySet(final Set<String> set){
		Set<String> toReturn = new HashSet<String>();
		for(String e : set){
			toReturn.add(e);
		}
		return toReturn;
	}
	
	public final List<TokenCombination> integrate(final String token){
		List<TokenCombination> toReturn = new ArrayList<TokenCombination>();
		
		// Builds one combination per existing set, with the token added to that set only:
		// [{a},{b}] plus c gives [{a,c},{b}] and [{a},{b,c}]. An empty list gives no combinations.
		for(int i=0; i<m_List.size(); i++){
			// the replacement of one set in the lists happens here
			TokenCombination combination = new TokenCombination();
			for(int j=0; j<m_List.size(); j++){
				if(i == j){
					Set<String> toAdd = copySet(m_List.get(j));
					toAdd.add(token);
					combination.addSet(toAdd);
				}
				else{
					combination.addSet(copySet(m_List.get(j)));
				}
			}
			toReturn.add(combination);
			
		}
		
		return toReturn;
	}
	
}
