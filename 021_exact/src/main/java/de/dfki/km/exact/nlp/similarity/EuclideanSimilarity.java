/*
 * Turns the Euclidean distance d between two term-weight maps into the similarity 1/(1+d), where a
 * key missing from one map counts as weight 0.
 */
package de.dfki.km.exact.nlp.similarity;

import java.util.Map;

public final class EuclideanSimilarity implements EUSimilarity {
	private double mDistance;

	public EuclideanSimilarity(Map<String, Double> mapA, Map<String, Double> mapB) {
		double distance = 0.0;

		// Keys of A are handled here and the second loop adds the keys found only in B, so each
		// key of the union is counted once; A={x:3} and B={x:0,y:4} give d=5.
		for (String key : mapA.keySet()) {
			if (mapB.containsKey(key)) {
				distance += Math.pow((mapA.get(key) - mapB.get(key)), 2);
			} else {
				distance += Math.pow(mapA.get(key), 2);
			}
		}

		for (String key : mapB.keySet()) {
			if (!mapA.containsKey(key)) {
				distance += Math.pow(mapB.get(key), 2);
			}
		}

		mDistance = Math.sqrt(distance);
	}

	@Override
	public double calculate() {
		// Identical maps give 1 and larger distances approach 0; with d=5 the result is 1/6.
		return (1 / (1 + mDistance));
	}
}
