/*
 * Hashes several ints into one by summing each raised to a falling power; for three values the
 * exponents are 4, 3 and 2.
 */
package de.dfki.km.exact.math;

public class LinearProbing {

	public static int getHash(int... valArray) {

		final int p = valArray.length;

		int toReturn = 0;

		for (int i = 0; i < p; i++) {
			toReturn = toReturn + EUMath.powInt(valArray[i], p - i + 1);
		}

		return toReturn;
	}

}
