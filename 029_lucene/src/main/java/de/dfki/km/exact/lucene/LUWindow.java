/*
 * Holds the terms of a run of token positions in one document, indexed by absolute position minus
 * the window's start; slots with no term stay null. clear drops the array, after which getTerms
 * returns null and the contains methods throw.
 */
package de.dfki.km.exact.lucene;

public final class LUWindow {

	private final int mDocID;
	private final int mStart;
	private String[] mTerms;

	public LUWindow(int docID, int size, int start) {
		mDocID = docID;
		mStart = start;
		mTerms = new String[size];
	}

	public final int getDocID() {
		return mDocID;
	}

	public void setTerm(String term, int position) {
		// With start 4, position 6 writes slot 2.
		mTerms[position - mStart] = term;
	}

	public void clear() {
		mTerms = null;
	}

	public final boolean contains(String term) {
		for (String temp : mTerms) {
			if (term.equals(temp))
				return true;
		}
		return false;
	}

	/**
	 * Checks whether the given terms occur consecutively starting at the given
	 * absolute position.
	 */
	public final boolean contains(int start, String[] terms) {
		final int position = start - mStart;
		if (position + terms.length > mTerms.length)
			return false;

		for (int i = 0; i < terms.length; i++) {
			if (!terms[i].equals(mTerms[position + i]))
				return false;
		}
		return true;
	}

	public final String[] getTerms() {
		return mTerms;
	}
}
