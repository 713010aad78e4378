/*
 * Scores a term as Lucene's tf of its frequency times the square of its idf, divided by m_MaxFreq.
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.lucene.api.LUSimilarity;

import org.apache.lucene.search.DefaultSimilarity;

public final class LUDefaultSimilarity extends LUSimilarity {

	private final DefaultSimilarity m_DefaultSimilarity;


	/**
	 * constructor
	 * 
	 */
	public LUDefaultSimilarity() {

		// minimum constants
		m_MaxFreq = 1;

		// create similarity calculator
		m_DefaultSimilarity = new DefaultSimilarity();
	}


	public float calculate() {
		// The idf depends on how many of the m_NumDocs documents contain the term.
		float ridf = 1 * m_DefaultSimilarity.idf(m_DocFreq, m_NumDocs);
		float tfidf = m_DefaultSimilarity.tf(m_Freq);
		// The constructor sets m_MaxFreq to 1, so the division changes nothing unless it is
		// reassigned.
		return tfidf * (ridf * ridf) / m_MaxFreq;
	}
}
