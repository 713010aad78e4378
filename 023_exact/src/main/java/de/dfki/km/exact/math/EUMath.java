package de.dfki.km.exact.math;

public class EUMath {

	public static int getRandomNumber(int pMaximum) {
		// Truncation toward zero gives a value in [0, pMaximum) for a positive maximum; pMaximum 0
		// always yields 0.
		return (int) (Math.random() * pMaximum);
	}

	public static double roundNumber(double pNumber) {
		return roundNumber(pNumber, 1);
	}

	public static double roundNumber(double pNumber, final int pDigits) {
		// Scales so rounding happens at the wanted decimal place, e.g. 2.345 with 2 digits becomes
		// 234.5, rounds to 235, then 2.35.
		double arg = Math.pow(10, pDigits);
		return (Math.round(pNumber * arg)) / arg;
	}

	/**
	 * Diese Funktion rundet auf die nächst kleineren/größere Zahl, wobei die auf zuwählenden Differenzen zwischen den gewünschten Werten als Parameter übergeben
	 * werden muss
	 * 
	 * @param pDifferences
	 *            z.B 0.5 bedeutet, dass man die Zahlen-Folge [x.0,x.5,x+1.0,x+1.5,x+2.0,...]
	 */
	public static double roundNumber(double pNumber, final int pDigits, double pDifferences[]) {
		// The best candidate starts as the nearest whole value, so a step is chosen only if it is
		// at least as near to the fraction.
		double bDiff = 1;
		double bStep = 0;

		// The base is the number rounded down to a whole value, so the fraction nDiff is not
		// negative, e.g. 2.7 gives base 2 and nDiff 0.7.
		double base = Math.floor(pNumber);
		double nDiff = roundNumber(pNumber, pDigits) - base;
		bStep = Math.round(nDiff);
		bDiff = Math.abs(nDiff - bStep);

		for (int i = 0; i < pDifferences.length; i++) {
			double tDiff = Math.abs(nDiff - pDifferences[i]);
			// With "<=" a later entry wins on equal distance, so the order of pDifferences decides
			// ties.
			if (tDiff <= bDiff) {
				bDiff = tDiff;
				bStep = pDifferences[i];
			}
		}

		return base + bStep;
	}

	public static final boolean isPrimeNumber(int num) {
		if (num > 2) {
			// Trial division up to num - 1, so the cost grows linearly with num; values below 2
			// are never prime.
			for (int i = 2; i < num; i++)
				if (num % i == 0)
					return false;

			return true;
		}
		else if (num == 2)
			return true;

		else
			return false;
	}

	public static final boolean isMersenneNumber(int num) {
		int exp = 2;
		int cur = 3;
		// Walks 3, 3, 7, 15, 31, ... until reaching num; num at or below 3 returns true only for
		// 3.
		while (cur < num)
			cur = powInt(2, exp++) - 1;

		if (cur == num)
			return true;
		else
			return false;

	}

	public static double getLineValue(double arg, double m, double t) {
		return m * arg + t;
	}

	public static double getParabolaValue(double arg, double p, double sx, double sy) {
		return p * Math.pow(arg - sx, 2) + sy;
	}

	public static double log(int num, int log) {
		// log(num,basis) = log(num)/log(basis);
		return Math.log(num) / Math.log(log);
	}

	/**
	 * Returns the result of the power a raised to the power b.
	 */
	public static double pow(double a, double b) {
		return Math.pow(a, b);
	}

	public static int powInt(int a, int b) {
		// Any b below 2 returns a itself, so b 0 gives a rather than 1.
		int toReturn = a;

		for (int i = 1; i < b; i++)
			toReturn = toReturn * a;

		return toReturn;
	}

	public static double pow0p5(int num) {
		return pow(num, 0.5);
	}

	public static double pow0p25(int num) {
		return pow(num, 0.25);
	}

	public static double pow0p1(int num) {
		return pow(num, 0.1);
	}

	public static final double log0p5(double num) {
		return Math.log(num) / Math.log(0.5);
	}

	public static final double log2(double num) {
		return Math.log(num) / Math.log(2);
	}

	public static final double log3(double num) {
		return Math.log(num) / Math.log(3);
	}

	public static final double log4(double num) {
		return Math.log(num) / Math.log(4);
	}

	public static final double log5(double num) {
		return Math.log(num) / Math.log(5);
	}

	public static final double log10(double num) {
		return Math.log(num) / Math.log(10);
	}

	public static final double logN(double num) {
		return Math.log(num) / Math.log(Math.E);
	}

	public static final int factorial(int num) {
		final int zero = 1;
		int toReturn = zero;

		// Multiplies num down to 2; num 0, 1 or negative gives 1, and int overflows from 13!.
		for (int factor = num; factor > 1; factor--)
			toReturn = toReturn * factor;

		return toReturn;
	}

	public static final boolean getRandomBoolean() {
		int random = getRandomNumber(2);
		if (random == 0)
			return false;
		else
			return true;

	}

	public static final int getCantorPairing(int a, int b) {
		// Cantor pairing (a+b)(a+b+1)/2 + b, e.g. a 1, b 2 gives 6 + 2 = 8; large inputs overflow
		// int.
		return (((a + b) * ((a + b + 1)) / 2) + b);
	}

	public static final int getCantorPairing(int a, int b, int c) {
		return getCantorPairing(getCantorPairing(a, b), c);
	}

	public static final int getCantorPairing2(int a, int b) {
		int summe = a + b;

		return summe * (summe + 1) / 2 + b;
	}

	public static void main(String args[]) {

		for (int i = 0; i < 20; i++)
			System.out.println(getRandomNumber(4));
	}
}
