/*
 * Holds the terms at consecutive token positions of one document, stored relative to a base
 * offset, with the relative start and end of the hit inside it. Slots are filled through setTerm
 * and then searched by single term or by phrase.
 */
package de.dfki.km.exact.lucene;

public final class LUWindow
{
	private final int mEnd;

	private final int mStart;

	private final int mDocID;

	private final int mOffset;

	private final String[] mTerms;

	/**
	 * Example: offset 10, starts 13 and ends 14 give mStart 3 and mEnd 4, which is a single-word
	 * window.
	 */
	public LUWindow(final int doc, final int size, final int offset, final int starts, final int ends)
	{
		mDocID = doc;
		mOffset = offset;
		mEnd = ends - offset;
		mTerms = new String[size];
		mStart = starts - offset;
	}

	public boolean isSingleWordWindow()
	{
		if (mEnd - mStart == 1)
		{
			return true;
		}
		return false;
	}

	public final int getDocID()
	{
		return mDocID;
	}

	public void setTerm(final String term, final int i)
	{
		mTerms[i - mOffset] = term;
	}
	
	public final boolean contains(final String term)
	{
		for (String temp : mTerms)
		{
			if (term.equals(temp))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * pos is absolute; the terms must fill consecutive slots from pos - offset, and a phrase that
	 * runs past the last slot fails.
	 */
	public final boolean contains(final int pos, final String[] terms)
	{
		final int position = pos - mOffset;

		if (position + terms.length > mTerms.length)
		{
			return false;
		}

		for (int i = 0; i < terms.length; i++)
		{
			if (!terms[i].equals(mTerms[position + i]))
			{
				return false;
			}
		}

		return true;
	}

	public final int getDistance(final int occurorence, final int offsetStart)
	{
		if (this.isSingleWordWindow())
		{
			return Math.abs(occurorence - mStart);
		}

		if (mStart > offsetStart)
		{
			return mStart - offsetStart;
		}

		if (occurorence > mEnd)
		{
			return occurorence - mEnd;
		}

		return -1;
	}

	public final String[] getTerms()
	{
		return mTerms;
	}
}
