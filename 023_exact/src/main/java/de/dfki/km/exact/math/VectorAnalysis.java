/*
 * Provides vector operations on double arrays: Euclidean length, elementwise sum, dot product, and
 * the angle between two vectors, which is built from the others as the arccosine of the dot
 * product over the product of the lengths.
 */
package de.dfki.km.exact.math;

public class VectorAnalysis {

	public static final double getVectorLength(double[] vector) {
		double toReturn = 0;

		for (double val : vector)
			toReturn = toReturn + val * val;

		toReturn = Math.sqrt(toReturn);

		return toReturn;
	}

	/**
	 * Arrays of different lengths give null instead of a sum, so callers must check before use.
	 */
	public static final double[] addVectors(double[] vectorA, double[] vectorB) {
		double[] toReturn = null;

		if (vectorA.length != vectorB.length)
			return toReturn;
		else {
			toReturn = new double[vectorA.length];

			for (int i = 0; i < vectorA.length; i++)
				toReturn[i] = vectorA[i] + vectorB[i];

			return toReturn;
		}
	}

	/**
	 * Iterates over vectorA's length only, so vectorB must be at least as long or an
	 * ArrayIndexOutOfBoundsException follows.
	 */
	public static final double getScalarProduct(double[] vectorA, double[] vectorB) {
		double toReturn = 0;

		for (int i = 0; i < vectorA.length; i++)
			toReturn = toReturn + vectorA[i] * vectorB[i];

		return toReturn;
	}

	public static final double getAngle(double[] vectorA, double[] vectorB) {
		double toReturn = getScalarProduct(vectorA, vectorB);
		toReturn = toReturn / (getVectorLength(vectorA) * getVectorLength(vectorB));

		// Rounding can push the cosine slightly past 1 or -1, so it is clamped to [-1, 1];
		// zero-length vectors still give NaN through 0/0.
		toReturn = Math.acos(Math.max(-1.0, Math.min(1.0, toReturn)));

		// A NaN angle, for instance from a zero-length vector, is reported as 0.
		if (Double.isNaN(toReturn) == true)
			return 0;
		else
			return toReturn;
	}

	public static void main(String[] args) {

		// A vector paired with itself should print an angle of 0 radians.
		double values[] = new double[] { -3, 4, 2 };

		System.out.println(VectorAnalysis.getAngle(values, values));

	}

}
