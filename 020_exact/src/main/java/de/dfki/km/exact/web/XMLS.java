/*
 * XML Schema namespace with prefix xsd, which QNames registers as a default.
 */
package de.dfki.km.exact.web;

public interface XMLS
{
	public final static String PREFIX = "xsd";
	public final static String NAMESPACE = "http://www.w3.org/2001/XMLSchema#"; 
}
