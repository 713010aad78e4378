/*
 * Holds the frequency statistics of one term in settable fields, for a subclass to turn into a
 * single score in calculate.
 */
package de.dfki.km.exact.lucene.api;

public abstract class LUSimilarity {

	protected int m_Freq;
	protected int m_NumDocs;
	protected int m_DocFreq;
	protected int m_MaxFreq;

	public void setMaxFreq( int maxFreq ) {
		m_MaxFreq = maxFreq;
	}

	public void setFreq( int freq ) {
		m_Freq = freq;
	}

	public void setNumDocs( int numDocs ) {
		m_NumDocs = numDocs;
	}

	public void setDocFreq( int docFreq ) {
		m_DocFreq = docFreq;
	}

	/**
	 * The setters only store their values, so all four should be set before this is called.
	 */
	public abstract float calculate();
}
