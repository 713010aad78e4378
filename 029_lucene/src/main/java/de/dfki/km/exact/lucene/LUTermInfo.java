/*
 * Accumulates one term's total occurrences and the number of documents it occurs in, and orders
 * terms from most to least frequent, then by document frequency, then by term text ascending. That
 * order makes a TreeSet's last element the weakest term.
 */
package de.dfki.km.exact.lucene;

public final class LUTermInfo implements Comparable<LUTermInfo> {

	private String mTerm;
	private int mFrequency;
	private int mLastDocID;
	private int mTermNumber;
	private int mDocFrequency;

	/**
	 * Records one occurrence and counts the document only when its id differs from the previous
	 * call's, so occurrences must arrive grouped by document: ids 2, 2, 5 give frequency 3 and
	 * document frequency 2.
	 */
	public void setValues(int lastDocID) {
		if (lastDocID != this.mLastDocID) {
			this.mDocFrequency++;
			this.mLastDocID = lastDocID;
		}
		this.mFrequency++;
	}

	public void setLastDocID(final int lastDocID) {
		if (lastDocID != this.mLastDocID) {
			this.mDocFrequency++;
			this.mLastDocID = lastDocID;
		}
	}

	public LUTermInfo(String term) {
		this.mTerm = term;
		this.mFrequency = 0;
		this.mDocFrequency = 0;
		// -1 so the first real document id always counts as a new document.
		this.mLastDocID = -1;
		mTermNumber = 1;
	}

	/**
	 * Starts as one occurrence in one document.
	 */
	public LUTermInfo(int termNumber, int docID, String term) {
		this.mTerm = term;
		this.mFrequency = 1;
		this.mDocFrequency = 1;
		this.mLastDocID = docID;
		this.mTermNumber = termNumber;
	}

	public final void increaseFrequency(int freq) {
		this.mFrequency += freq;
	}

	public final void increaseDocFrequency(int freq) {
		this.mDocFrequency += freq;
	}

	public int getFrequency() {
		return mFrequency;
	}

	public int getDocFrequency() {
		return mDocFrequency;
	}

	public String getTerm() {
		return mTerm;
	}

	public int getTermNumber() {
		return mTermNumber;
	}

	public void setTermNumber(int termNumber) {
		this.mTermNumber = termNumber;
	}

	@Override
	public int compareTo(LUTermInfo o) {
		if (this.mFrequency > o.mFrequency)
			return -1;
		else if (this.mFrequency < o.mFrequency)
			return 1;
		else if (this.mDocFrequency > o.mDocFrequency)
			return -1;
		else if (this.mDocFrequency < o.mDocFrequency)
			return 1;
		return mTerm.compareTo(o.mTerm);
	}
}
