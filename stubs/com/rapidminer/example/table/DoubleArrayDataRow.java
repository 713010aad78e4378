/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example.table;

import java.util.Arrays;

public class DoubleArrayDataRow extends DataRow {

	private static final long serialVersionUID = 1L;

	private double[] data;

	public DoubleArrayDataRow(double[] data) {
		this.data = data;
	}

	@Override
	public double get(int index, double defaultValue) {
		return index < data.length ? data[index] : defaultValue;
	}

	@Override
	public void set(int index, double value, double defaultValue) {
		ensureNumberOfColumns(index + 1);
		data[index] = value;
	}

	@Override
	public void ensureNumberOfColumns(int numberOfColumns) {
		if (data.length < numberOfColumns) {
			int old = data.length;
			data = Arrays.copyOf(data, numberOfColumns);
			Arrays.fill(data, old, numberOfColumns, Double.NaN);
		}
	}

	@Override
	public String toString() {
		return Arrays.toString(data);
	}
}
