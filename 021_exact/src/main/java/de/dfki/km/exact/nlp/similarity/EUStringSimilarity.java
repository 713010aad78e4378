/*
 * Scores how similar two strings are, as a double.
 */
package de.dfki.km.exact.nlp.similarity;

public interface EUStringSimilarity {
	public double getValue(String a, String b);
}
