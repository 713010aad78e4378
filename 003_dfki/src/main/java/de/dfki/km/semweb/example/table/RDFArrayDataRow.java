package de.dfki.km.semweb.example.table;

import com.rapidminer.example.table.DoubleArrayDataRow;

/**
 * A data row of an RDF example table: one double per column, NaN for a missing value and the
 * mapping index for a nominal one. ensureNumberOfColumns grows it when the table gains columns.
 */
public class RDFArrayDataRow extends DoubleArrayDataRow {

	private static final long serialVersionUID = 1L;

	/**
	 * One value per table column, in column order, as RDFDataRowFactory fills it.
	 */
	public RDFArrayDataRow(double[] data) {
		super(data);
	}
}
