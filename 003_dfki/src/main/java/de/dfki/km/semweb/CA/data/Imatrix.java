/*
 * A Jama Matrix over the array A that also carries a title, row and column labels, row and column
 * sums, a grand total, row and column profiles, and a separate original data array D. The extra
 * values are stored as given and exposed through getters, except orgData, which has no getter
 * here.
 */
package de.dfki.km.semweb.CA.data;

import Jama.Matrix;

public class Imatrix extends Matrix {
	private static final long serialVersionUID = 6971060490938763427L;
	
	
	String title=null;
	String [] rowIdentifier = null;
	String [] columnIdentifier = null;
	double [] rowsums = null;
	double [] columnsums = null;
	double total = 0;
	double [][] rowProfile = null;
	double [][] colProfile = null;
	
	double [][] orgData = null;
	
	public Imatrix(double[][] D, double[][] A, int m, int n, String title,double[] rowsum, double[] colsum, double total, 
					String[] rows, String[] cols, double[][] rowP, double[][] colP )
	{
		// Jama's (A, m, n) constructor uses A directly as the matrix storage, without copying it
		// or checking its size.
		super(A, m,n);
		this.title = title;
		this.rowIdentifier = rows;
		this.orgData = D;
		this.columnIdentifier = cols;
		this.rowsums = rowsum;
		this.columnsums = colsum;
		this.total = total;
		this.rowProfile = rowP;
		this.colProfile = colP;
	}
	
	public String getTitle() {
		return title;
	}

	public String[] getRowIdentifier() {
		return rowIdentifier;
	}

	public String[] getColumnIdentifier() {
		return columnIdentifier;
	}

	public double[] getRowSums() {
		return rowsums;
	}

	public double[] getColumnSums() {
		return columnsums;
	}

	public double getTotal() {
		return total;
	}

	public double[][] getRowProfile() {
		return rowProfile;
	}

	public double[][] getColProfile() {
		return colProfile;
	}
}
