package de.dfki.km.semweb.CA;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

import de.dfki.km.semweb.CA.data.Imatrix;
import de.dfki.km.semweb.CA.data.SVDData;
import de.dfki.util.PrintOutput;

/**
 * Correspondence analysis of a normalized count table P with row masses r and column masses c.
 * The SVD of the standardized residuals S = Dr^-1/2 (P - r c') Dc^-1/2 gives the principal axes V;
 * the row principal coordinates are F = Dr^-1/2 S V and the column principal coordinates
 * G = Dc^-1/2 S' U. Validation projects a new table of the same shape on the axes V of training.
 */
public class CorrespondenceAnalysis {

	private Coordinates F = null;
	private Coordinates G = null;

	/** Principal coordinates: one row per profile, one column per axis. */
	public static class Coordinates {
		private final double[][] data;

		Coordinates(double[][] data) {
			this.data = data;
		}

		public double[][] getData() {
			return data;
		}
	}

	/**
	 * Decomposes the table and fills the given arrays (sized as PreprocessingCA makes them).
	 * @return the total inertia (trace)
	 */
	public double matrixDecomposition_train(Imatrix principal, double[][] CP, double[] EigenValues, double[][] LeftEigenVectors,
			double[][] RightEigenVectors, double[] singularValues, double[][] singularValMatrix, double[] rates, double[] cumrates,
			StringBuilder output) {
		double[][] S = standardizedResiduals(principal, CP);
		// Jama's SVD needs at least as many rows as columns, so a wide table is decomposed transposed.
		Matrix V = S.length >= S[0].length ? new Matrix(S).svd().getV() : new Matrix(S).transpose().svd().getU();
		for (int j = 0; j < V.getRowDimension(); j++) {
			// RightEigenVectors must have at least as many rows and columns as V.
			System.arraycopy(V.getArray()[j], 0, RightEigenVectors[j], 0, V.getColumnDimension());
		}
		return decompose(principal, S, RightEigenVectors, EigenValues, LeftEigenVectors, singularValues, singularValMatrix, rates, cumrates);
	}

	/**
	 * Projects the table on the axes of the training decomposition in svdData and fills the given
	 * arrays with the inertia of the table along those axes.
	 * @return the total inertia (trace) of the table
	 */
	public double matrixDecomposition_validate(Imatrix principal, SVDData svdData, double[][] CP, double[] EigenValues,
			double[][] LeftEigenVectors, double[][] RightEigenVectors, double[] singularValues, double[] rates, double[] cumrates,
			StringBuilder output) {
		double[][] S = standardizedResiduals(principal, CP);
		// The axes come from training, so the table must have the training table's column count.
		double[][] V = svdData.getRightEvectors();
		for (int j = 0; j < V.length; j++) {
			System.arraycopy(V[j], 0, RightEigenVectors[j], 0, V[j].length);
		}
		return decompose(principal, S, RightEigenVectors, EigenValues, LeftEigenVectors, singularValues, null, rates, cumrates);
	}

	/** S, also copied into CP; cells of a zero mass are 0. */
	private double[][] standardizedResiduals(Imatrix principal, double[][] CP) {
		double[][] P = principal.getArray();
		double[] r = principal.getRowSums();
		double[] c = principal.getColumnSums();
		double[][] S = new double[P.length][P[0].length];
		for (int i = 0; i < P.length; i++) {
			for (int j = 0; j < P[0].length; j++) {
				// For example, P = 0.3, r = 0.5 and c = 0.4 give (0.3 − 0.2) / √0.2 ≈ 0.224. A
				// zero mass gives 0/0, which becomes 0.
				double s = (P[i][j] - r[i] * c[j]) / Math.sqrt(r[i] * c[j]);
				// a NaN would keep Jama's SVD from converging
				S[i][j] = Double.isNaN(s) || Double.isInfinite(s) ? 0d : s;
				CP[i][j] = S[i][j];
			}
		}
		return S;
	}

