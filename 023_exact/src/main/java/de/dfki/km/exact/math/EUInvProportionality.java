/*
 * Returns a constant divided by its argument; the default constant 1 gives the reciprocal.
 */
package de.dfki.km.exact.math;

public class EUInvProportionality implements EUFunction {
	private double mConstant;

	public EUInvProportionality() {
		this(1d);
	}

	/**
	 * @param pConstantToMultiply
	 */
	public EUInvProportionality(final double pConstantToMultiply) {
		this.mConstant = pConstantToMultiply;
	}

	/**
	 * @see de.dfki.km.exact.math.EUFunction#getValue(double)
	 */
	@Override
	public double getValue(final double pValue) {
		// Constant 6 at 3 gives 2; an argument of 0 gives an infinity or NaN by double division.
		return this.mConstant / pValue;
	}
}
