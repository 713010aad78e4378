/*
 * Holds file paths and three URIs in one namespace for the small check example; implementing
 * classes use them unqualified.
 */
package de.dfki.km.exact.koios.example.check;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

public interface CHECK
{
	static final String RDF_FILE = "resource/example/check/files/check.rdf";

	/**
	 * Must end with a slash, since CheckXampl01 appends config.xml directly to it.
	 */
	static final String WORKING_DIRECTOY = "resource/example/check/special/";

	static final String NS = "http://ontology.example/check#";

	static final URI A = new URIImpl(NS + "A");

	static final URI B = new URIImpl(NS + "B");

	static final URI C = new URIImpl(NS + "C");
}
