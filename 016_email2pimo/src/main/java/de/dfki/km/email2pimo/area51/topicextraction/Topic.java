/*
 * Holds a set of term indexes together with one document vector, into which the vectors of the
 * topics it absorbs are added. Document counts and both distances come from that vector, while
 * equality and hashing use only the term set.
 */
package de.dfki.km.email2pimo.area51.topicextraction;

import java.util.HashSet;
import java.util.Set;

public class Topic {

	protected BigBooleanVector dv = null;
	protected Set<Integer> terms = null; //used TermIndices
	protected TermDictionary dictDocs;
	protected TermDictionary dictTerms;
	protected int nrDocs;

	
	public Topic(TermDictionary dictDocs, TermDictionary dictTerms) {
		this.dictDocs = dictDocs;
		this.dictTerms = dictTerms;
		this.nrDocs = dictDocs.size();
		dv = new BigBooleanVector();
		terms = new HashSet<Integer>();
	}
	
	/**
	 * One-term topic: the given vector is passed to add on a freshly created empty vector.
	 */
	public Topic(TermDictionary dictDocs, TermDictionary dictTerms, BigBooleanVector dv, int term) {
		this(dictDocs, dictTerms);
		this.dv.add(dv);
		terms.add(term);
	}
	
	public double calcDistance(Topic other) {
		return dv.calcNumberOfDifferingIndices(other.dv);
	}

	public double calcDistance_cosineMeasure(Topic other) {
		return dv.calcDistance(other.dv);
	}
	
	public void addTopic(Topic other) {
		this.dv.add(other.dv);
		this.terms.addAll(other.terms);
	}
	
	/**
	 * TODO: make this efficient if used for computation (maybe cache)
	 */
	public String getString() {
		// Returns null when the topic holds no terms; terms appear in HashSet order, separated by
		// spaces.
		String result = null;
		for(int t : terms) {
			if(result == null) { result = ""; } else { result += " "; }
			result += dictTerms.get(t);
		}
		return result;
	}
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("" + getNumberOfDocs() + "\t");
		for(int t : terms) { sb.append(dictTerms.get(t) + " "); }
		return sb.toString();
	}
	
	public int getNumberOfDocs() {
		return dv.getNumberOfTrueIndices();
	}

	/**
	 * Two topics with the same terms are equal even if their document vectors differ.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof Topic == false) return false;
		return this.terms.equals(((Topic)obj).terms);
	}
	
	@Override
	public int hashCode() {
		return this.terms.hashCode();
	}
}
