/*
 * Computes a frequency class as the floor of log2 of maxFrequency divided by frequency, returning
 * -1 for invalid counts and one class above that of frequency 1 for a zero count.
 */
package de.dfki.km.exact.nlp;

import de.dfki.km.exact.math.EULogarithm;

public class FrequencyClass {
	
	public static final int calculate(int maxFrequency, int frequency) {
		
		if (maxFrequency < 1)
			return -1;

		if (frequency < 0)
			return -1;
		
		if (frequency == 0)
			return getMax(maxFrequency) + 1;
		
		// Integer division happens before the logarithm, so 1000/300 becomes 3.
		return (int) Math.floor(EULogarithm.log2(maxFrequency / frequency));
		
	}

	public static final int getMax(int maxFrequency) {
		return calculate(maxFrequency, 1);
	}

	public static final void println(int maxFrequency, int frequency) {
		System.out.println("c(" + maxFrequency + "," + frequency + ") = " + calculate(maxFrequency, frequency));
	}

	public static void main(String[] args) {
		println(1000000, 1000000);
		
	}

}
