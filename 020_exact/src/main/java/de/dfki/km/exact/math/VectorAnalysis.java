/*
 * Static helpers that treat plain double arrays as vectors: Euclidean length, element-wise sum,
 * dot product and the angle between two vectors. getAngle combines the dot product with both
 * lengths to form a cosine, then takes its arc cosine in radians.
 */
package de.dfki.km.exact.math;

public class VectorAnalysis {

    /**
     * Returns the square root of the sum of squares, so {3, 4} gives sqrt(9 + 16) = 5.0 and an
     * empty array gives 0.0.
     */
    public static final double getVectorLength(double[] vector) {
        double length = 0.0;

        for (double d : vector) {
            length += d * d;
        }

        length = Math.sqrt(length);

        return length;
    }

    public static final double[] addVectors(double[] vectorA, double[] vectorB) {

        double[] toReturn = null;

        // Arrays of different length yield null rather than a sum.
        if (vectorA.length == vectorB.length) {
            toReturn = new double[vectorA.length];
            for (int i = 0; i < vectorA.length; i++) {
                toReturn[i] = vectorA[i] + vectorB[i];
            }
        } else {
            return toReturn;
        }

        return toReturn;

    }

    public static final double getScalarProduct(double[] vectorA, double[] vectorB) {
        double toReturn = 0;
        // Loops over vectorA's length, so vectorB must be at least as long; {1, 2} and {3, 4} give
        // 3 + 8 = 11.
        for (int i = 0; i < vectorA.length; i++) {
            toReturn += vectorA[i] * vectorB[i];
        }
        return toReturn;
    }

    public static final double getAngle(double[] vectorA, double[] vectorB) {
        double toReturn = getScalarProduct(vectorA, vectorB);

        // A zero vector makes both the product and the divisor zero, so the cosine is NaN; NaN
        // passes through the clamp and acos unchanged and is returned as 0.0 below.
        toReturn /= getVectorLength(vectorA) * getVectorLength(vectorB);

        // rounding can push the cosine slightly out of [-1, 1], so it is clamped
        toReturn = Math.acos(Math.max(-1.0, Math.min(1.0, toReturn)));

        if (Double.isNaN(toReturn)) {
            return 0.0;
        }

        return toReturn;
    }

    /**
     * Passes the same array as both arguments, so the printed angle is that of a vector with
     * itself, which is close to 0.
     */
    public static void main(String[] args) {
        double[] vectorA;
        double vars[] = {
            -3.0, 4, 2.0
        };

        vectorA = vars;

        System.out.println(getAngle(vectorA, vars));
    }
}
