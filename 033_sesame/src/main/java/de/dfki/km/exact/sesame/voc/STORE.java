/*
 * Holds shared storage constants: the store kinds, the default RDF serialization, the native index
 * orders and a naming prefix.
 */
package de.dfki.km.exact.sesame.voc;

import org.openrdf.rio.RDFFormat;

/**
 * Storage relevant strings
 */
public interface STORE {
	
	public enum STORAGE {
		nat, mem
	}

	public static final RDFFormat DEFAULT_RFD_FORMAT = RDFFormat.RDFXML;

	public static final String DEFAULT_NATIVE_INDICES = "spoc,posc,psoc,opsc";
	
	public static final String DEFAULT_PREFIX = "Instance";
}
