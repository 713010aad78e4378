package de.dfki.km.exact.math;

/**
 * Exponential curve b * e^(a * x) with fixed parameters.
 */
public class ExponentialFunction implements EUFunction {

    private double mA;
    private double mB;

    public double getA() {
        return mA;
    }

    public double getB() {
        return mB;
    }

    /**
     *
     * <p>
     * p(x) = <tt>b</tt>*e^(a*x);
     *
     * @param a
     * @param b
     */
    public ExponentialFunction(double a, double b) {
        mA = a;
        mB = b;
    }

    /**
     *
     * <p>
     * p(x) = <tt>b</tt>*e^(a*x);
     *
     * @param argument is
     * @return p(argument)
     */
    @Override
    public double getValue(double argument) {
        // For a = 0 the curve is constant at b; b scales the whole curve, so b = 0 gives 0
        // everywhere.
        return mB * Math.exp(argument * mA);
    }
}
