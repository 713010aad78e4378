package de.dfki.km.semweb.example.table;

import com.rapidminer.example.table.DataRow;

import java.util.Arrays;

/**
 * A data row of an RDF example table: one double per column, NaN for a missing value and the
 * mapping index for a nominal one.
 */
public class RDFArrayDataRow extends DataRow {

	private static final long serialVersionUID = 1L;

	private double[] data;

	public RDFArrayDataRow(double[] data) {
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

	/** Grows the row to at least numberOfColumns columns; the new ones are missing (NaN). */
	@Override
	public void ensureNumberOfColumns(int numberOfColumns) {
		if (data.length < numberOfColumns) {
			int oldLength = data.length;
			data = Arrays.copyOf(data, numberOfColumns);
			Arrays.fill(data, oldLength, numberOfColumns, Double.NaN);
		}
	}

	@Override
	public String toString() {
		return Arrays.toString(data);
	}
}
