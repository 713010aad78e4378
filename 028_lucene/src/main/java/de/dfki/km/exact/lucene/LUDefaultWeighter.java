/*
 * Weights a term by tf-idf: frequency over a maximum fixed at 1, times log10(index size / document
 * frequency).
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.lucene.api.LUTermWeighter;

public final class LUDefaultWeighter extends LUTermWeighter
{
	public LUDefaultWeighter(LUSearcher searcher)
	{
		mMaxDocNumber = searcher.getIndexSearcher().maxDoc();
		mMaxFreq      = 1;
	}

	public double calculate()
	{
		double idf = Math.log10((double)mMaxDocNumber/mDocFreq);
		double ntf = (double)mFreq / mMaxFreq;
		return ntf * idf;
	}
}
