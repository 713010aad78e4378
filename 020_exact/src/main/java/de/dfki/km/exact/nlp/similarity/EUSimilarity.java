package de.dfki.km.exact.nlp.similarity;

/**
 * 
 * When you implement a distance measure, please ensure that the following three
 * properties still hold:
 * 
 * d(x, y) >= 0, and d(x, y) = 0 if and only if x = y d(x, y) = d(y, x) d(x, z)
 * <= d(x, y) + d(y, z)
 */
public interface EUSimilarity
{
	/**
	 * returns a similarity value between [0-1]
	 */
	public double getValue(String pString1, String pString2);

	/**
	 * Array form of the comparison, for callers that already hold token or n-gram arrays.
	 */
	public double getValue(String pString1[], String pString2[]);

}
