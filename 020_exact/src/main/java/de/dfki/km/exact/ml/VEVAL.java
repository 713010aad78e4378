/*
 * Separator between the input and output vectors in mapping files and printed mappings.
 */
package de.dfki.km.exact.ml;

public interface VEVAL {

	public static final String VECTOR_SEPARATOR = ":";
}
