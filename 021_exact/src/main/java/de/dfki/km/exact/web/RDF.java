/*
 * Declares RDF vocabulary constants: the rdf prefix, its namespace, and the Resource, type and
 * Property URIs.
 */
package de.dfki.km.exact.web;

public interface RDF {

    String NAMESPACE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    String RESOURCE = NAMESPACE + "Resource";

    String TYPE = NAMESPACE + "type";

    String PREFIX = "rdf";

    String PROPERTY = "http://www.w3.org/1999/02/22-rdf-syntax-ns#Property";

}
