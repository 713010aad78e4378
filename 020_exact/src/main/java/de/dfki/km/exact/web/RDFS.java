/*
 * RDFS namespace and prefix, registered as a QNames default. SUBCLASSOF, CLASS and LABEL append
 * their local names to the namespace.
 */
package de.dfki.km.exact.web;

public interface RDFS
{
	public final static String	NAMESPACE		= "http://www.w3.org/2000/01/rdf-schema#";
	public final static String	SUBCLASSOF		= NAMESPACE + "subClassOf";
	public final static String	CLASS				= NAMESPACE + "Class";
	public final static String PREFIX = "rdfs" ;
	public final static String LABEL = NAMESPACE + "label";

}
