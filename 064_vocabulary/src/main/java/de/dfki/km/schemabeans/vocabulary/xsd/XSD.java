/*
 * Exposes the XML Schema namespace, ending in a hash, as a shared constant.
 */
package de.dfki.km.schemabeans.vocabulary.xsd;

public class XSD {

    public static final java.lang.String NAMESPACE = "http://www.w3.org/2001/XMLSchema#";

}
