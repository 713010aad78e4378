package de.dfki.km.exact.nlp;

import de.dfki.km.exact.math.EULogarithm;

public class CoocurencyClass {

	/**
	 * Returns -1 when mFrequency is below 1 or either other count is negative, and zero counts get
	 * the top class from getMax; wFrequency*frequency is a double product taken before the root.
	 */
	public static final int calculate(int mFrequency, final int wFrequency, final int frequency) {
		
		if (mFrequency < 1)
			return -1;

		if (frequency < 0)
			return -1;
		
		if (wFrequency < 0)
			return -1;
		
		if (frequency == 0 || wFrequency == 0)
			return getMax(mFrequency);
		
		int tFrequency = (int)Math.sqrt((double) wFrequency * frequency);

		// A value above mFrequency would give an integer quotient of 0, so the class is fixed at 0
		// instead.
		if (tFrequency > mFrequency)
			return 0;
		
		return (int) Math.floor(EULogarithm.log5(mFrequency / tFrequency));
		
	}

	public static final int calculate(int cFrequency, int mFrequency) {
		// Integer division, so 10/3 is 3; a cFrequency of 0 throws ArithmeticException.
		return (int) Math.floor(EULogarithm.log5(mFrequency / cFrequency));
	}

	public static final int getMax(int maxFrequency) {		
		return calculate(maxFrequency, 1, 1);
	}

	public static void main(String[] args) {
		System.out.println(calculate(100000000, 1, 1));
		
	}
}
