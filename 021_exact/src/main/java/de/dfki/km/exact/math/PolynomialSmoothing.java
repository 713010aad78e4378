/*
 * Fits a polynomial of a chosen degree to sample points by least squares, solving the normal
 * equations G·c = v. construct first tabulates every power x^0 … x^(2·degree) for each sample. It
 * sums these so that G[i][j] = Σx^(i+j) and v[i] = Σx^i·y, inverts G with Jama, and multiplies the
 * inverse by v to get the coefficients, lowest power first. The constructor only sizes the work
 * arrays, so construct must be called before getFunction or getCoefficents give a result.
 */
package de.dfki.km.exact.math;

import Jama.Matrix;

public class PolynomialSmoothing {

    private int mDegree;
    private int mDataSize;
    private int mPowerSize;
    private int mDegreeSize;
    private double[] mPXSum;
    private double[] mPXYSum;
    private double[] mXValues;
    private double[] mYValues;
    private double[] mVectorC;
    private double[][] mMatrixG;
    private double[][] mInverseG;
    private double[][] mPXValues;
    private double[][] mPXYValues;
    private double[] mCoefficents;
    private PolynomialFunction mFunction;

    /**
     * p(x) = <tt>coefficents[0]</tt> + <tt>coefficents[1]*x</tt> +
     * <tt>coefficents[2]*x^2</tt> + ... + <tt>coefficents[-1]*x^degree</tt>.
     *
     * @param degree is the highest power of the p(x)
     * @param xValues is the set of x-values
     * @param yValues is the set of y-values
     */
    public PolynomialSmoothing(int degree, double[] xValues, double[] yValues) {
        mDegree = degree;
        mXValues = xValues;
        mYValues = yValues;
        mDegreeSize = mDegree + 1;
        mDataSize = mXValues.length;
        // Powers up to 2·degree are needed because G[i][j] sums x^(i+j) with i and j each up to
        // degree; for degree 2 that means five power sums, x^0 to x^4.
        mPowerSize = 2 * mDegree + 1;
        mPXSum = new double[mPowerSize];
        mPXYSum = new double[mDegreeSize];
        mVectorC = new double[mDegreeSize];
        mCoefficents = new double[mDegreeSize];
        mPXValues = new double[mPowerSize][mDataSize];
        mPXYValues = new double[mDegreeSize][mDataSize];
        mMatrixG = new double[mDegreeSize][mDegreeSize];
    }

    public PolynomialFunction getFunction() {
        return mFunction;
    }

    public void construct() {
        /**
         * PX
         */
        for (int i = 0; i < mPowerSize; i++) {
            for (int j = 0; j < mDataSize; j++) {
                // Math.pow(x, 0) is 1 even for x = 0, so the power-0 row sums to the sample count
                // n.
                mPXValues[i][j] = Math.pow(mXValues[j], i);
            }
        }
        /**
         * S(x^n)
         */
        for (int i = 0; i < mPowerSize; i++) {
            double sum = 0;
            for (int j = 0; j < mDataSize; j++) {
                sum += mPXValues[i][j];
            }
            mPXSum[i] = sum;
        }
        /**
         * PX*Y
         */
        for (int i = 0; i < mDegreeSize; i++) {
            for (int j = 0; j < mDataSize; j++) {
                mPXYValues[i][j] = mPXValues[i][j] * mYValues[j];
            }
        }
        /**
         * S(PX*Y)
         */
        for (int i = 0; i < mDegreeSize; i++) {
            double sum = 0;
            for (int j = 0; j < mDataSize; j++) {
                sum += mPXYValues[i][j];
            }
            mPXYSum[i] = sum;
        }
        /**
         * G
         */
        for (int i = 0; i < mDegreeSize; i++) {
            for (int j = 0; j < mDegreeSize; j++) {
                // Each entry depends only on i + j; for degree 1, G is [[n, Σx], [Σx, Σx²]], the
                // usual normal matrix of a straight-line fit.
                mMatrixG[i][j] = mPXSum[i + j];
            }
        }
        /**
         * G inverted
         */
        Matrix jama = new Matrix(mMatrixG);
        // Jama's inverse throws a RuntimeException when G is singular, for example when there are
        // fewer distinct x values than degree + 1.
        mInverseG = jama.inverse().getArray();
        /**
         * vector c
         */
        for (int i = 0; i < mDegreeSize; i++) {
            mVectorC[i] = mPXYSum[i];
        }

        /**
         * Coefficents
         */
        for (int i = 0; i < mDegreeSize; i++) {
            double sum = 0;
            for (int j = 0; j < mDegreeSize; j++) {
                sum += mInverseG[i][j] * mVectorC[j];
            }
            // Coefficient i is the dot product of row i of the inverse with v, so mCoefficents[0]
            // is the constant term and the last entry belongs to x^degree.
            mCoefficents[i] = sum;
        }
        mFunction = new PolynomialFunction(mCoefficents);
    }

    /**
     * Returns the internal array itself, not a copy, so a caller writing into it changes the
     * stored coefficients.
     */
    public double[] getCoefficents() {
        return mCoefficents;
    }

    /**
     * Just for test purpose
     *
     * @param args
     */
    public static void main(String[] args) {
        double[] a = {7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22};
        double[] b = {4.1, 4.0, 4.3, 4.2, 4.3, 4.3, 4.4, 3.5, 2.9, 2.8, 2.1, 1.8, 2.0, 1.5, 1.4, 1.6};
        PolynomialSmoothing pi = new PolynomialSmoothing(5, a, b);
        pi.construct();
        for (int i = 0; i < pi.mDegreeSize; i++) {
            System.out.println(pi.mCoefficents[i]);
        }
        System.out.println("Results...");
        PolynomialFunction pf = pi.getFunction();
        for (double x : a) {
            System.out.println(pf.getValue(x));
        }
    }
}
