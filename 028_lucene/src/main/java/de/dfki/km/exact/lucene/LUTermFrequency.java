/*
 * Pairs a term with its count and orders pairs so that higher counts come first, with ties broken
 * alphabetically by term.
 */
package de.dfki.km.exact.lucene;

public final class LUTermFrequency implements Comparable<LUTermFrequency>
{
	private String mTerm;

	private int mFrequency;

	public LUTermFrequency(final int f, final String t)
	{
		mTerm = t;
		mFrequency = f;
	}

	public int getFrequency()
	{
		return mFrequency;
	}

	public String getTerm()
	{
		return mTerm;
	}

	/**
	 * Example: (5,"b") sorts before (3,"a"), and (3,"a") sorts before (3,"b").
	 */
	@Override
	public int compareTo(final LUTermFrequency o)
	{
		if (mFrequency > o.mFrequency)
		{
			return -1;
		}
		else if (mFrequency < o.mFrequency)
		{
			return 1;
		}

		return mTerm.compareTo(o.mTerm);
	}
}
