package de.dfki.km.exact.nlp;

import de.dfki.km.exact.misc.EUPrinter;
import de.dfki.km.exact.misc.EUString;

public final class NGram implements NLP {

	// quick access methods
	public static final String[] getMonograms(String aTerm) {
		// Padding makes no difference at length 1, since extend returns the term unchanged.
		return getNGrams(1, false, aTerm);
	}

	public static final String[] getBigrams(String aTerm) {
		return getNGrams(2, true, aTerm);
	}

	public static final String[] getTrigrams(String aTerm) {
		return getNGrams(3, true, aTerm);
	}

	public static final String[] getTetragrams(String aTerm) {
		return getNGrams(4, true, aTerm);
	}

	public static final String[] getPentagrams(String aTerm) {
		return getNGrams(5, true, aTerm);
	}

	/**
	 * Any value other than the four listed, including null, maps to length 1.
	 */
	private static final int switchNGramType(NLP.NGramType aNGramType) {
		int toReturn = 1;

		if (aNGramType == NLP.NGramType.BIGRAM) {
			toReturn = 2;
		} else if (aNGramType == NLP.NGramType.TRIGRAM) {
			toReturn = 3;
		} else if (aNGramType == NLP.NGramType.TETRAGRAM) {
			toReturn = 4;
		} else if (aNGramType == NLP.NGramType.PENTAGRAM) {
			toReturn = 5;
		}
		return toReturn;
	}

	/**
	 * Builds n−1 padding characters for each side, so length 6 on "ab" puts five on the left and
	 * five on the right; a length of 1 or less adds none.
	 */
	private static final String extendAll(int aLength, String aTerm) {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < aLength; i++) {
			sb.append("\u00a7");
		}

		String affix = sb.toString();
		sb.setLength(0);
		sb.append(affix);
		sb.append(aTerm);
		sb.append(affix);

		return sb.toString();
	}

	/**
	 * Lengths 1 to 5 use fixed affixes that follow the same n−1 rule as extendAll, which handles
	 * every other length.
	 */
	private static final String extend(int aLength, String aTerm) {
		if (aLength == 1) {
			return aTerm;
		} else if (aLength == 2) {
			return new StringBuilder("\u00a7").append(aTerm).append("\u00a7").toString();
		} else if (aLength == 3) {
			return new StringBuilder("\u00a7\u00a7").append(aTerm).append("\u00a7\u00a7").toString();
		} else if (aLength == 4) {
			return new StringBuilder("\u00a7\u00a7\u00a7").append(aTerm).append("\u00a7\u00a7\u00a7").toString();
		} else if (aLength == 5) {
			return new StringBuilder("\u00a7\u00a7\u00a7\u00a7").append(aTerm).append("\u00a7\u00a7\u00a7\u00a7").toString();
		} else {
			return extendAll(aLength, aTerm);
		}
	}

	public static final String[] getNGrams(NGramType aNGramType, String aTerm) {
		return getNGrams(switchNGramType(aNGramType), aTerm);
	}

	public static final String[] getNGrams(NGramType aNGramType, boolean aExtend, String aTerm) {
		return getNGrams(switchNGramType(aNGramType), aExtend, aTerm);
	}

	/**
	 * Defaults to padded grams.
	 */
	public static final String[] getNGrams(int aLength, String aTerm) {
		return getNGrams(aLength, true, aTerm);
	}

	/**
	 * Each piece from EUString.split is turned into grams on its own, so no gram mixes characters
	 * of two pieces, and the results are gathered with EUString.append in piece order.
	 */
	public static final String[] getNGrams(int aLength, boolean aExtend, String aTerm, String aDelimiter) {
		String[] toReturn = new String[0];
		String[] terms = EUString.split(aTerm, aDelimiter);
		for (String t : terms) {
			toReturn = EUString.append(toReturn, getNGrams(aLength, aExtend, t));
		}

		return toReturn;
	}

	public static final String[] getNGrams(int aLength, boolean aExtend, String aTerm) {

		if (aExtend) {
			// The padded term has length+2(n−1) characters, so there are length+n−1 windows; "ab"
			// with n=2 becomes "§ab§" and yields "§a", "ab", "b§". An empty term still yields n−1
			// grams made only of padding.
			int size = aTerm.length() + aLength - 1;
			String wTerm = extend(aLength, aTerm);

			String[] toReturn = new String[size];
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < aLength; j++) {
					sb.append(wTerm.charAt(i + j));
				}
				toReturn[i] = sb.toString();
				sb.setLength(0);
			}

			return toReturn;
		} else {
			// Without padding there are length−n+1 windows, so "name" with n=2 gives "na", "am",
			// "me"; a term shorter than n gives an empty array.
			int size = aTerm.length() - (aLength - 1);

			if (size < 1) {
				return new String[0];
			}

			String[] toReturn = new String[size];
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < aLength; j++) {
					sb.append(aTerm.charAt(i + j));
				}
				toReturn[i] = sb.toString();
				sb.setLength(0);
			}

			return toReturn;
		}
	}

	public static final String getNGramsAsString(int aLength, String aTerm) {
		// Uses the same padded windows as getNGrams but separates them with spaces; trim drops the
		// space after the last gram.
		String work = extend(aLength, aTerm);
		int size = aTerm.length() + aLength - 1;

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < aLength; j++) {
				sb.append(work.charAt(i + j));
			}
			sb.append(" ");
		}

		return sb.toString().trim();
	}

	public static void main(String[] args) {
		// Prints the unpadded bigrams of each space-separated word.
		EUPrinter.printLines(NGram.getNGrams(2, false, "name", " "));
	}
}
