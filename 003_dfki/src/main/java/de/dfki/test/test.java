/*
 * Collects small console experiments: main runs the set-overlap check and declares sample tables,
 * while static helpers compute chi-square-style distances of profile rows or columns from their
 * marginal, print Jama matrices, eigenvalues and singular values, call the Levenshtein, SetOverlap
 * and Unzip helpers, serialize an object to bytes and write a string to a file. The profile tables
 * are all derived from the 11-by-6 CountryVSOrganizations counts, whose entries sum to 3182, the
 * divisor used in both distance helpers.
 */
package de.dfki.test;

import Jama.Matrix;

import de.dfki.km.semweb.distance.Levenshtein;
import de.dfki.km.semweb.distance.SetOverlap;
import de.dfki.util.Unzip;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class test {

	public static void main(String[] args) {
		try {

			// Only this test runs; any exception it throws, like any other in the block, is caught
			// below, and its message and stack trace are printed.
			testSetOverlap();
			double[][] COLORvsQUALITY = {{187,727,546},{267,538,356},{276,411,191},{155,436,361},{283,307,357},{459,366,327}};
			double[][] X = {{64,57,8},{71,59,10},{53,49,6},{67,62,11},{55,51,8},{58,50,7},{77,55,10},{57,48,9},{56,42,10},{51,42,6},{76,61,12},{68,57,9}};
			double[][] Y = {{1.25,4.25,-0.83},{8.25,6.25,1.17},{-9.75,-3.75,-2.83},{4.25,9.25,2.17},{-7.75,-1.75,-0.83},{-4.75,-2.75,-1.83},{14.25,2.25,1.17},{-5.75,-4.75,0.17},{-6.75,-10.75,1.17},{-11.75,-10.75,-2.83},{13.25,8.25,3.17},{5.25,4.25,0.17}};
			// Raw counts, 11 rows by 6 columns; the row totals are 173, 120, 40, 631, 575, 116,
			// 357, 254, 52, 201 and 663, and these add up to the 3182 used as n in the G^2 / n
			// output.
			double[][] CountryVSOrganizations = {{3,51,67,24,4,24},{1,21,50,24,1,23},{0,7,18,3,1,11},{1,41,427,65,9,88},{3,77,366,42,9,78},{1,30,61,4,6,14},{3,31,256,20,4,43},{3,43,110,44,9,45},{0,17,23,3,2,7},{2,29,138,17,3,12},{6,166,331,63,8,89}};
			double[][] smoke = {{4,2,3,2},{4,7,3,4},{25,10,12,4},{18,24,33,13},{10,6,7,2}};
			// Each row is the matching CountryVSOrganizations row divided by its total, to four
			// places, e.g. row 0: 3/173 = 0.0173 and 51/173 = 0.2948.
			double[][] rowProfile = {{0.0173,0.2948,0.3873,0.1387,0.0231,0.1387},{0.0083,0.1750,0.4167,0.2000,0.0083,0.1917},{0.0,0.175,0.45,0.075,0.025,0.275},{0.0016,0.0650,0.6767,0.1030,0.0143,0.1395},{0.0052,0.1339,0.6365,0.0730,0.0157,0.1357},{0.0086,0.2586,0.5259,0.0345,0.0517,0.1207},{0.0084,0.0868,0.7171,0.0560,0.0112,0.1204},{0.0118,0.1693,0.4331,0.1732,0.0354,0.1772},{0.0,0.3269,0.4423,0.0577,0.0385,0.1346},{0.0100,0.1443,0.6866,0.0846,0.0149,0.0597},{0.0091,0.2504,0.4992,0.0950,0.0121,0.1342}};
			// Same rows plus a 12th row holding the column totals as percentages of 3182 (23/3182
			// = 0.72%); calculateRowVectorsDistance reads that last row as the marginal.
			double[][] marginal_rowProfile = {{0.0173,0.2948,0.3873,0.1387,0.0231,0.1387},{0.0083,0.1750,0.4167,0.2000,0.0083,0.1917},{0.0,0.1750,0.4500,0.0750,0.0250,0.2750},{0.0016,0.0650,0.6767,0.1030,0.0143,0.1395},{0.0052,0.1339,0.6365,0.0730,0.0157,0.1357},{0.0086,0.2586,0.5259,0.0345,0.0517,0.1207},{0.0084,0.0868,0.7171,0.0560,0.0112,0.1204},{0.0118,0.1693,0.4331,0.1732,0.0354,0.1772},{0.0,0.3269,0.4423,0.0577,0.0385,0.1346},{0.0100,0.1443,0.6866,0.0846,0.0149,0.0597},{0.0091,0.2504,0.4992,0.0950,0.0121,0.1342},{0.7200,16.1200,58.0500,9.7100,1.7600,13.6400}};
			// Column profiles: each column divided by its total, e.g. column 0 totals 23, so 3/23
			// = 0.1304.
			double[][] colProfile = {{0.1304,0.0994,0.0363,0.0777,0.0714,0.0553},{0.0435,0.0409,0.0271,0.0777,0.0179,0.0530},{0.0,0.0136,0.0097,0.0097,0.0179,0.0253},{0.0435,0.0799,0.2312,0.2104,0.1607,0.2028},{0.1304,0.1501,0.1982,0.1359,0.1607,0.1797},{0.0435,0.0585,0.0330,0.0129,0.1071,0.0323},{0.1304,0.0604,0.1386,0.0647,0.0714,0.0991},{0.1304,0.0838,0.0596,0.1424,0.1607,0.1037},{0.0,0.0331,0.0125,0.0097,0.0357,0.0161},{0.0870,0.0565,0.0747,0.0550,0.0536,0.0277},{0.2609,0.3236,0.1792,0.2039,0.1429,0.2051}};
			// Adds a 7th column holding each row total over 3182 (173/3182 = 0.0544), which
			// calculateColVectorsDistance reads as that row's marginal.
			double[][] marginal_colProfile = {{0.1304,0.0994,0.0363,0.0777,0.0714,0.0553,0.0544},{0.0435,0.0409,0.0271,0.0777,0.0179,0.0530,0.0378},{0.0,0.0136,0.0097,0.0097,0.0179,0.0253,0.0128},{0.0435,0.0799,0.2312,0.2104,0.1607,0.2028,0.1983},{0.1304,0.1501,0.1982,0.1359,0.1607,0.1797,0.1807},{0.0435,0.0585,0.0330,0.0129,0.1071,0.0323,0.0365},{0.1304,0.0604,0.1386,0.0647,0.0714,0.0991,0.1122},{0.1304,0.0838,0.0596,0.1424,0.1607,0.1037,0.0798},{0.0,0.0331,0.0125,0.0097,0.0357,0.0161,0.0163},{0.0870,0.0565,0.0747,0.0550,0.0536,0.0277,0.0632},{0.2609,0.3236,0.1792,0.2039,0.1429,0.2051,0.2084}};

			double[][] test1 = {{0.028549618320610686,0.11099236641221374,0.0833587786259542},{0.040763358778625955,0.08213740458015267,0.05435114503816794},{0.04213740458015267,0.06274809160305343,0.02916030534351145},{0.02366412213740458,0.06656488549618321,0.05511450381679389},{0.04320610687022901,0.04687022900763359,0.05450381679389313},{0.07007633587786259, 0.055877862595419846,0.049923664122137404}};
			double[][] a = {{-0.02681825,0.016217,0.01060125},{-0.00326547,0.00677152,-0.00350604},{0.00884084,0.00575304,-0.01459388},{-0.01243876,0.00476616,0.00767261},
					{0.00729284,-0.01460393,0.00731109},{0.02638881,-0.01890379,-0.00748502}};
		}catch(Exception ex)
		{
			System.err.println(ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Expects the last column to hold each row's marginal R. Each other cell becomes (c - R)^2 /
	 * R, the cells are summed down each column, each sum is weighted by that column's marginal_Row
	 * share, and the weighted sums are added and divided by 3182.
	 */
	private static void calculateColVectorsDistance(double[][] marginal_colProfile) {
		
		// Column totals of CountryVSOrganizations over 3182, e.g. 23/3182 = 0.0072; the weighting
		// loop reads one entry per distance column, so this needs one entry per data column.
		double[] marginal_Row = {0.0072,0.1612,0.5805,0.0971,0.0176,0.1364};
		for (int i=0;i<marginal_colProfile[0].length-1;i++) {
			for (int j=0;j<marginal_colProfile.length;j++) {
			}
		}
		
		Matrix m = new Matrix(marginal_colProfile);
		printMatrix(m, "Frequency Matrix");
		System.out.println("Marginal Row Ci:: "+Arrays.toString(marginal_Row));
		
		// One column fewer than the input, because the last column holds the marginal rather than
		// data.
		double[][] distanceMatrix = new double[marginal_colProfile.length][marginal_colProfile[0].length-1];
		double[] vectorsDistance = new double[marginal_colProfile[0].length-1];
		
		for (int i=0;i<marginal_colProfile.length;i++) {
			
			for (int j=0;j<marginal_colProfile[i].length-1;j++) {				
				double c = marginal_colProfile[i][j];
				double R = marginal_colProfile[i][marginal_colProfile[i].length-1];
				
				double res = c - R;
				double resSquare = res*res;
				// R is nonzero in every row of marginal_colProfile; a zero marginal would make
				// this Infinity or NaN.
				double distance = resSquare/R;
				distanceMatrix[i][j] = distance;
			}
		}
		printMatrix(new Matrix(distanceMatrix), "distance matrix");
		
		for (int i=0;i<distanceMatrix[0].length;i++) {
			
			double result =0;
			for (int j=0;j<distanceMatrix.length;j++) {				
				result =result + distanceMatrix[j][i];
			}
			vectorsDistance[i]= result;
		}
		System.out.println("column wise sum :: "+Arrays.toString(vectorsDistance));
		
		for (int i=0;i<vectorsDistance.length;i++) {
			vectorsDistance[i] = (marginal_Row[i] * vectorsDistance[i]);			
		}		
		System.out.println("Synthesize distance vector:: "+ Arrays.toString(vectorsDistance));
		
		double sum = 0;
		for (int i=0;i<vectorsDistance.length;i++) {
			sum = sum + vectorsDistance[i];			
		}
		System.out.println("Sum: "+sum);
		System.out.println("G^2 / n: "+sum/3182);
	}

	/**
	 * Mirrors the column version along rows: the last row holds each column's marginal C, each
	 * data row's (r - C)^2 / C terms are summed, weighted by that row's marginal_Col share, added
	 * up and divided by 3182.
	 */
	private static void calculateRowVectorsDistance(double[][] marginal_rowProfile) {
		
		double[] marginal_Col = {0.0544,0.0378,0.0128,0.1983,0.1807,0.0365,0.1122,0.0798,0.0163,0.0632,0.2084};
		// Scales every row except the last by 100, so the proportions become percentages in the
		// same unit as the marginal row; this changes the caller's array in place.
		for (int i=0;i<marginal_rowProfile.length-1;i++) {
			for (int j=0;j<marginal_rowProfile[i].length;j++) {
				marginal_rowProfile[i][j] = marginal_rowProfile[i][j] * 100; 
			}
		}
		Matrix m = new Matrix(marginal_rowProfile);
		printMatrix(m, "Frequency Matrix");
		System.out.println("Marginal Column Ri:: "+Arrays.toString(marginal_Col));
		
		double[][] distanceMatrix = new double[marginal_rowProfile.length-1][marginal_rowProfile[0].length];
		double[] vectorsDistance = new double[marginal_rowProfile.length-1];
		// Aliases the unscaled last row, so the C values stay in percent, e.g. 0.72 for the first
		// column.
		double[] marginal_Row = marginal_rowProfile[marginal_rowProfile.length-1];
		
		for (int i=0;i<marginal_rowProfile.length-1;i++) {
			
			double result =0;
			for (int j=0;j<marginal_rowProfile[i].length;j++) {				
				double r = marginal_rowProfile[i][j];
				double C = marginal_Row[j];
				
				double res = r - C;
				double resSquare = res*res;
				// The last row of marginal_rowProfile has no zero entry; a zero C would give
				// Infinity or NaN here.
				double distance = resSquare/C;
				result = result + distance;
				distanceMatrix[i][j] = distance;
			}
			vectorsDistance[i]= result;
		}
		printMatrix(new Matrix(distanceMatrix), "distance matrix");
		System.out.println("Row wise sum:: "+Arrays.toString(vectorsDistance));
		
		for (int i=0;i<vectorsDistance.length;i++) {
			// marginal_Col[i] is row i's total over 3182, so it needs one entry per data row, 11
			// here.
			vectorsDistance[i] = (marginal_Col[i] * vectorsDistance[i]);			
		}		
		System.out.println("Normalized distance vector:: "+ Arrays.toString(vectorsDistance));
		
		double sum = 0;
		for (int i=0;i<vectorsDistance.length;i++) {
			sum = sum + vectorsDistance[i];			
		}
		System.out.println("Sum: "+sum);
		System.out.println("G^2 / n: "+sum/3182);
		// Both r and C were in percent, which makes each term 100 times its value for plain
		// proportions, so this extra division by 100 gives the unscaled figure.
		System.out.println("G^2 / n /100: "+sum/3182/100);
	}

	/**
	 * @param m the matrix to print
	 * @param msg the heading printed above the matrix
	 */
	private static void printMatrix(Matrix m, String msg) {
		// Jama's getArray returns its internal storage, so the rows print without a copy.
		double[][] d = m.getArray();
		System.out.println("-----------------------------------------------------------------");
		System.out.println(msg);
		System.out.println("-----------------------------------------------------------------");
		for (int i=0;i<d.length;i++) {
			System.out.println(Arrays.toString(d[i]));
		}
		System.out.println("-----------------------------------------------------------------");
	}

	private static void getEigenValues(double[][] covarMatrix) {

		Matrix m = new Matrix(covarMatrix);
		// Jama chooses the symmetric or general decomposition itself; getRealEigenvalues keeps
		// only real parts, so a complex pair of a nonsymmetric matrix prints as two equal values.
		double[] eigenValues = m.eig().getRealEigenvalues();

		System.out.println(Arrays.toString(eigenValues));


	}

	private static void getSVD(double[][] covarMatrix) {

		Matrix m = new Matrix(covarMatrix);

		Matrix S = m.svd().getS();
		m.svd().getV();
		m.svd().getU();

		double[][] d = S.getArray();

		// S is diagonal with the singular values in decreasing order, so its first row prints the
		// largest one followed by zeros.
		System.out.println(Arrays.toString(d[0]));

	}

	@SuppressWarnings("unused")
	private static void testUnzip() throws Exception {

		new Unzip();

		// Passes a fixed absolute path; any exception from Unzip propagates to the caller.
		Unzip.unzipAndCreateFile("c:\\imdbShortLong.rdf.gz");

	}

	private static void testLevenshteinStringBase() {

		System.out.println(Levenshtein.calculateStringDistances("Saturday", "Sunday"));

	}

	@SuppressWarnings("unused")
	private static void testLevenshteinSetBase() throws Exception {

		String[] arra = {"Crime","Drama","Action","Thriller"};
		String[] arrb = {"Drama","Action","War"};

		Set<String> arraSet = new HashSet<String>();

		Set<String> arrbSet = new HashSet<String>();

		// HashSet drops duplicates; these inputs have none, so the sets hold four and three
		// genres, with Drama and Action in both.
		for(String str : arra) {
			arraSet.add(str);
		}
		for(String str : arrb) {
			arrbSet.add(str);
		}

		double d = Levenshtein.calculateSetSimilarity(arraSet, arrbSet);

		System.out.println(d);
	}
	
	@SuppressWarnings("unused")
	private static void testSetOverlap() throws Exception {

		Set<String> set1 = new HashSet<String>();		
		Set<String> set2 = new HashSet<String>();

		// set1 gets three entries and set2 four, with Drama and Action in both, so the sets only
		// partly overlap.
		set1.add("Crime");
		set1.add("Drama");
		set1.add("Action");
		
		
		set2.add("Drama");
		set2.add("Action");
		set2.add("War");
		set2.add("Thriller");

		double dist = SetOverlap.calculateSimilarity(set1, set2);

		System.out.println(dist);

	}

	/**
	 * obj and every object it reaches must be Serializable, or writeObject throws
	 * NotSerializableException.
	 */
	public static byte[] getBytes(Object obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(obj);
		// Flushing and closing the ObjectOutputStream pushes its block-buffered data into bos
		// before the bytes are copied; closing a ByteArrayOutputStream has no effect, so
		// toByteArray still works afterwards.
		oos.flush(); 
		oos.close(); 
		bos.close();
		return bos.toByteArray();

	}

	/**
	 * Overwrites a file at a fixed path with s and returns true only when both write and close
	 * finish; an IOException is printed to standard error and yields false.
	 */
	public static boolean writeFile(String s) {

		boolean fileWritten = false;

		try {
			// Create file
			BufferedWriter out = new BufferedWriter(new FileWriter("c:\\testFile.txt"));
			out.write(s);
			out.close();
			fileWritten = true;
		} catch (IOException ex) {
			System.err.println(ex);
		}
		return fileWritten;

	}

}
