/*
 * Implements DistanceMetric; toMetricString prints a label, and the no-argument distanceMatrix
 * returns null.
 */
package de.dfki.km.semweb.distance;

public class AdaptiveDissimilarity implements DistanceMetric {

	
	public void calculateRBF(){
		
	}

	@Override
	public double[][] distanceMatrix() {
		return null;
	}

	@Override
	public void toMetricString() {
		System.out.println("Adaptive Dissimilarity matrices");
		
	}
}
