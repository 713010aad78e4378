/*
 * Stores char values in 64 buckets, each an array grown by one element per new value; add returns
 * false for a value already present.
 */
package de.dfki.km.exact.jpc;

/**
 * A set of char values, hashed into buckets that chain the values colliding there.
 */
public class CharChainedHashSet {

	private static final int BUCKETS = 64;

	private final CharHashFunction mHashFunction = DefaultCharHashFunction.INSTANCE;

	private final char[][] mBuckets = new char[BUCKETS][];

	public boolean add(char value) {
		// A negative hash leaves a negative remainder, so abs maps it into 0..63: a hash of -70
		// gives -6, then bucket 6.
		final int index = Math.abs(mHashFunction.hash(value) % BUCKETS);
		final char[] chain = mBuckets[index];
		if (chain == null) {
			mBuckets[index] = new char[] { value };
		} else {
			for (char c : chain) {
				if (c == value) {
					return false;
				}
			}
			// Each insert copies the whole chain into a new array.
			final char[] longer = new char[chain.length + 1];
			System.arraycopy(chain, 0, longer, 0, chain.length);
			longer[chain.length] = value;
			mBuckets[index] = longer;
		}
		return true;
	}
}
