/*
 * Defines constants for reading a log: short codes for entry types, the tab and dash characters
 * that mark nesting level and thread, fixed phrases naming log sections and search modes, and a
 * separator for meta information.
 */
package de.dfki.km.exact.koios.example.smart;

public interface LOG {

	static final String N_TYPE = "N";
	static final String I_TYPE = "I";
	static final String W_TYPE = "W";
	static final String P_TYPE = "P";
	static final String O_TYPE = "O";
	static final String R_TYPE = "R";
	static final String V_TYPE = "V";
	static final String RE_TYPE = "RE";
	
	static final char LEVEL_INDICATOR = '\t';
	static final char THREAD_SEPARATOR = '-';

	final static String FIELD_LOG = "Field log";
	final static String ALTERNATIVE_1 = "1 alternative";
	final static String ALTERNATIVES_3 = "3 alternatives";
	final static String TOP_DOWN_SEARCH = "TopDown search";
	
	final static String META_INFORMATION_SEPARATOR = "#";

	
}
