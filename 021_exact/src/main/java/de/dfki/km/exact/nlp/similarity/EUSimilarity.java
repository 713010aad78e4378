/*
 * Yields a similarity score from state that an implementation holds; calculate takes no arguments.
 */
package de.dfki.km.exact.nlp.similarity;

public interface EUSimilarity {
	public double calculate();
}
