/*
 * One term at one absolute token position; entries sort by position alone, so in a TreeSet a
 * second entry at the same position compares equal and is not added.
 */
package de.dfki.km.exact.lucene;

public final class LUWindowEntry implements Comparable<LUWindowEntry> {

	private final String mTerm;
	private final int mPosition;

	public LUWindowEntry(String term, int position) {
		mTerm = term;
		mPosition = position;
	}

	public int getPosition() {
		return mPosition;
	}

	public String getTerm() {
		return mTerm;
	}

	@Override
	public String toString() {
		return "WindowEntry{" +
				"term='" + mTerm + '\'' +
				", positions=" + mPosition +
				'}';
	}

	@Override
	public final int compareTo(LUWindowEntry entry) {
		if (mPosition > entry.mPosition)
			return 1;
		else if (mPosition < entry.mPosition)
			return -1;
		else
			return 0;

	}
}
