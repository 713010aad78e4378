package de.dfki.km.exact.jpc;

/** Hash function for char values.
 */


public interface CharHashFunction {

	/**
	 * Implementations return any int, including negatives; callers map it to a bucket themselves.
	 */
	public int hash(char value);

}
