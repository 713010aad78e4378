/*
 * A sparse real-valued vector keyed by integer index, which keeps the set of present indices
 * alongside an index-to-value map. Values come in through include or are summed in by add.
 * calcDistance compares two vectors with the same cosine-plus-length-penalty measure used for
 * boolean vectors and reads absent indices as 0.
 */
package de.dfki.km.email2pimo.area51.topicextraction;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BigFloatVector {
	/**
	 * Holds every index ever included or added; an index included with value 0 stays here even
	 * though it adds nothing to distances.
	 */
	private Set<Integer> trueIndices = new HashSet<Integer>();
	private Map<Integer, Double> index2value = new HashMap<Integer, Double>();

	/**
	 * Including an index again overwrites its value rather than summing it.
	 */
	public void include(int index, double value) {
		trueIndices.add(index);
		index2value.put(index, value);
	}

	/**
	 * Sums values per index: {5:0.5} plus {5:0.25, 7:1.0} becomes {5:0.75, 7:1.0}.
	 */
	public void add(BigFloatVector other) {
		trueIndices.addAll(other.trueIndices);

		Set<Map.Entry<Integer, Double>> entrySet = other.index2value.entrySet();
		for (Map.Entry<Integer, Double> entry : entrySet) {
			int otherIndex = entry.getKey();
			double otherValue = entry.getValue();
			Double oldValue = index2value.get(otherIndex);
			if (oldValue == null) {
				oldValue = new Double(0);
			}

			index2value.put(otherIndex, oldValue + otherValue);
		}
	}

	public double getDouble(int index) {
		Double value = index2value.get(index);
		if (value == null) {
			return 0;
		} else {
			return value;
		}
	}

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
	 * For {1:3} against {1:3, 2:4}, the lengths are 3 and 5 and the cosine is 9/15=0.6, which
	 * leaves 0.4; the penalty 2/5=0.4 brings the result to 0.8. Negative values let the cosine
	 * term reach up to 2.
	 */
	public double calcDistance(BigFloatVector other) {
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
			// Reached when either length is zero.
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
			// Prints each entry as its value to two decimals in parentheses, followed by the
			// index.
			sb.append(String.format("(%1.2f)%s", getDouble(index), index));
		}
		sb.append("]");
		return sb.toString();
	}

	public int getNumberOfTrueIndices() {
		return trueIndices.size();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BigFloatVector)) {
			return false;
		}

		return this.index2value.equals(((BigFloatVector) obj).index2value);
	}

	@Override
	public int hashCode() {
		return trueIndices.hashCode();
	}
}
