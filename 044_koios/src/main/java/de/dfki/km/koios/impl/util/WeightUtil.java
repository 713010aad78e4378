/*
 * Computes weights that fall as a frequency rises toward its maximum.
 */
package de.dfki.km.koios.impl.util;

public final class WeightUtil {
	
	public static void main(final String[] args){
		System.out.println(logNat(Math.E));
	}
	
	/**
	 * @param number
	 * @return
	 */
	public static final double logNat(final double number){
		// Divides by ln e, which is 1 up to rounding, so the result is the natural log.
		return Math.log(number)/Math.log(Math.E);
	}
	
	/**
	 * @param frequency
	 * @param maxFrequency
	 * @return
	 */
	public static final double getStdWeighting(final double frequency, final double maxFrequency){
		// For example, frequency 2 of a maximum of 8 gives 0.75, and a frequency equal to the
		// maximum gives 0.
		return 1D - (frequency / maxFrequency);
	}
	
	/**
	 * @param frequency
	 * @param maxFrequency
	 * @return
	 */
	public static final double getLogWeighting(final double frequency, final double maxFrequency){
		// This is the same on a log scale: frequency e of a maximum of e squared gives 1 - 1/2 =
		// 0.5.
		return 1D - (logNat(frequency)/logNat(maxFrequency));
	}
	
}
