package de.dfki.km.exact.nlp.similarity;

/**
 * Edit distance of two strings: the fewest insertions, deletions and substitutions of single
 * characters that turn one into the other.
 */
public final class Levenshtein {

	public static final int compute(final String a, final String b) {
		int[] previous = new int[b.length() + 1];
		int[] current = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++) {
			previous[j] = j;
		}
		for (int i = 1; i <= a.length(); i++) {
			current[0] = i;
			for (int j = 1; j <= b.length(); j++) {
				int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
				current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
			}
			// Only two rows are kept; swapping reuses the old row, so memory grows with b, not
			// with a.
			int[] swap = previous;
			previous = current;
			current = swap;
		}
		return previous[b.length()];
	}

	/**
	 * Similarity of b to a: 1 minus the edit distance over the length of a.
	 */
	public static final double compare(final String a, final String b) {
		// E.g. "kitten" and "sitting": distance 3, so 1 - 3/6 = 0.5. The result is negative when
		// the distance exceeds the length of a.
		return 1 - (double) compute(a, b) / (double) a.length();
	}
}
