/*
 * Checks numeric helpers of the semweb library against values worked out by hand. The inputs are a
 * three-point distance matrix for FastMap, string sets for overlap and Levenshtein similarity, a
 * 2x2 table for correspondence analysis, and small matrices for the SVD and multiply commands. A
 * last test captures the console output of two main classes. Each test builds its input inline and
 * compares within a tolerance.
 */
package de.dfki.km.semweb.mapping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import de.dfki.km.semweb.CA.CorrespondenceAnalysis;
import de.dfki.km.semweb.CA.PreprocessingCA;
import de.dfki.km.semweb.classloader.MatrixMulCommand;
import de.dfki.km.semweb.classloader.SVDCommand;
import de.dfki.km.semweb.distance.Levenshtein;
import de.dfki.km.semweb.distance.SetOverlap;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class NumericLibraryTest {

	@Test
	public void fastMapPlacesPointsAtTheirDistances() {
		// the points of de.dfki.test.FastMapTest, 0.1 apart on a line
		FastMap fastMap = new FastMap(new double[][] {{0, 0.1, 0.2}, {0.1, 0, 0.1}, {0.2, 0.1, 0}});
		// The three points lie on one line, so each first coordinate is the distance from point 0
		// and each second coordinate is 0.
		fastMap.map(2);
		double[][] res = fastMap.getResults();
		assertArrayEquals(new double[] {0, 0}, res[0], 1e-9);
		assertArrayEquals(new double[] {0.1, 0}, res[1], 1e-9);
		assertArrayEquals(new double[] {0.2, 0}, res[2], 1e-9);
	}

	/**
	 * 4/7 is 2 * 2 shared / (3 + 4) elements. The Levenshtein value is the mean of the two best
	 * matches: (1 + (1 - 3/5)) / 2 = 0.7.
	 */
	@Test
	public void setSimilarities() throws Exception {
		// the sets of de.dfki.test.test: two shared genres among 3 + 4
		assertEquals(4d / 7, SetOverlap.calculateSimilarity(new HashSet<String>(Arrays.asList("Crime", "Drama", "Action")),
				new HashSet<String>(Arrays.asList("Drama", "Action", "War", "Thriller"))), 1e-9);
		// best matches: Drama 1, Crime against Drama 1 - 3/5
		assertEquals(0.7, Levenshtein.calculateSetSimilarity(new HashSet<String>(Arrays.asList("Drama", "Crime")),
				new HashSet<String>(Arrays.asList("Drama"))), 1e-6);
	}

	@Test
	public void correspondenceAnalysisOfATwoByTwoTable() {
		// inertia of a 2x2 table is chi^2 / n = (ad - bc)^2 / (row and column sums)
		double[][] table = {{10, 20}, {30, 10}};
		PreprocessingCA preproc = new PreprocessingCA();
		preproc.startFCAProcessing(table, new StringBuilder());
		CorrespondenceAnalysis ca = preproc.getInstance();
		// (100 - 600)^2 / (30 * 40 * 40 * 30) = 250000 / 1440000, about 0.1736; the row sums are
		// 30 and 40, the column sums 40 and 30.
		double phi2 = Math.pow(10 * 10 - 20 * 30, 2) / (30d * 40 * 40 * 30);
		// A 2x2 table has one non-trivial axis, so the mass-weighted squares of the first
		// coordinates add up to the whole inertia.
		double[][] f = ca.getPrincipalRowProfileCoordinates(1);
		// The row masses are the row totals 30 and 40 over the grand total 70.
		double[] r = {30d / 70, 40d / 70};
		assertEquals(phi2, r[0] * f[0][0] * f[0][0] + r[1] * f[1][0] * f[1][0], 1e-9);
		// Principal row coordinates are centred, so their mass-weighted mean is zero.
		assertEquals(0, r[0] * f[0][0] + r[1] * f[1][0], 1e-9);
	}

	@Test
	public void svdAndProductCommands() {
		// The singular values of this 3x2 matrix are 4 and 3; the command returns them in
		// descending order.
		double[][] a = {{3, 0}, {0, 4}, {0, 0}};
		double[][] u = new double[3][3];
		// The arguments are the matrix, a buffer for the two singular values, the 3x3 U and the
		// 2x2 V; element 0 of the result holds the singular values.
		List<Object> svd = new SVDCommand().execute(Arrays.<Object>asList(a, new double[2], u, new double[2][2]));
		assertArrayEquals(new double[] {4, 3}, (double[]) svd.get(0), 1e-9);
		// filled in place, as the callers read it: the first left singular vector is (0, 1, 0)
		assertEquals(1, Math.abs(u[1][0]), 1e-9);
		double[][] product = (double[][]) new MatrixMulCommand().execute(Arrays.<Object>asList(a, new double[][] {{1, 2}, {3, 4}})).get(0);
		// Row 1 of the product is (0, 4) times the 2x2 matrix: (0 * 1 + 4 * 3, 0 * 2 + 4 * 4) =
		// (12, 16).
		assertArrayEquals(new double[] {12, 16}, product[1], 1e-9);
	}

	@Test
	public void mainsRun() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush keeps everything the mains print in the buffer by the time it is read.
		System.setOut(new PrintStream(buffer, true));
		try {
			de.dfki.test.test.main(new String[0]);
			de.dfki.test.test1.main(new String[0]);
		} finally {
			// Restoring in finally keeps later tests off the buffer even when a main throws.
			System.setOut(out);
		}
		// The first line is the 4/7 overlap printed by test; carriage returns are removed so the
		// expected string matches on any line separator.
		assertEquals("0.5714285714285714\n[3, 3, 3, 3, 3, 3, 3, 3, 3]\n", buffer.toString().replace("\r", ""));
	}
}
