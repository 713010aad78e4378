/*
 * Relative paths for the smart-fix example: the plain build output, the index, the RDF/XML store
 * written by Log2RDF and read by PlainSmartFixBuilder, the source log, and two ontology files.
 */
package de.dfki.km.exact.koios.example.smart;

public interface SFIX {
	
	static final String PLAIN = "resource/example/smartfix/plain";
	static final String INDEX = "resource/example/smartfix/index";
	static final String STORE = "resource/example/smartfix/log.rdf";
	static final String LOG = "resource/example/smartfix/DAS_Standard.sfl";
	
	static final String EXACT = "resource/example/smartfix/ontology/exact.owl";
	static final String PROF = "resource/example/smartfix/ontology/profSmart.owl";

}
