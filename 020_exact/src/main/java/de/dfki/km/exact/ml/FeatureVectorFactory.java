/*
 * Wraps one number and a symbol into a single-feature FeatureVector.
 */
package de.dfki.km.exact.ml;

public final class FeatureVectorFactory {

	 public static final FeatureVector getFeatureVector(double feature, String symbol){
		 return new FeatureVector(new double[]{feature}, symbol); 
	 } 
}
