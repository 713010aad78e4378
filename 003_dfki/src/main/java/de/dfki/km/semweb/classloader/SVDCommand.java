package de.dfki.km.semweb.classloader;

import de.dfki.util.GlobalData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

/**
 * Calculates a Singular Value Decomposition with Jama. The results will be
 * saved in the given arrays.
 * 
 * 
 */
public class SVDCommand implements ICommand {

	@Override
	public List<Object> execute(Collection<Object> args) {
		List<Object> argsAsList = new ArrayList<Object>(args);

		double[][] A = (double[][]) argsAsList.get(0);
		double[] singularValues = (double[]) argsAsList.get(1);
		double[][] U = (double[][]) argsAsList.get(2);
		double[][] Vt = (double[][]) argsAsList.get(3);

		int m = A.length;
		int n = A[0].length;

		// Workspace size for DGESVD: for a 4x3 matrix, max(1, 3*4+4, 5*3) = 16.
		int lwork = Math.max(1,
				Math.max(3 * Math.max(m, n) + Math.max(m, n), 5 * Math.min(m, n)));
		double[] work = new double[lwork];

		int info = 0;

		// Jama gives U (m x min(m,n)) and V (n x n); they are copied into U and Vt in place.
		SingularValueDecomposition svd = new Matrix(A).svd();
		System.arraycopy(svd.getSingularValues(), 0, singularValues, 0, Math.min(singularValues.length, svd.getSingularValues().length));
		for (int i = 0; i < m; i++) System.arraycopy(svd.getU().getArray()[i], 0, U[i], 0, Math.min(U[i].length, svd.getU().getColumnDimension()));
		for (int i = 0; i < n; i++) System.arraycopy(svd.getV().transpose().getArray()[i], 0, Vt[i], 0, n);

		// Jama reports no error code, so info stays 0.
		if (GlobalData.createLog) {
			System.out.println("info:: " + info);
		}

		List<Object> result = new ArrayList<Object>();
		result.add(singularValues);
		result.add(U);
		result.add(Vt);

		return result;
	}

}
