/*
 * Holds an ordered list of EUTerm objects and orders phrases by a cached cubic average of their
 * terms' word counts, largest first. Ties are broken by the quoted text from toString.
 */
package de.dfki.km.exact.nlp;

import de.dfki.km.exact.math.Average;

import java.util.LinkedList;
import java.util.List;

public class EUPhrase implements Comparable<EUPhrase> {

	/**
	 * -1 marks the sort key as not yet computed; once set it is not recomputed, so terms added
	 * after a comparison do not change the ordering.
	 */
	private Double mComparator = Double.valueOf(-1);
	
	private LinkedList<EUTerm> mTerms;
	
	public EUPhrase() {
		mTerms = new LinkedList<EUTerm>();
	}
	
	public double getCubicWordLength() {
		List<Double> list = new LinkedList<Double>();
		for (EUTerm word : mTerms) {
			list.add(Double.valueOf(word.getWords().length));
		}
		
		return Average.getDoubleCubic(list);
	}
	
	public void setCubicWordLength() {
		if (this.mComparator == -1)
			this.mComparator = getCubicWordLength();
	}
	
	public void add(final EUTerm word) {
		mTerms.add(word);
	}
	
	public List<EUTerm> getTerms() {
		return mTerms;
	}
	
	public EUTerm getLast() {
		return mTerms.getLast();
	}
	
	@Override
	public int compareTo(EUPhrase o) {
		setCubicWordLength();
		o.setCubicWordLength();
		int c = this.mComparator.compareTo(o.mComparator);
		if(c == 0)
			return toString().compareTo(o.toString());
		if(c == -1)
			return 1;
		else
			return -1;
	}
	
	@SuppressWarnings("nls")
	@Override
	public String toString() {
		// Each term's words are joined by single spaces inside single quotes, so terms [a, b] and
		// [c] give 'a b' 'c'.
		StringBuilder sb = new StringBuilder();
		
		for (EUTerm word : mTerms) {
			sb.append("'");
			for (int i = 0; i < word.getWords().length; i++) {
				sb.append(word.getWords()[i]);
				if(i < word.getWords().length - 1)
					sb.append(" ");
			}
			sb.append("' ");
		}

		return sb.toString().trim();
	}
	
	public static void main(String[] args) {
	}
}
