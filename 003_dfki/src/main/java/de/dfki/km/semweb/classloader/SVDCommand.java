package de.dfki.km.semweb.classloader;

import de.dfki.util.GlobalData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.netlib.lapack.DGESVD;
import org.netlib.util.intW;

/**
 * Calculates a Singular Value Decomposition via LAPACK. The results will be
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

		int x = 0;
		intW info = new intW(x);

		// Option "A" asks for all of U (m x m) and all of Vt (n x n); the caller's arrays must
		// have those sizes and are filled in place.
		DGESVD.DGESVD("A", "A", m, n, A, singularValues, U, Vt, work, lwork,
				info);

		// A nonzero info means the decomposition failed or did not converge, yet the arrays are
		// returned anyway.
		if (GlobalData.createLog) {
			System.out.println("info:: " + info.val);
		}

		List<Object> result = new ArrayList<Object>();
		result.add(singularValues);
		result.add(U);
		result.add(Vt);

		return result;
	}

}