	private double decompose(Imatrix principal, double[][] S, double[][] V, double[] EigenValues, double[][] LeftEigenVectors,
			double[] singularValues, double[][] singularValMatrix, double[] rates, double[] cumrates) {
		int row = S.length, col = S[0].length, axes = V[0].length;
		double[] r = principal.getRowSums();
		double[] c = principal.getColumnSums();
		// Column k of S·V equals σk·uk, the singular value times the left vector of axis k.
		double[][] SV = new Matrix(S).times(new Matrix(V)).getArray();
		double[][] f = new double[row][axes];
		double[][] u = new double[row][axes];
		double[][] g = new double[col][axes];
		double trace = 0d;
		for (double[] s : S) {
			for (double v : s) {
				// The trace is the sum of squared residuals, which is the total inertia.
				trace += v * v;
			}
		}
		double cumulated = 0d;
		for (int k = 0; k < axes; k++) {
			double inertia = 0d;
			for (int i = 0; i < row; i++) {
				// The inertia along axis k is ‖S vk‖², which is σk² when V is exact.
				inertia += SV[i][k] * SV[i][k];
				f[i][k] = r[i] > 0 ? SV[i][k] / Math.sqrt(r[i]) : 0d;
			}
			double sv = Math.sqrt(inertia);
			for (int i = 0; i < row; i++) {
				// An axis with zero inertia gets a zero left vector instead of dividing by 0.
				u[i][k] = sv > 0 ? SV[i][k] / sv : 0d;
				// LeftEigenVectors may hold fewer axes than V; the extra axes are not copied.
				if (k < LeftEigenVectors[i].length) {
					LeftEigenVectors[i][k] = u[i][k];
				}
			}
			for (int j = 0; j < col; j++) {
				double su = 0d;
				for (int i = 0; i < row; i++) {
					su += S[i][j] * u[i][k];
				}
				// The column coordinates are built from uk as G = Dc^-1/2 S' U; a zero mass gives
				// 0.
				g[j][k] = c[j] > 0 ? su / Math.sqrt(c[j]) : 0d;
			}
			EigenValues[k] = inertia;
			singularValues[k] = sv;
			// Only the diagonal is written, and only for axes within the row count.
			if (singularValMatrix != null && k < row) {
				singularValMatrix[k][k] = sv;
			}
			cumulated += inertia;
			// Percent of total inertia: 0.3 of a 0.5 trace gives 60. With training axes, the
			// cumulated rate of a new table can stay below 100.
			rates[k] = trace > 0 ? 100d * inertia / trace : 0d;
			cumrates[k] = trace > 0 ? 100d * cumulated / trace : 0d;
		}
		F = new Coordinates(f);
		G = new Coordinates(g);
		PrintOutput.printMatrix(f, "Principal row coordinates");
		PrintOutput.printMatrix(g, "Principal column coordinates");
		return trace;
	}

	/** Appends the inertia, its rate and the cumulated rate (in %) of the first factors axes. */
	public void printSummary(int factors, double[] EigenValues, double[] rates, double[] cumrates, StringBuilder output) {
		output.append("Correspondence Analysis, ").append(factors).append(" factors\n");
		output.append("Axis\tInertia\tRate %\tCumulated %\n");
		for (int k = 0; k < factors && k < EigenValues.length; k++) {
			output.append(k + 1).append('\t').append(EigenValues[k]).append('\t').append(rates[k]).append('\t').append(cumrates[k]).append('\n');
		}
	}

	/** Row principal coordinates. */
	public Coordinates getF() {
		return F;
	}

	/** Column principal coordinates. */
	public Coordinates getG() {
		return G;
	}

	/** The row principal coordinates on the first dims axes; axes beyond the table's are 0. */
	public double[][] getPrincipalRowProfileCoordinates(int dims) {
		// F is null until a decomposition has run.
		double[][] f = F.getData();
		double[][] result = new double[f.length][dims];
		for (int i = 0; i < f.length; i++) {
			// When dims exceeds the axes, the remaining columns stay 0.
			System.arraycopy(f[i], 0, result[i], 0, Math.min(dims, f[i].length));
		}
		return result;
	}
}
