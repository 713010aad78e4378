/*
 * Collects EmailAliasPatterns without duplicates, deciding duplicates by the patterns' own equals
 * and hashCode. The evidence manager passed in is stored and can be replaced later.
 */
package de.dfki.km.email2pimo.pattern;

import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.evidence.EvidenceManager;

import java.util.Set;

public class EmailAliasPatternSet {
	private EvidenceManager em;
	/**
	 * Those hashes include the component list, so a pattern's components must not change once it
	 * is in the set.
	 */
	private Set<EmailAliasPattern> patterns; 
	
	public EmailAliasPatternSet(EvidenceManager em){
		this.em = em;
		patterns = Sets.newHashSet();
	}
	
	public void setEvidenceManager(EvidenceManager em){
		this.em = em;
	}
	
	/**
	 * Returns the internal set itself, not a copy.
	 */
	public Set<EmailAliasPattern> getPatterns(){ return patterns; }
	
	public int size() { return patterns.size(); }
	
	public boolean add(EmailAliasPattern p){
		// An equal pattern that is already present is left in place, and the call returns false.
		if(patterns.contains(p)) return false;
		else{
			patterns.add(p);
			return true;
		}
	}
}
