/*
 * Evaluates the normal probability density for a mean and variance fixed at construction; the
 * standard deviation is derived once and stored, so each getValue call only applies the density
 * formula.
 */
package de.dfki.km.exact.math;

public class EUNormalDistribution implements EUFunction {

	private double mExpectedValue;
	private double mStandardDeviation;

	/**
	 * Variance comes first, then the mean; e.g. variance 4 gives standard deviation 2, and the
	 * demo's peak at 17 is about 0.1995.
	 */
	public EUNormalDistribution(double variance, double expectedValue) {
		this.mStandardDeviation = Math.pow(variance, 0.5);
		this.mExpectedValue = expectedValue;
	}

	public double getValue(double arg) {
		double normalization = 1 / (mStandardDeviation * Math.pow(2 * Math.PI, 0.5));
		double exponential = Math.pow(Math.E, -0.5 * Math.pow(((arg - mExpectedValue) / mStandardDeviation), 2));

		return normalization * exponential;
	}

	public static void main(String[] args) {

		EUNormalDistribution nd = new EUNormalDistribution(4, 17);

		for (int i = 0; i < 25; i++)
			System.out.println(i + " : " + nd.getValue(i));
	}
}
