package de.dfki.km.semweb.Operator.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This class is a container for pivots. For each dimension of the FastMap construction a pivot pair (px, qx) is needed.
 * This class is a matrix of size <em>dimensions X 2</em>; each entry of a pivot pair is stored as a set of strings.
 */
public class Pivot {
	List<List<Set<String>>> data = new ArrayList<List<Set<String>>>(2);

	public Pivot (int k) {
		for (int i=0;i<k;i++) {
			// Each row holds exactly two entries, columns 0 and 1, both null until set. The
			// capacity argument does not change that.
			ArrayList<Set<String>> row = new ArrayList<Set<String>>(k);
			row.add(null);
			row.add(null);
			data.add(row);
		}
	}

	/**
	 * n must lie in 0..k-1 and column in 0..1, otherwise IndexOutOfBoundsException.
	 */
	public void set(int n, int column, Set<String> set) {
		data.get(n).set(column, set);
	}

	public Set<String> get(int n, int column) {
		return data.get(n).get(column);
	}

	public int getK() {
		return data.size();
	}
}
