/*
 * Declares RDF Schema vocabulary constants: the rdfs prefix, its namespace, and URIs for
 * subClassOf, subPropertyOf, Class, Resource, label, Literal and Datatype, each built from
 * NAMESPACE.
 */
package de.dfki.km.exact.web;

public interface RDFS {

    String NAMESPACE = "http://www.w3.org/2000/01/rdf-schema#";

    String SUBCLASSOF = NAMESPACE + "subClassOf";

    String SUBPROPERTYOF = NAMESPACE + "subPropertyOf";

    String CLASS = NAMESPACE + "Class";

    String RESOURCE = NAMESPACE + "Resource";

    String PREFIX = "rdfs";

    String LABEL = NAMESPACE + "label";

    String LITERAL = NAMESPACE + "Literal";

    String DATATYPE = NAMESPACE + "Datatype";
}
