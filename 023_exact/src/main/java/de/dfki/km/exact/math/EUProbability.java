/*
 * Computes the variance and standard deviation of a discrete random variable from parallel lists
 * of values and probabilities and a given expected value.
 */
package de.dfki.km.exact.math;

import java.util.List;

public class EUProbability {

	/**
	 * Variance of a discrete random variable.
	 */
	public static double getVariance(final List<Double> values, final List<Double> probabilities, final double expectedValue) {
		double toReturn = 0;

		// Sums (value − mean)² · probability index by index, so the probability list must be at
		// least as long as the value list.
		for (int i = 0; i < values.size(); i++)
			toReturn = toReturn + EUMath.pow(values.get(i) - expectedValue, 2) * probabilities.get(i);

		return toReturn;
	}

	public double getStandardDeviation(final List<Double> values, final List<Double> probabilities, final double expectedValue) {
		return EUMath.pow(getVariance(values, probabilities, expectedValue), 0.5);
	}
}
