/*
 * Scores a term as its frequency over a maximum frequency, times log10 of the index's document
 * count over the term's document frequency.
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.lucene.api.LUTermWeighter;

public final class LUDefaultWeighter extends LUTermWeighter {

	public LUDefaultWeighter(LUSearcher searcher) {
		mMaxDocNumber = searcher.getIndexSearcher().getIndexReader().maxDoc();
		mMaxFreq = 1;
	}

	@Override
	public double calculate() {
		// With 1000 documents and a document frequency of 10, idf is 2; a frequency of 3 at
		// maximum 1 then scores 6.
		double idf = Math.log10((double) mMaxDocNumber / mDocFreq);
		double ntf = (double) mFreq / mMaxFreq;
		return ntf * idf;
	}

}
