/*
 * Builds matrices that score how alike sets of strings are, using the simmetrics Levenshtein
 * similarity for each string pair. In one direction, each element of the first set takes its best
 * score against the second set, and those maxima are averaged. The symmetric methods average both
 * directions, and the distance forms subtract the similarity from 1. The matrix methods use
 * similarity when isSymmetric is true and distance when it is false.
 */
package de.dfki.km.semweb.distance;

import com.rapidminer.example.Attribute;
import com.rapidminer.operator.UserError;

import de.dfki.util.DataSetWriter;
import de.dfki.util.GlobalData;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class Levenshtein implements DistanceMetric {


	/**
	 * Rows follow targetList and columns follow analysisList, so the matrix need not be square;
	 * this overload writes nothing to disk.
	 */
	public static double[][] distanceMatrix(Attribute targetAttribute, List<Set<String>> targetList, List<Set<String>> analysisList, boolean isSymmetric) throws UserError{
		double res[][] = new double [targetList.size()][analysisList.size()];
		if(GlobalData.createLog){
			System.out.println("Levenshtein.distanceMatrix(): inside distance measure function...");
		}
		for (int ix = 0; ix < targetList.size(); ix++) {
			for (int iy = 0; iy < analysisList.size(); iy++) {
				if(isSymmetric ){
					res[ix][iy] = calculateSymmetricSimilarity(targetList.get(ix), analysisList.get(iy));
				}else{
					res[ix][iy] = calculateSymmetricDistance(targetList.get(ix), analysisList.get(iy));
				}
					
			}
		}
		
		if(GlobalData.createLog){
			System.out.println("Levenshtein.distanceMatrix(): distance metric returned...");
		}
		return res;
	}
	
	// Distances of elements are calculated in their own attribute set.
	public static double[][] distanceMatrix(Attribute targetAttribute, List<Set<String>> targetList, boolean isSymmetric) throws UserError{
		// Square matrix of the list against itself; the result is also written to CSV below.
		double res[][] = new double [targetList.size()][targetList.size()];
		if(GlobalData.createLog){
			System.out.println("Levenshtein.distanceMatrix(): inside distance measure function...");
		}
		for (int ix = 0; ix < targetList.size(); ix++) {
			for (int iy = 0; iy < targetList.size(); iy++) {
				if(isSymmetric){
					res[ix][iy] = calculateSymmetricSimilarity(targetList.get(ix), targetList.get(iy));
				}else{
					res[ix][iy] = calculateSymmetricDistance(targetList.get(ix), targetList.get(iy));
				}
			}
		}
		
		// This write is not gated by createLog; the file name joins a backslash-separated folder
		// and the attribute name.
		DataSetWriter.writeDistanceMetricsIntoCSV(targetList, res, "Levenshtein\\" + targetAttribute.getName() + ".csv");
		
		if(GlobalData.createLog){
			System.out.println("Levenshtein.distanceMatrix(): distance metric returned...");
		}
		return res;
	}
	
	/**
	 * Each direction's distance is 1 minus its similarity, so similarities 0.8 and 0.6 give
	 * distances 0.2 and 0.4 and a result of 0.3, the same as 1 minus the symmetric similarity 0.7.
	 */
	public static double calculateSymmetricDistance(Set<String> arra, Set<String> arrb) throws UserError {
		double distance1 = calculateSetDistance(arra, arrb);
		double distance2 = calculateSetDistance(arrb, arra);
		double distance = (distance1 + distance2) / 2.0 ;
		return distance;
	}
		
	public static double calculateSymmetricSimilarity(Set<String> arra, Set<String> arrb) throws UserError{
		double sim1 = calculateSetSimilarity(arra, arrb);
		double sim2 = calculateSetSimilarity(arrb, arra);
		double sim = (sim1 + sim2) / 2.0 ;
		return sim;
	}
	
	public static double calculateSetDistance(Set<String> arra, Set<String> arrb) throws UserError {
		return 1 - calculateSetSimilarity(arra,arrb);
	}
	
	/**
	 * One direction only: averages, over arra, the best score each of its strings gets against
	 * arrb, so arra {x, y} with best matches 0.9 and 0.5 gives 0.7. An empty arra divides 0 by 0
	 * and yields NaN.
	 */
	public static double calculateSetSimilarity(Set<String> arra, Set<String> arrb) throws UserError{
		// Accumulated as a float, so the returned value has float precision.
		float distance = 0;
		int startIndex = 0;
		int endIndex = 30;
		int row = 0;
		int row1 = 0;
		double[] setElemDistance = null;
		double finalSetDistance[] = new double[arra.size()];
		
		uk.ac.shef.wit.simmetrics.similaritymetrics.Levenshtein lev = new uk.ac.shef.wit.simmetrics.similaritymetrics.Levenshtein();
		
		for (String str1 : arra) {
			// Strings over 100 characters are compared by their first 30 characters only.
			if(str1.length() > 100){
				str1 = str1.substring(startIndex, endIndex);
			}
			// Sized by arrb, with at least one slot so that an empty arrb scores zero.
			setElemDistance = new double[Math.max(arrb.size(), 1)];
			row = 0;
			for (String str2 : arrb) {
				if(str2.length() > 100){
					str2 = str2.substring(startIndex, endIndex);
				}
				if(row < setElemDistance.length) {
					setElemDistance[row] = lev.getSimilarity(str1, str2);	
				}
				
				row++;
			}
			// best match of str1 among the elements of arrb
			Arrays.sort(setElemDistance);	
			// After the ascending sort the last slot holds the maximum, so scores 0.2, 0.9 and 0.5
			// give 0.9.
			finalSetDistance[row1] = setElemDistance[setElemDistance.length-1];
			row1++;
			
		}
		
		for (double dist : finalSetDistance) {
			distance += dist;
		}
			
		distance /= arra.size();
		return distance;
	}
		
	/**
	 * Returns lev.getSimilarity for one pair, which is a similarity score despite the method name.
	 */
	public static float calculateStringDistances(String str1, String str2){
		uk.ac.shef.wit.simmetrics.similaritymetrics.Levenshtein lev = new uk.ac.shef.wit.simmetrics.similaritymetrics.Levenshtein();
		return lev.getSimilarity(str1,str2);
	}
	

	@Override
	public double[][] distanceMatrix() {
		return null;
	}

	@Override
	public void toMetricString() {
		System.out.println("Levenshtein");
		
	}
}
