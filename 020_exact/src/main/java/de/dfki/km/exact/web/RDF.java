/*
 * RDF namespace and prefix. RESOURCE and TYPE are full URIs formed by appending local names to it.
 */
package de.dfki.km.exact.web;

public interface RDF
{
	public final static String	NAMESPACE	= "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
	public final static String	RESOURCE	= NAMESPACE + "Resource";
	public final static String	TYPE		= NAMESPACE + "type";
	public final static String PREFIX = "rdf" ;
}
