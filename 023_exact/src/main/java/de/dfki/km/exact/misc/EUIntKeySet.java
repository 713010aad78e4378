package de.dfki.km.exact.misc;

import de.dfki.km.exact.math.EUMath;

/**
 * A bit table keyed by value modulo a prime size; distinct values can share a slot, so contains
 * may report values never added.
 */
public final class EUIntKeySet {

	private int mArraySize;
	private boolean mSet[];

	public EUIntKeySet(int number) {
		calculateArraySize(number);
		mSet = new boolean[mArraySize];
	}

	/**
	 * Uses the smallest prime number not below the given number that is no Mersenne number as array size
	 * 
	 * @param number
	 */
	private final void calculateArraySize(int number) {
		mArraySize = number;

		// Stops at the first prime at or above number that is not a Mersenne number; for 100 the
		// size becomes 101.
		while (!EUMath.isPrimeNumber(mArraySize) || EUMath.isMersenneNumber(mArraySize))
			mArraySize++;
	}

	public final void add(int a) {
		// A negative key gives a negative index and throws.
		mSet[a % mArraySize] = true;
	}

	public final void add(int... a) {
		int hash = 0;

		// Keys are summed, so the same values in any order mark the same slot.
		for (int i = 0; i < a.length; i++)
			hash = hash + a[i];

		mSet[hash % mArraySize] = true;
	}

	public final boolean contains(int a) {
		if (mSet[a % mArraySize] == true)
			return true;
		else
			return false;
	}

	public static final void main(String[] args) {

		EUIntKeySet set = new EUIntKeySet(100);

		set.add(13);

		// 13 and 14 fall in different slots of size 101, so this prints false.
		System.out.println(set.contains(14));

	}
}
