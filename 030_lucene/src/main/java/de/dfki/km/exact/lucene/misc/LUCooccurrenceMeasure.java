/*
 * Computes association scores for a term pair from their separate frequencies freqA and freqB,
 * their joint frequency freqAB and a total count size, which LUCoocurrenceSearcher fills with its
 * window number. getValue dispatches on TYPE to one static measure. The Poisson measure picks one
 * of two formulas depending on freqAB.
 */
package de.dfki.km.exact.lucene.misc;

import de.dfki.km.exact.math.EUMath;
import de.dfki.km.exact.nlp.FrequencyClass;

public final class LUCooccurrenceMeasure {

    /**
     * Selects the measure for getValue: mutual information, lexicographer's mutual information,
     * Poisson significance, Dice, z-score or t-score.
     */
    public enum TYPE {
        MI, LMI, POI, DICE, ZSCORE, TSCORE
    }


    public static double getValue(int freqA, int freqB, int freqAB, int size, TYPE type) {

        if (type == TYPE.MI) return getMutualInformation(freqA, freqB, freqAB, size);
        if (type == TYPE.LMI) return getLexicographersMutualInformation(freqA, freqB, freqAB, size);
        if (type == TYPE.POI) return getPoissonSignificance(freqA, freqB, freqAB, size);
        if (type == TYPE.DICE) return getDiceCoefficient(freqA, freqB, freqAB, size);
        if (type == TYPE.TSCORE) return getTScore(freqA, freqB, freqAB, size);
        if (type == TYPE.ZSCORE) return getZScore(freqA, freqB, freqAB, size);

        // A null type matches no branch and falls through to Dice.
        return getDiceCoefficient(freqA, freqB, freqAB, size);
    }

    public static double getDiceCoefficient(int freqA, int freqB, int freqAB, int size) {
        // freqAB=3, freqA+freqB=10 gives 0.6.
        return 2d * freqAB / ((double) freqA + freqB);
    }

	public static double getZScore(int freqA, int freqB, int freqAB, int size) {
		// expected joint frequency of independent terms: freqA*freqB/size
		double expected = (double) freqA * freqB / size;
		// Example: freqA=10, freqB=20, size=100 gives expected 2, and freqAB=6 then yields
		// (6-2)/sqrt(2), about 2.83.
		return (freqAB - expected) / Math.sqrt(expected);
	}

    public static double getTScore(int freqA, int freqB, int freqAB, int size) {
        double expected = (double) freqA * freqB / size;
        // freqAB=0 gives a zero divisor.
        return (freqAB - expected) / Math.sqrt(freqAB);
    }

	/**
	 * Log2 of the observed joint frequency over the one expected under independence. For example,
	 * size=100, freqAB=6, freqA=10, freqB=20 gives fraction 3, about 1.58 bits.
	 */
	public static double getMutualInformation(int freqA, int freqB, int freqAB, int size) {
		// A ratio below 1 returns -1 before the log is taken.
		double fraction = (double) size * freqAB / ((double) freqA * freqB);

		if (fraction < 1) return -1.0d;

		return EUMath.log2(fraction);
	}

	/**
	 * Uses the same ratio as getMutualInformation, weighted by freqAB so that frequent pairs rank
	 * higher. With the numbers above the result is 6 * log2(3), about 9.51.
	 */
	public static double getLexicographersMutualInformation(int freqA, int freqB, int freqAB, int size) {
		double fraction = (double) size * freqAB / ((double) freqA * freqB);

		if (fraction < 1) return -1.0d;

		return freqAB * EUMath.log2(fraction);
	}


	/**
	 * Calculates the poisson significance.
	 */
	public static double getPoissonSignificance(int freqA, int freqB, int freqAB, int size) {
		// Above 10 joint occurrences the simple form is used; at 10 or fewer the form with the
		// factorial is used.
		if (freqAB > 10) {
			return getPoissonSignificanceSimple(freqAB, freqA, freqB, size);
		} else {
			return getPoissonSignificanceComplex(freqAB, freqA, freqB, size);
		}
	}

	/**
	 * Calculates the poisson significance.
	 */
	private static double getPoissonSignificanceSimple(int cooccurrence, int freqA, int freqB, int windowNumber) {
		double toReturn = -1.0d;
		//calculate lambda
		double freqMult = freqA * ((double) freqB);
		double lambda = freqMult / ((double) windowNumber);
		// With k = cooccurrence and lambda the expected joint count, this computes k(ln k - ln
		// lambda - 1), then divides it by ln(windowNumber).
		double nominator = cooccurrence * (Math.log(cooccurrence) - Math.log(lambda) - 1);
		double denominator = Math.log(windowNumber);
		toReturn = nominator / denominator;
		return toReturn;
	}

	private static double getPoissonSignificanceComplex(int cooccurrence, int freqA, int freqB, int windowNumber) {
		double toReturn = -1.0d;
		//calculate lambda
		double freqMult = freqA * ((double) freqB);
		double lambda = freqMult / ((double) windowNumber);
		double k = cooccurrence;
		double n = windowNumber;
		
		// This is -ln of the Poisson probability of exactly k joint occurrences, lambda - k ln
		// lambda + ln k!. It is only reached for k up to 10, so the factorial stays at most
		// 3628800.
		double nominator = lambda - k * Math.log(lambda) + Math.log(EUMath.factorial(cooccurrence));
		double denominator = Math.log(n);
		toReturn = nominator / denominator;
		return toReturn;

	}

	/**
	 * Prints several measures for one fixed set of counts.
	 */
	public static void main(String[] args) {
		
		int freqA = 15307625;
		int freqB = 11643382;
		int freqAB = 6867424;
		int size = 69565833;
		
		System.out.println(FrequencyClass.calculate(freqAB, 1));
		System.out.println(getTScore(freqA, freqB, freqAB, size));
		System.out.println(getMutualInformation(freqA, freqB, freqAB, size));
		System.out.println(getDiceCoefficient(freqA, freqB, freqAB, size));
		System.out.println(getZScore(freqA, freqB, freqAB, size));
	}


}
