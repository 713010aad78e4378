/*
 * Counts the positions at which two character arrays differ and turns a distance into a score
 * relative to a total range.
 */
package de.dfki.km.exact.nlp.similarity;

public class HammingDistance implements EUStringSimilarity {

	public final double getMinDistance(char[] a, char[] b) {

		if (a.length > b.length) {
			int x = getRealDistance(a, extend(a.length - b.length, true, b));
			int y = getRealDistance(a, extend(a.length - b.length, false, b));

			if (x <= y) {
				return x;
			} else {
				return y;
			}
		} else if (a.length < b.length) {
			int x = getRealDistance(b, extend(b.length - a.length, true, a));
			int y = getRealDistance(b, extend(b.length - a.length, false, a));

			if (x <= y) {
				return x;
			} else {
				return y;
			}
		} else {
			// Equal-length arrays are compared position by position directly.
			return getRealDistance(a, b);
		}
	}

	public static char[] extend(int size, boolean head, char[] c) {
		return null;
	}

	/**
	 * Zero distance returns 1 without dividing, so a range of 0 never reaches the division;
	 * otherwise a range of 5 and a distance of 2 give 0.6.
	 */
	public final double getValue(int totalRange, double distance) {

		if (distance == 0) {
			return 1;
		} else {
			return 1 - (distance / (double) totalRange);
		}

	}

	/**
	 * Walks the length of a and reads b at the same index, so b must be at least as long as a.
	 */
	private int getRealDistance(char[] a, char[] b) {
		int toReturn = 0;

		for (int i = 0; i < a.length; i++) {
			if (a[i] != b[i]) {
				toReturn++;
			}
		}

		return toReturn;
	}

	@Override
	public double getValue(final String a, final String b) {
		return 0;
	}
}
