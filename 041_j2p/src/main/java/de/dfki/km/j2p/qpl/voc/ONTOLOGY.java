/*
 * Namespace URIs for QPL, RDF, RDFS, OWL and XML Schema, plus full URIs formed by appending a
 * local name to a namespace.
 */
package de.dfki.km.j2p.qpl.voc;

public interface ONTOLOGY
{

	public static final String QPL_NS = "http://www.ontology.example/ontology/qpl#";
	public static final String RDF_NS = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
	public static final String RDFS_NS = "http://www.w3.org/2000/01/rdf-schema#";
	public static final String OWL_NS = "http://www.w3.org/2002/07/owl#";
	public static final String XMLS_NS = "http://www.w3.org/2001/XMLSchema#";

	/**
	 * Each is a compile-time constant: for example, RDF_TYPE is RDF_NS followed by "type".
	 */
	public static final String RDF_TYPE = RDF_NS + "type";
	public static final String RDF_CLASS = RDF_NS + "Class";
	public static final String RDF_RESOURCE = RDF_NS + "resource";

	public static final String QPL_DUMMY = QPL_NS + "Dummy";

}
