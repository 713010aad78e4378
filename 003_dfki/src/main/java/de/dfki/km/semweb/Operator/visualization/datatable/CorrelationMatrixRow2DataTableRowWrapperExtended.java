package de.dfki.km.semweb.Operator.visualization.datatable;

import com.rapidminer.datatable.DataTableRow;

/**
 * Presents one row of the matrix as a table row: the row index, then the row's cells.
 */
public class CorrelationMatrixRow2DataTableRowWrapperExtended implements DataTableRow {
	private NumericalMatrixExtended matrix;
	private int rowIndex;

	public CorrelationMatrixRow2DataTableRowWrapperExtended(NumericalMatrixExtended matrix, int rowIndex) {
		this.matrix = matrix;
		this.rowIndex = rowIndex;
	}

	public String getId() {
		return matrix.getRowName(rowIndex);
	}

	public double getValue(int index) {
		// Value 0 is the row index; matrix column j is at value j + 1.
		if (index == 0)
			return rowIndex;
		return matrix.getValue(rowIndex, index - 1);
	}

	public int getNumberOfValues() {
		// One more than the matrix columns, for the leading row index.
		return matrix.getNumberOfColumns() + 1;
	}
}
