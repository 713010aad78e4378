/*
 * Multiplies the first two arguments and returns the product as the only element of a one-item
 * list, computed with Jama as alpha*A*B + beta*C.
 */
package de.dfki.km.semweb.classloader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import Jama.Matrix;

/**
 * Executes a command, which calculates the matrix product and saves it in
 * c.
 * 
 * 
 */
public class MatrixMulCommand implements ICommand {

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.dfki.km.semweb.classloader.ICommand #execute(java.util.Collection)
	 */
	@Override
	public List<Object> execute(Collection<Object> args) {
		// Arguments are taken by position in the collection's iteration order: index 0 is A and
		// index 1 is B.
		List<Object> argsAsList = new ArrayList<Object>(args);
		double[][] a = (double[][]) argsAsList.get(0);
		double[][] b = (double[][]) argsAsList.get(1);

		// C starts as zeros, sized to a's rows by b's columns, so adding beta*C leaves the product
		// unchanged.
		double[][] c = new double[a.length][b[0].length];

		int m = a.length;
		int n = b[0].length;
		int k = a[0].length;
		double alpha = 1.;
		double beta = 1.;

		// For a 2x3 a and a 3x4 b, Jama returns a 2x4 array; if a's column count differs from b's
		// row count, Jama throws.
		c = new Matrix(a).times(new Matrix(b)).times(alpha).plus(new Matrix(c).times(beta)).getArray();

		List<Object> result = new ArrayList<Object>();
		result.add(c);

		return result;
	}
}
