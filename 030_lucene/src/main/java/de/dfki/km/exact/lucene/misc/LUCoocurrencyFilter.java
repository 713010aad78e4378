/*
 * Decides whether a co-occurrence is dropped. filter returns true when the analyser rejects the
 * term or when its frequency is below the minimum, and false to keep it.
 */
package de.dfki.km.exact.lucene.misc;

import de.dfki.km.exact.lucene.LUCooccurrence;
import de.dfki.km.exact.nlp.analyser.EUComplexAnalyser;
import de.dfki.km.exact.nlp.analyser.EUWordFilter;

public class LUCoocurrencyFilter {

	
	private int mMinFrequency;
	public EUComplexAnalyser mBaseAnalyser;
	

	public LUCoocurrencyFilter(int minFrequency, EUComplexAnalyser complexAnalyser) {
		
		 this.mMinFrequency = minFrequency;
		 this.mBaseAnalyser = complexAnalyser;
	}
	
	public boolean filter(LUCooccurrence cooccurrence) {

		// A null result from the analyser counts as a rejected term.
		if (mBaseAnalyser.process(cooccurrence.getTerm()) == null) return true;

		int freq = cooccurrence.getFrequency();
		if (freq < mMinFrequency) return true;

		return false;

	}
	
	/**
	 * Adds a word filter built from the terms to the analyser, so it also applies to later filter
	 * calls.
	 */
	public void addCooccurrencesToIgnor(String[] terms) {
		

		EUWordFilter wf = new EUWordFilter(terms);
		mBaseAnalyser.add(wf);
	}
	
	
}
