package de.dfki.km.j2p.voc;

/**
 * A collection of special Prolog symbols.
 * 
 */
public interface SPECIAL {

	String EMPTY_LIST = "[]";

	/**
	 * Each underscore is a fresh variable, so two occurrences in one term never bind to each
	 * other.
	 */
	String ANONYMOUS_VARIABLE = "_";

}
