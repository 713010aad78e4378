/*
 * Walks a NumericalMatrixExtended row by row and hands out one row wrapper per row index. The
 * cursor starts at 0, and hasNext compares it with the matrix's row count.
 */
package de.dfki.km.semweb.Operator.visualization.datatable;

import com.rapidminer.datatable.DataTableRow;

import java.util.Iterator;

public class CorrelationMatrixRow2DataTableRowIteratorExtended implements Iterator<DataTableRow> {
	private NumericalMatrixExtended matrix;
	private int currentRow;
	
	public CorrelationMatrixRow2DataTableRowIteratorExtended(NumericalMatrixExtended matrix) {
		this.matrix = matrix;
		this.currentRow = 0;
	}

	@Override
	public boolean hasNext() {
		return currentRow < matrix.getNumberOfRows();
	}

	@Override
	public DataTableRow next() {
		// The wrapper takes the index before the increment, so the first call wraps row 0 and a
		// 3-row matrix yields rows 0, 1 and 2.
		DataTableRow row = new CorrelationMatrixRow2DataTableRowWrapperExtended(matrix, currentRow);
		currentRow++;
		return row;
	}

	@Override
	public void remove() {
		throw new RuntimeException("CorrelationMatrixRow2DataTableRowIteratorExtended: removing rows is not supported!");
	}
}
