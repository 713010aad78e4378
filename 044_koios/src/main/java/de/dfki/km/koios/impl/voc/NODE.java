/*
 * Shared node constants: a negative default weight, markers for variable numbering, and the
 * variable name prefix.
 */
package de.dfki.km.koios.impl.voc;

public interface NODE {
	Double WEIGHT                        = -1.0;
	Integer VARIABLE_CLEAR               = -1;
	String VARIABLE_PREFIX               = "x";	
	Integer VARIABLE_CONSTRUCTION        = -10000;
}
