/*
 * Evaluates a polynomial whose coefficient at index i multiplies x to the power i, e.g. {1, 0, 2}
 * at x = 3 gives 1 + 18 = 19; an empty array gives 0.
 */
package de.dfki.km.exact.math;

public class PolynomialFunction implements EUFunction {

	private double[] mCoefficients;

	public PolynomialFunction(double coefficients[]) {
		this.mCoefficients = coefficients;
	}

	@Override
	public double getValue(double x) {

		double sum = 0;

		for (int i = 0; i < mCoefficients.length; i++)
			sum = sum + mCoefficients[i] * Math.pow(x, i);

		return sum;
	}
}
