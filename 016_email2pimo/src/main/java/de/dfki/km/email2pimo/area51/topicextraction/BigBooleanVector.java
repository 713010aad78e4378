/*
 * A sparse boolean vector that stores only the indices set to true and has no fixed length.
 * Vectors are built with include and add, then compared either by the count of indices held by one
 * but not the other or by a cosine-based distance. Equality and hashing both follow the index set.
 */
package de.dfki.km.email2pimo.area51.topicextraction;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BigBooleanVector {
	private Set<Integer> trueIndices = new HashSet<Integer>();

	public void include(int index) {
		trueIndices.add(index);
	}

	public void add(BigBooleanVector other) {
		trueIndices.addAll(other.trueIndices);
	}

	private boolean getBool(int index) {
		return trueIndices.contains(index) ? true : false;
	}

	public int getInt(int index) {
		return getBool(index) ? 1 : 0;
	}

	public double getDouble(int index) {
		return getBool(index) ? 1 : 0;
	}

	/**
	 * The order follows HashSet iteration, so it is unspecified and not sorted.
	 */
	public int[] getTrueIndicesAsArray() {
		int[] a = new int[trueIndices.size()];
		int i = 0;
		for (int index : trueIndices) {
			a[i] = index;
			i++;
		}
		return a;
	}

	/**
	 * Size of the symmetric difference: {1,2} against {2,3} gives union 3 minus intersection 1, so
	 * 2.
	 */
	public int calcNumberOfDifferingIndices(BigBooleanVector other) {
		Set<Integer> union = Sets.union(trueIndices, other.trueIndices);
		Set<Integer> intersection = Sets.intersection(trueIndices,
				other.trueIndices);

		return union.size() - intersection.size();
	}

	/**
	 * Returns one minus the cosine similarity, plus a length penalty, over the union of indices.
	 * For {1} against {1,2}, the cosine is 1/1.414=0.707, which leaves 0.293, and the penalty is
	 * (1.414-1)/1.414=0.293, so the result is 0.586. With 0/1 weights the result lies in [0, 2).
	 */
	public double calcDistance(BigBooleanVector other) {
		Set<Integer> union = Sets.union(trueIndices, other.trueIndices);
		ArrayList<Integer> docIndices = new ArrayList<Integer>(union);
		int n = docIndices.size();
		double[] v1 = new double[n];
		double[] v2 = new double[n];

		double len_v1 = 0.0;
		double len_v2 = 0.0;
		for (int docIndex : docIndices) {
			int i = docIndices.indexOf(docIndex);
			double w1 = getDouble(docIndex);
			double w2 = other.getDouble(docIndex);

			v1[i] = w1;
			v2[i] = w2;

			len_v1 += w1 * w1;
			len_v2 += w2 * w2;
		}

		if (len_v1 != 0.0 && len_v2 != 0.0) {
			len_v1 = Math.sqrt(len_v1);
			len_v2 = Math.sqrt(len_v2);

			double sum = 0;

			for (int i = 0; i < n; i++) {
				sum += v1[i] * v2[i];
			}

			sum = sum / (len_v1 * len_v2);
			sum = 1 - sum;
			sum = sum + Math.abs(len_v1 - len_v2) / Math.max(len_v1, len_v2);
			return sum;
		} else {
			// If either vector is empty, the result is 1.0, which avoids dividing by a zero
			// length.
			return 1.0;
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		boolean first = true;
		for (int index : trueIndices) {
			if (first) {
				first = false;
			} else {
				sb.append(", ");
			}
			sb.append("" + index);
		}
		sb.append("]");
		return sb.toString();
	}

	public int getNumberOfTrueIndices() {
		return trueIndices.size();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BigBooleanVector)) {
			return false;
		}

		return this.trueIndices.equals(((BigBooleanVector) obj).trueIndices);
	}

	@Override
	public int hashCode() {
		return trueIndices.hashCode();
	}
}
