package de.dfki.km.exact.nlp.similarity;

import de.dfki.km.exact.nlp.NGram;
import de.dfki.km.exact.nlp.NLP;

/**
 * Sørensen-Dice Coefficient Aliases: DICE Similarity
 * Coefficient, DICE's Coefficient, Sørensen Index, Sørensen Coefficient
 * Applicable to: Two sets of n-grams Symmetry: yes
 */
public final class DiceCoefficient {

	public static final double compute(final String pFirstString, final String pSecondString, final NLP.NGramType pType) {
		return compute(NGram.getNGrams(pType, pFirstString), NGram.getNGrams(pType, pSecondString));

	}

	public static final double compute(final String[] pA, final String[] pB) {
		// Twice the shared n-gram count over the total count, so identical arrays give 1 and
		// disjoint ones 0. Two empty arrays give 0/0, which is NaN in double arithmetic.
		return (2d * getCommonNGrams(pA, pB)) / (pA.length + pB.length);
	}

	/**
	 * Counts the n-grams of the first array that also occur in the second one.
	 */
	private static final int getCommonNGrams(final String pA[], final String pB[]) {
		int toReturn = 0;
		for (int i = 0; i < pA.length; i++) {
			for (int k = 0; k < pB.length; k++) {
				// Counts each n-gram of the first array at most once, but a repeated n-gram in the
				// first array is counted again against the same match in the second.
				if (pA[i].compareTo(pB[k]) == 0) {
					toReturn++;
					break;
				}
			}
		}
		return toReturn;
	}

	public static void main(final String[] pArguments)
	{
		System.out.println(DiceCoefficient.compute("chinesische kampfkunst", "chinesische kampfkünste", NLP.NGramType.TRIGRAM));

	}
}
