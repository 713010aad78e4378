/*
 * OWL namespace with prefix owl, which QNames registers as a default.
 */
package de.dfki.km.exact.web;

public interface OWL
{
	public final static String PREFIX = "owl";
	public final static String NAMESPACE = "http://www.w3.org/2002/07/owl#"; 
}
