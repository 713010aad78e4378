/*
 * Scores overlap between sets of strings, matching elements after trimming and ignoring case.
 * calculateSimilarity returns 1 when equalArrays holds. Otherwise it returns twice the number of
 * matching element pairs over the two set sizes combined, and distance is 1 minus that. The matrix
 * methods fill a target-by-analysis grid or a list-by-itself grid, using similarity when
 * isSymmetric is true and distance otherwise.
 */
package de.dfki.km.semweb.distance;

import com.rapidminer.example.Attribute;
import com.rapidminer.operator.UserError;

import de.dfki.util.DataSetWriter;
import de.dfki.util.GlobalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SetOverlap implements DistanceMetric {

	/**
	 * Rows follow targetList and columns follow analysisList; this overload writes no CSV.
	 */
	public static double[][]  distanceMatrix(Attribute targetAttribute, List<Set<String>> targetList, List<Set<String>> analysisList, boolean isSymmetric) throws UserError{
		double res[][] = new double [targetList.size()][analysisList.size()];
		if(GlobalData.createLog){
			System.out.println("SetOverlap.distanceMatrix(): inside distance measure function...");
		}
		
		for (int ix = 0; ix < targetList.size(); ix++) {
			for (int iy = 0; iy < analysisList.size(); iy++) {
				if(isSymmetric){
					res[ix][iy] = calculateSymmetricSimilarity(targetList.get(ix), analysisList.get(iy));  //averaging calculation...
				}else{
					res[ix][iy] = calculateSymmetricDistance(targetList.get(ix), analysisList.get(iy));
				}
			}
		}
		
		if(GlobalData.createLog){
			System.out.println("SetOverlap.distanceMatrix(): distance metric returned...");
		}
		return res;
	}
	
	// Distances of elements are calculated in their own attribute set.
	public static double[][] distanceMatrix(Attribute targetAttribute, List<Set<String>> targetList, boolean isSymmetric) throws UserError{
		double res[][] = new double [targetList.size()][targetList.size()];
		
		for (int ix = 0; ix < targetList.size(); ix++) {
			for (int iy = 0; iy < targetList.size(); iy++) {
				if(isSymmetric){
					res[ix][iy] = calculateSymmetricSimilarity(targetList.get(ix), targetList.get(iy));
					
				}else{
					res[ix][iy] = calculateSymmetricDistance(targetList.get(ix), targetList.get(iy));
				}
			}
		}
		
		if(GlobalData.createLog){
			// Written only under createLog, to a file in a backslash-separated "Set Overlap"
			// folder named after the attribute.
			DataSetWriter.writeDistanceMetricsIntoCSV(targetList, res, "Set Overlap\\" + targetAttribute.getName() + ".csv");
			System.out.println("SetOverlap : distance matrix double array = " + res.length );
		}
		
		return res;
	}
	
	/**
	 * Both directions give the same value, since equalArrays, the pair count and the size sum do
	 * not depend on argument order, so the average equals either one.
	 */
	public static double calculateSymmetricDistance(Set<String> arra, Set<String> arrb) throws UserError {
		double distance1 = calculateDistance(arra, arrb);
		double distance2 = calculateDistance(arrb, arra);
		double distance = (distance1 + distance2) / 2.0 ;
		return distance;
	}
		
	public static double calculateSymmetricSimilarity(Set<String> arra, Set<String> arrb) throws UserError{
		double sim1 = calculateSimilarity(arra, arrb);
		double sim2 = calculateSimilarity(arrb, arra);
		double sim = (sim1 + sim2) / 2.0 ;
		return sim;
	}
	
	public static double calculateDistance(Set<String> arra, Set<String> arrb) throws UserError {
		return 1 - calculateSimilarity(arra,arrb);
	}

	public static double calculateSimilarity(Set<String> arra, Set<String> arrb) throws UserError{
		double similarity;
		// True only when every pair matches, so in practice only for sets of at most one distinct
		// trimmed, case-folded element; both sets empty also count as equal.
		if(equalArrays(arra, arrb)){
			similarity = 1;
		} else {
			String[] commonElements = commonElements(arra, arrb);
			if(commonElements!=null && commonElements.length>0){	
				double lengthOfBothArrays = arra.size() + arrb.size();
				// For example, {a, b, c} and {B, c, d} share 2 elements, giving 2 * 2 / 6 ≈ 0.667.
				similarity = (double) (2*commonElements.length)/lengthOfBothArrays;
			} else{
				similarity = 0;
			}
		}
		return similarity;
	}

	public static boolean equalArrays(Set<String> arra, Set<String> arrb) throws UserError {
		// Starts false when exactly one set is empty; when both are non-empty it stays true only
		// if every cross pair matches.
		boolean isEqual = arra.isEmpty() == arrb.isEmpty();
		
		for (String elem1 : arra) {
			for (String elem2 : arrb) {
				isEqual&=(elem1.trim().equalsIgnoreCase(elem2.trim()));
			}
		}				
		return isEqual;
	}

	public static String[] commonElements(Set<String> arra, Set<String> arrb) throws UserError {
		ArrayList<String> commonElem = new ArrayList<String>();
		String[] commonElements = null;
			for (String elem1 : arra) {
				for (String elem2 : arrb) {
					if(elem1.trim().equalsIgnoreCase(elem2.trim())){
						commonElem.add(elem1);
					}
					
				}
			}
		
		// Null rather than an empty array when nothing matches, hence the null check in
		// calculateSimilarity. Otherwise the length is the number of matching pairs, because
		// toArray allocates a larger array when needed.
		commonElements  = (commonElem.size() > 0) ? commonElem.toArray(new String[1]) : null;
		
		return commonElements;
	}

	public static int countCommonElements(Set<String> arra, Set<String> arrb) throws UserError {
		int k=0;
		for (String elem1 : arra) {
			for (String elem2 : arrb) {
				// Compares without trimming, unlike commonElements, so " a" and "a" do not count
				// here.
				if(elem1.equalsIgnoreCase(elem2)){
					k++;
				}
			}
		}
				
		return k;
	}

	@SuppressWarnings("unused")
	private static void printCalcDistance(double[][] res) throws UserError {
		System.out.println("Distance::" + " SetOverlap");
		for (int i = 0; i < res.length; i++) {
			// Columns also run up to res.length, so this assumes a square matrix.
			for (int j = 0; j < res.length; j++) {
				System.out.print(" " + res[i][j]);
			}
			System.out.println("");
		}
		
		
	}

	@Override
	public double[][] distanceMatrix() {
		return null;
	}

	@Override
	public void toMetricString() {
		System.out.println("Set Overlap");
		
	}

}
