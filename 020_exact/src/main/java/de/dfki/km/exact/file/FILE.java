/*
 * Shared defaults for the file classes: encoding, line break, Cp1252 name, CSV separator.
 */
package de.dfki.km.exact.file;

public interface FILE {
	
	public final static String ENCODING = "UTF-8";
	public final static String NEWLINE = "\n";
	public final static String CP1252 = "Cp1252";
	
	public final static String CSV_CELL_SEPARATOR = ";";
}
