/*
 * Base for term weightings: callers set frequency counts through the setters, then calculate()
 * derives a weight from them, and any count never set stays 0.
 */
package de.dfki.km.exact.lucene.api;

public abstract class LUTermWeighter {
	
	
	protected int mFreq;


	protected int mDocFreq;


	protected int mMaxFreq;
	
	
	protected int mMaxDocNumber;

	
	public void setMaxFreq( int maxFreq ) {
		mMaxFreq = maxFreq;
	}

	
	public void setFreq( int freq ) {
		mFreq = freq;
	}

	
	public void setMaxDocNumber( int maxDocNumber ) {
		mMaxDocNumber = maxDocNumber;
	}


	public void setDocFreq( int docFreq ) {
		mDocFreq = docFreq;
	}


	public abstract double calculate();


}
