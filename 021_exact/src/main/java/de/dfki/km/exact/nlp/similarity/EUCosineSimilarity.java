/*
 * Computes cosine similarity between two sparse weight vectors keyed by term: the sum of products
 * over shared keys, divided by the product of both Euclidean norms. An instance computes the dot
 * product and both norms in its constructor, so calculate and log only divide and print stored
 * values. The static calculate overloads do the same work without an object, and one of them takes
 * B's norm from the caller so that norm can be reused across many A maps.
 */
package de.dfki.km.exact.nlp.similarity;

import de.dfki.km.exact.misc.EULogger;

import java.util.HashMap;
import java.util.Map;

public final class EUCosineSimilarity implements EUSimilarity {
	/**
	 * Dot product over the keys present in both maps.
	 */
	private double mNominator;
	private double mDenominatorA;
	private double mDenominatorB;

	/**
	 * Values must be non-null, since each one is unboxed to double.
	 */
	public EUCosineSimilarity(Map<String, Double> mapA, Map<String, Double> mapB) {
		mNominator = getNominator(mapA, mapB);

		mDenominatorA = getDenominatorPart(mapA);
		mDenominatorB = getDenominatorPart(mapB);
	}

	@Override
	public double calculate() {
		// If either map is empty or all zero, its norm is 0 and the result is NaN.
		return (mNominator / (mDenominatorA * mDenominatorB));
	}

	public void log() {
		EULogger.info(new StringBuilder("Similarity: ").append(calculate()).toString());
		EULogger.info(new StringBuilder("Nominator: ").append(mNominator).toString());
		EULogger.info(new StringBuilder("DenominatorA: ").append(mDenominatorA).toString());
		EULogger.info(new StringBuilder("DenominatorB: ").append(mDenominatorB).toString());
	}

	/**
	 * One pass over A builds the dot product and A's squared norm together; keys found only in B
	 * affect only B's norm.
	 */
	public static final double calculate(Map<String, Double> mapA, Map<String, Double> mapB) {
		double nominator = 0.0;
		double denominatorA = 0.0;
		double denominatorB = 0.0;

		for (String strA : mapA.keySet()) {
			if (mapB.containsKey(strA)) {
				nominator += (mapA.get(strA) * mapB.get(strA));
			}

			denominatorA += Math.pow(mapA.get(strA), 2);
		}

		denominatorA = Math.sqrt(denominatorA);
		denominatorB = getDenominatorPart(mapB);

		return (nominator / (denominatorA * denominatorB));
	}

	public static final double getDenominatorPart(Map<String, Double> map) {
		double denominatorPart = 0.0;
		for (String key : map.keySet()) {
			denominatorPart += Math.pow(map.get(key), 2);
		}

		denominatorPart = Math.sqrt(denominatorPart);

		return denominatorPart;
	}

	public static final double getNominator(Map<String, Double> mapA, Map<String, Double> mapB) {
		double nominator = 0.0;

		for (String strA : mapA.keySet()) {
			if (mapB.containsKey(strA)) {
				nominator += (mapA.get(strA) * mapB.get(strA));
			}
		}

		return nominator;
	}

	/**
	 * Takes B's norm from the caller, for example from getDenominatorPart, so comparing many maps
	 * against one B computes that norm once; the result is a cosine only when denonminatorB equals
	 * B's norm.
	 */
	public static final double calculate(Map<String, Double> mapA, Map<String, Double> mapB, double denonminatorB) {
		double nominator = 0.0;
		double denominatorA = 0.0;

		for (String key : mapA.keySet()) {
			if (mapB.containsKey(key)) {
				nominator += (mapA.get(key) * mapB.get(key));
			}

			denominatorA += Math.pow(mapA.get(key), 2);
		}

		denominatorA = Math.sqrt(denominatorA);

		return (nominator / (denominatorA * denonminatorB));
	}

	public static void main(String[] args) {
		// Dot product 0.075·0.100 + 0.031·0.042 = 0.008802 and both norms are about 0.2284, so
		// both calculations log about 0.169.
		HashMap<String, Double> a = new HashMap<String, Double>();
		HashMap<String, Double> b = new HashMap<String, Double>();

		a.put("t1", 0.000);
		a.put("t2", 0.151);
		a.put("t3", 0.075);
		a.put("t4", 0.151);
		a.put("t5", 0.031);
		a.put("t6", 0.000);
		a.put("t7", 0.000);

		b.put("t1", 0.000);
		b.put("t2", 0.000);
		b.put("t3", 0.100);
		b.put("t4", 0.000);
		b.put("t5", 0.042);
		b.put("t6", 0.201);
		b.put("t7", 0.000);

		EUCosineSimilarity sim = new EUCosineSimilarity(a, b);
		EULogger.info(new StringBuilder("static: ").append(EUCosineSimilarity.calculate(a, b)).toString());
		EULogger.info(new StringBuilder("non-static: ").append(sim.calculate()).toString());
		sim.log();
	}

}
