package de.dfki.km.exact.math;

/**
 * This class provides different mathematical algorithms
 *
 */
public class EUMath {

    /**
     * this method returns a random number from between 0 and {@code pMaximum}
     *
     * @param pMaximum the upper border to generate random numbers
     * @return a random number from between 0 and {@code pMaximum}
     */
    public static int getRandomNumber(int pMaximum) {
        // Result lies in 0 to pMaximum - 1, since the cast truncates toward zero; 0 or a negative
        // maximum yields 0 or values down to pMaximum + 1.
        return (int) (Math.random() * pMaximum);
    }

    public static double roundNumber(double number) {
        // Rounds to one decimal place, e.g. 3.14159 becomes 3.1.
        return roundNumber(number, 1);
    }

    public static double roundNumber(double number, int digits) {
        // Scale factor 10^digits, e.g. 2 digits gives 100, so 1654.29543 becomes 165429.543,
        // rounds to 165430 and divides back to 1654.3.
        double arg = Math.pow(10, digits); // for rounding the number after (double x = $1654.29543 round it up to 2 decimal places) Step 1: multiply 100 to that x Step 2: then round it up Step 3: then divide the same number with 100.
        // Math.round returns a long, so number * arg beyond the long range saturates and the
        // result is wrong.
        return Math.round(number * arg) / arg;
    }

    /**
     * Snaps the fractional part of number to the nearest entry of differences and adds it to the
     * whole part; an empty array returns the whole part alone.
     */
    public static double roundNumber(double number, int digits, double[] differences) {
        double bDiff = 1d;
        double bStep = 0d;
        // Base is the number rounded down to an integer, so nDiff is not negative, e.g. 2.7 gives
        // base 2 and nDiff 0.7; the nearest whole value is the first candidate.
        double base = Math.floor(number);
        double nDiff = roundNumber(number, digits) - base;
        bStep = Math.round(nDiff);
        bDiff = Math.abs(nDiff - bStep);
        for (int i = 0; i < differences.length; i++) {
            double tDiff = Math.abs(nDiff - differences[i]);
            // Using <= makes later entries win ties; an entry farther than the nearest whole value
            // is never chosen.
            if (tDiff <= bDiff) {
                bDiff = tDiff;
                bStep = differences[i];
            }
        }
        return base + bStep;
    }

    public static double getLineValue(double argument, double slope, double interceptY) {
        return slope * argument + interceptY;
    }

    public static double getParabolaValue(double argument, double coefficient, double vertexX, double vertexY) {
        // Vertex form a*(x - vx)^2 + vy, e.g. coefficient 2, vertex (1, 3) at x = 4 gives 21.
        return coefficient * Math.pow(argument - vertexX, 2) + vertexY;
    }

    /**
     * <tt>log<sub>base</base></tt>(<tt>num</tt>).
     *
     * @param num is the Arithmetic number
     * @param base is the base value of the Logarithm
     * @return <tt>log<sub>base</base></tt>(<tt>num</tt>)
     */
    public static double log(int num, int base) {
        // Change of base, e.g. log(8, 2) = 3.0; base 1 divides by zero and yields an infinite or
        // NaN result.
        return Math.log(num) / Math.log(base);
    }

    public static double pow(int base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double pow0p5(int base) {
        return pow(base, 0.5);
    }

    public static double pow0p25(int base) {
        return pow(base, 0.25);
    }

    public static double pow0p1(int base) {
        return pow(base, 0.1);
    }

    /**
     * <tt>log</tt> based on 0.5.
     *
     * @param num is a Arithmetic value
     * @return <tt>log</tt>(<tt>num</tt>)
     */
    public static final double log0p5(double num) {
        // Dividing by ln 0.5, which is negative, so values above 1 give negative results, e.g.
        // log0p5(4) = -2.
        return Math.log(num) / Math.log(0.5);
    }

    /**
     * <tt>log</tt> based on 2.
     *
     * @param num is a Arithmetic value
     * @return <tt>log</tt>(<tt>num</tt>)
     */
    public static final double log2(double num) {
        return Math.log(num) / Math.log(2);
    }

    /**
     * <tt>log</tt> based on 3.
     *
     * @param num is a Arithmetic value
     * @return <tt>log</tt>(<tt>num</tt>)
     */
    public static final double log3(double num) {
        return Math.log(num) / Math.log(3);
    }

    /**
     * <tt>log</tt> based on 4.
     *
     * @param num is a Arithmetic value
     * @return <tt>log</tt>(<tt>num</tt>)
     */
    public static final double log4(double num) {
        return Math.log(num) / Math.log(4);
    }

    /**
     * <tt>log</tt> based on 5.
     *
     * @param num is a Arithmetic value
     * @return <tt>log</tt>(<tt>num</tt>)
     */
    public static final double log5(double num) {
        return Math.log(num) / Math.log(5);
    }

    /**
     * <tt>log</tt> based on 10.
     *
     * @param num is a Arithmetic value
     * @return <tt>log</tt>(<tt>num</tt>)
     */
    public static final double log10(double num) {
        return Math.log(num) / Math.log(10);
    }

    /**
     * <tt>log</tt> based on 2.718281828....
     *
     * @param num is a Arithmetic value
     * @return <tt>log</tt>(<tt>num</tt>)
     */
    public static final double logN(double num) {
        // Math.log(Math.E) is 1, so this equals Math.log(num) up to rounding.
        return Math.log(num) / Math.log(Math.E);
    }

    /**
     * Get the factorial of a number.
     *
     * @param num is a Arithmetic value
     * @return the factorial of a number
     */
    public static final int factorial(int num) {
        // Zero and negative inputs skip the loop and return 1.
        int toReturn = 1;

        for (int factor = num; factor > 1; factor--) {
            // int overflows silently above 12!, so 13! and larger are wrong.
            toReturn *= factor;
        }

        return toReturn;
    }

    public static void main(String[] args) {
        System.out.println(factorial(30));
    }
}
