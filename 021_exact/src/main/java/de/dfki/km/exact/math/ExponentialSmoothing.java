/*
 * Fits an exponential curve y = b·e^(a·x) to sample points by taking the natural log of each y and
 * running ordinary least squares on the pairs (x, ln y). The constructor only stores the input and
 * allocates work arrays. construct then fills the sums, derives a and b, and builds an
 * ExponentialFunction. Until construct has run, getmA and getmB return 0 and getFunction returns
 * null.
 */
package de.dfki.km.exact.math;

public class ExponentialSmoothing {

    private double mA;
    private double mB;
    private double mSumX;
    private int mDataSize;
    private double mSumLNY;
    private double mSumXLNY;
    private double[] mXValues;
    private double[] mXXValues;
    private double[] mYValues;
    private double[] mLNYValues;
    private double[] mXLNYValues;
    private double mSumXX;

    private ExponentialFunction mFunction;

    public double getmA() {
        return mA;
    }

    public double getmB() {
        return mB;
    }

    /**
     * Fits p(x) = <tt>b</tt>*e^(<tt>a</tt>*x) to the given values.
     *
     * @param xValues is the set of x-values
     * @param yValues is the set of y-values
     */
    public ExponentialSmoothing(double[] xValues, double[] yValues) {
        mXValues = xValues;
        mYValues = yValues;
        // The sample count comes from the y array. x must have at least as many entries, or the
        // loops in construct throw ArrayIndexOutOfBoundsException; any extra x entries are
        // ignored.
        mDataSize = mYValues.length;
        mLNYValues = new double[mDataSize];
        mXXValues = new double[mDataSize];
        mXLNYValues = new double[mDataSize];

    }

    public void construct() {
        /**
         * S(x)
         */
        mSumX = 0;
        for (int i = 0; i < mDataSize; i++) {
            mSumX += mXValues[i];
        }
        /**
         * PXX
         */
        for (int i = 0; i < mDataSize; i++) {
            mXXValues[i] = Math.pow(mXValues[i], 2);
        }

        /**
         * S(PXX)
         */
        mSumXX = 0;
        for (int i = 0; i < mDataSize; i++) {
            mSumXX += mXXValues[i];
        }
        /**
         * LN Y
         */
        for (int i = 0; i < mDataSize; i++) {
            // Every y must be positive: the log of zero is negative infinity and the log of a
            // negative value is NaN, and either spreads into both coefficients.
            mLNYValues[i] = Math.log(mYValues[i]);
        }
        /**
         * PX*LNY
         */
        for (int i = 0; i < mDataSize; i++) {
            mXLNYValues[i] = mXValues[i] * mLNYValues[i];
        }
        /**
         * S(LN Y)
         */
        mSumLNY = 0;
        for (int i = 0; i < mDataSize; i++) {
            mSumLNY += mLNYValues[i];
        }
        /**
         * S(PX*LNY)
         */
        mSumXLNY = 0;
        for (int i = 0; i < mDataSize; i++) {
            mSumXLNY += mXLNYValues[i];
        }
        /**
         * A
         */
        mA = ((mDataSize * mSumXLNY) - (mSumX * mSumLNY)) / ((mDataSize * mSumXX) - (mSumX * mSumX));
        /**
         * LN(B)
         */
        mB = ((mSumLNY * mSumXX) - (mSumX * mSumXLNY)) / ((mDataSize * mSumXX) - (mSumX * mSumX));
        /**
         * B
         */
        mB = Math.exp(mB);

        // Worked case: with x = {0, 1} and y = {1, e} the sums are n = 2, S(x) = 1, S(xx) = 1,
        // S(ln y) = 1 and S(x ln y) = 1. That gives a = (2−1)/(2−1) = 1 and ln b = (1−1)/1 = 0, so
        // b = 1. If all x are equal, the shared denominator n·S(xx) − S(x)² is zero and the
        // results are infinite or NaN rather than an exception.
        mFunction = new ExponentialFunction(mA, mB);


    }

    public ExponentialFunction getFunction() {
        return mFunction;
    }

    /**
     * Just for test purpose
     *
     * @param args
     */
    public static void main(String[] args) {
        double[] a = {8, 9, 10, 11, 12, 13, 14};
        double[] b = {1, 4, 27, 50};
        ExponentialSmoothing pi = new ExponentialSmoothing(a, b);
        pi.construct();
        System.out.println(pi.mA);
        System.out.println(pi.mB);
    }
}
