/*
 * Scores two strings by the Dice coefficient of their character n-grams: twice the number of
 * distinct shared grams, divided by the total gram count of both sides. The string overloads build
 * the grams through NGram and pad them by default.
 */
package de.dfki.km.exact.nlp.similarity;

import de.dfki.km.exact.nlp.NGram;
import de.dfki.km.exact.nlp.NLP;

import java.util.HashSet;

public final class DiceCoefficient {

	public static final double compute(String A, String B, NLP.NGramType aNGramType) {
		return compute(A, B, true, aNGramType);
	}

	public static final double compute(String A, String B, boolean aExtendTerm, NLP.NGramType aNGramType) {
		return compute(NGram.getNGrams(aNGramType, aExtendTerm, A), NGram.getNGrams(aNGramType, aExtendTerm, B));
	}

	public static final double compute(final String[] nGramsA, final String[] nGramsB) {
		// Shared grams count once each, but repeats still count in the denominator: padded bigrams
		// of "nachricht" against itself give 10 grams per side with "ch" twice, so 9 are shared
		// and the score is 2·9/20 = 0.9. Two empty arrays give 0.0/0.0, which is NaN.
		double numerator = 2 * getCommonNGrams(nGramsA, nGramsB);
		double denominator = nGramsA.length + nGramsB.length;

		return (numerator / denominator);
	}

	/**
	 * Compares every pair and collects matches in a set, so the cost is the product of both
	 * lengths and duplicate matches collapse.
	 */
	private static final double getCommonNGrams(String[] nGramsA, String[] nGramsB) {
		HashSet<String> set = new HashSet<String>();

		for (String nGramA : nGramsA) {
			for (String nGramB : nGramsB) {
				if (nGramA.compareTo(nGramB) == 0) {
					set.add(nGramA);
				}
			}
		}

		return set.size();
	}

	public static void main(String[] args) {
		System.out.println(compute("nachricht", "nachricht", true, NLP.NGramType.BIGRAM));
	}
}
