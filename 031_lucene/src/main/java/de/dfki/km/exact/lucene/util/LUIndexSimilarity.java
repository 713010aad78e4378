package de.dfki.km.exact.lucene.util;

import org.apache.lucene.search.similarities.DefaultSimilarity;

/**
 * Scores a document by the share of query terms it holds (e.g. the trigrams of a label), shorter
 * fields first; how often a term occurs and how rare it is don't count.
 */
public class LUIndexSimilarity extends DefaultSimilarity
{
	@Override
	public float tf(float freq)
	{
		// A term found three times counts like one found once.
		return freq > 0 ? 1f : 0f;
	}

	@Override
	public float idf(long docFreq, long numDocs)
	{
		return 1f;
	}
}
