/*
 * Shows one cell of a NumericalMatrixExtended as a three-value data table row: the two indices as
 * numbers, then the cell value at those indices.
 */
package de.dfki.km.semweb.Operator.visualization.datatable;

import com.rapidminer.datatable.DataTableRow;

public class PairwiseMatrix2DataTableRowWrapperExtended implements DataTableRow {
	private NumericalMatrixExtended matrix;
	private int firstIndex;
	private int secondIndex;

	public PairwiseMatrix2DataTableRowWrapperExtended(NumericalMatrixExtended matrix, int firstIndex, int secondIndex) {
		this.matrix = matrix;
		this.firstIndex = firstIndex;
		this.secondIndex = secondIndex;
	}
	
	/**
	 * Both indices are looked up as column names, so the label names the pair by columns even for
	 * the first index.
	 */
	public String getId() { 
		return "value(" + matrix.getColumnName(firstIndex) + ", " +  matrix.getColumnName(secondIndex) + ") = " + matrix.getValue(firstIndex, secondIndex);
	}

	/**
	 * Index 0 or 1 returns a stored index as a double, and any other index returns the cell, so
	 * indices 2 and 5 read as 2.0, 5.0, value(2,5).
	 */
	public double getValue(int index) {
		if (index == 0)
			return firstIndex;
		if (index == 1)
			return secondIndex;
		return matrix.getValue(firstIndex, secondIndex);
	}

	public int getNumberOfValues() {
		return 3;
	}
}
