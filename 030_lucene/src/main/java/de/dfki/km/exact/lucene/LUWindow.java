/*
 * Holds one window around a span match: the document id, the span's start and end positions, and a
 * fixed-size array of entries filled in the order add is called. Distance, containment and tail
 * checks read entries by array index, so their results depend on that insertion order.
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.misc.EUString;

import java.util.Collection;

public final class LUWindow {

	/**
	 * Next free slot in the entries array; a call to add beyond size entries throws an
	 * ArrayIndexOutOfBoundsException.
	 */
	private int mIndex = 0;
	
	private final int mEnd;
	private final int mStart;

	private final int mDocID;
	private final LUWindowEntry[] mWindowEntries;

	public LUWindow(int docID, int size, int start, int end) {

		mEnd = end;
		mStart = start;
		mDocID = docID;
		mWindowEntries = new LUWindowEntry[size];
	}

	public LUWindow(int docID, int start, int end, Collection<LUWindowEntry> entries) {

		this(docID, entries.size(), start, end);
		
		for (LUWindowEntry entry : entries)
			add(entry);
	}

	public LUWindowEntry[] getEntries() {

		return mWindowEntries;
	}

	public boolean isSingleWordWindow() {
		
		if(mEnd - mStart == 1)
			return true;
		
		return false;
	}
	
	public final int getDocID() {

		return mDocID;
	}

	public void add(LUWindowEntry entry) {

		mWindowEntries[mIndex] = entry;
		mIndex++;
	}

	public final boolean contains(String term) {

		for (LUWindowEntry entry : mWindowEntries) {
			if (term.equals(entry.getTerm()))
				return true;
		}

		return false;
	}

	public final boolean contains(int start, String[] terms) {

		int position = start - 0;

		if (position + terms.length > mWindowEntries.length)
			return false;

		for (int i = 0; i < terms.length; i++) {

			if (!mWindowEntries[position + i].equals(terms[i]))
				return false;
		}

		return true;
	}

	
	/**
	 * Measures how far a pair of entries lies outside the span; with start 5 and end 6, a right
	 * entry at 3 gives 2, a left entry at 8 gives 2 and one at 6 gives 0, while a pair reaching
	 * into the span gives -1.
	 */
	public final int getDistance(int left, int right) {

		int pRight = mWindowEntries[right].getPosition();

		if (pRight < mStart)
			return mStart - pRight;

		int pLeft = mWindowEntries[left].getPosition();

		if (pLeft >= mEnd)
			return pLeft - mEnd;

		return -1;
	}

	public final String[] getTerms() {

		String[] terms = new String[mWindowEntries.length];

		for (int i = 0; i < mWindowEntries.length; i++)
			terms[i] = mWindowEntries[i].getTerm();

		return terms;
	}

	@Override
	public String toString() {

		return EUString.append(getTerms());
	}

	/**
	 * checks whether the entries starting at the end position of the span
	 * match the given terms in order
	 * */
	public boolean hasTail(String[] tail) {

		// Index of the first entry placed exactly at the span's end; the tail terms must match the
		// entries from there onward in order, and without such an entry the check fails.
		int start = -1;

		for (int i = 0; i < mWindowEntries.length; i++) {

			if (mWindowEntries[i].getPosition() == mEnd) {
				start = i;
				break;
			}
		}

		if (start != -1) {
			for (int j = 0; j < tail.length; j++) {

				if (start + j >= mWindowEntries.length)
					return false;

				if (!tail[j].equals(mWindowEntries[start + j].getTerm()))
					return false;
			}

			return true;

		} else {

			return false;
		}
	}

}
