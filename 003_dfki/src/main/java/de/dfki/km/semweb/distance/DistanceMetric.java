/*
 * Shared by the metric classes: a no-argument matrix accessor and a label printer.
 */
package de.dfki.km.semweb.distance;

public interface DistanceMetric {

	public double[][] distanceMatrix();
	public void toMetricString();
	
}
