/*
 * Holds a term with a count that starts at zero and goes up by one per increase call. The natural
 * order puts the most frequent terms first.
 */
package de.dfki.km.exact.lucene;

public class LUCooccurrence implements Comparable<LUCooccurrence> {

	private String mTerm;
	private int mFrequency;


	public LUCooccurrence(String term) {
		mTerm = term;
		mFrequency = 0;
	}


	public String getTerm() {
		return mTerm;
	}

	public int getFrequency() {
		return mFrequency;
	}

	public void increase() {
		mFrequency++;
	}

	public String toString() {
		if (mTerm != null) {
			return mTerm;
		}
		return super.toString();
	}

	@Override
	public int compareTo(LUCooccurrence o) {
		// A higher count sorts earlier: counts 5 and 3 return -1 for the 5. Equal counts fall back
		// to alphabetical term order.
		if (mFrequency < o.mFrequency) {
			return 1;
		} else if (mFrequency > o.mFrequency) {
			return -1;
		} else {
			return mTerm.compareTo(o.mTerm);
		}
	}
}
