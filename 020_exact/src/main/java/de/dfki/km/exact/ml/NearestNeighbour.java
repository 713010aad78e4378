/*
 * Returns the class vector closest to an instance as its predicted class. Single-feature instances
 * compare the absolute difference of the one value. Longer instances compare
 * VectorAnalysis.getAngle, and the smallest value wins. On a tie the earlier class is kept, and an
 * empty class array gives null.
 */
package de.dfki.km.exact.ml;

import de.dfki.km.exact.math.VectorAnalysis;

public class NearestNeighbour {

	public final static FeatureVector compute(FeatureVector instance, FeatureVector[] classes){
		if(classes.length>0){
			// Only the instance length picks the branch, and every class vector needs at least one
			// feature here, or indexing throws.
			if(instance.getFeatures().length==1){
				FeatureVector toReturn = classes[0];
				double angle = Math.abs(instance.getFeatures()[0]-classes[0].getFeatures()[0]);
				for(int i = 1; i<classes.length;i++){
					double temp = Math.abs(instance.getFeatures()[0]-classes[i].getFeatures()[0]);
					if(temp<angle){
						angle = temp;
						toReturn = classes[i];
					}
				}
				return toReturn;
			}
			else{
				FeatureVector toReturn = classes[0];
				double angle= VectorAnalysis.getAngle(instance.getFeatures(), toReturn.getFeatures());
				for(int i = 1; i< classes.length; i++){
					double temp = VectorAnalysis.getAngle(instance.getFeatures(),classes[i].getFeatures());
					if(temp<angle){
						angle=temp;
						toReturn=classes[i];
					}
				}
				return toReturn;
			}
		}
		return null;
	}
	
	/**
	 * 0.77 is 0.23 from 1.0, 0.27 from 0.5 and 0.77 from 0. The vector at 1.0 wins, so "KNOWN" is
	 * printed.
	 */
	public static void main(String[] args) {
		FeatureVector KNOWN = FeatureVectorFactory.getFeatureVector(1d, "KNOWN");
		FeatureVector UNKNON = FeatureVectorFactory.getFeatureVector(0.5d, "SUPPORT");
		FeatureVector SUPPORT = FeatureVectorFactory.getFeatureVector(0, "UNKNOWN");
		
		FeatureVector[] classes = new FeatureVector[]{KNOWN,UNKNON,SUPPORT};
		FeatureVector result = compute(new FeatureVector(new double[]{0.77}), classes);
		System.out.print(result.getSymbol());
	}
	
}
