/*
 * Holds an enum of weighting modes and one extra-cost constant fixed at 1.0.
 */
package de.dfki.km.exact.koios.impl.voc;

public interface IMPL {

	public static enum WEIGHTER {
		
		PUT_WEIGHTS,
		
		SET_WEIGHTS,
		
		SET_PUT_WEIGHTS,
		
	}
	
	public final static double ADDITIONAL_NOT_EXPLORED_COSTS = 1.0d;
	
}
