/*
 * Classifier contract: reset state, train on a Mapping, then predict an output vector for an
 * instance.
 */
package de.dfki.km.exact.ml;

public abstract class Classifier {
	
	
	public abstract void reset(); 

	public abstract void train(Mapping mapping);
	
	public abstract FeatureVector test(FeatureVector instance);
	
}
