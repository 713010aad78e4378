package de.dfki.km.semweb.Operator.visualization.datatable;

import Jama.Matrix;

import com.rapidminer.datatable.DataTable;
import com.rapidminer.operator.IOObject;

/**
 * A named matrix of numbers with row and column names, handed on by the distance matrix operator
 * and shown by the renderers as a pairwise table: one row per (row, column) cell.
 */
public class NumericalMatrixExtended implements IOObject {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String[] rowNames;
	private final String[] columnNames;
	private final Matrix matrix;
	/**
	 * Set these before createPairwiseDataTable; the table takes its column names when it is
	 * created.
	 */
	private String firstAttributeName = "First Attribute";
	private String secondAttributeName = "Second Attribute";

	public NumericalMatrixExtended(String name, String[] rowNames, String[] columnNames, Matrix matrix) {
		this.name = name;
		this.rowNames = rowNames;
		this.columnNames = columnNames;
		this.matrix = matrix;
	}

	public String getName() {
		return name;
	}

	public String getRowName(int index) {
		return rowNames[index];
	}

	public String getColumnName(int index) {
		return columnNames[index];
	}

	public int getNumberOfRows() {
		return matrix.getRowDimension();
	}

	public int getNumberOfColumns() {
		return matrix.getColumnDimension();
	}

	public double getValue(int row, int column) {
		return matrix.get(row, column);
	}

	public void setFirstAttributeName(String firstAttributeName) {
		this.firstAttributeName = firstAttributeName;
	}

	public void setSecondAttributeName(String secondAttributeName) {
		this.secondAttributeName = secondAttributeName;
	}

	/** Columns: row index, column index, value. */
	public DataTable createPairwiseDataTable() {
		// The third column is named after the matrix.
		DataTable table = new DataTable(name, new String[] { firstAttributeName, secondAttributeName, name });
		for (int i = 0; i < getNumberOfRows(); i++) {
			for (int j = 0; j < getNumberOfColumns(); j++) {
				// Row-major, one table row per cell: a 3 × 4 matrix gives 12 rows.
				table.add(new PairwiseMatrix2DataTableRowWrapperExtended(this, i, j));
			}
		}
		return table;
	}

	@Override
	public String toString() {
		return name + " (" + getNumberOfRows() + " x " + getNumberOfColumns() + ")";
	}
}
