/*
 * Declares the fweb vocabulary: its prefix, its namespace, and URIs for a default named graph, a
 * label, query variables, comparison operators, numbers and co-occurrence. Each URI is NAMESPACE
 * followed by a local name.
 */
package de.dfki.km.exact.web;

public interface FWEB {

    // -------------------------------------------------------------------

    String PREFIX = "fweb";

    /**
     * QNames registers this namespace under PREFIX by default, so these URIs shorten to the
     * fweb:localName form.
     */
    String NAMESPACE = "http://ontology.example/fweb#";

    String DEFAULT_NAMED_GRAPH = NAMESPACE + "DefaultNamedGraph";

    // -------------------------------------------------------------------

    String LABEL = NAMESPACE + "label";

    // -------------------------------------------------------------------

    String OBJECT_VARIABLE = NAMESPACE + "ObjectVariable";

    String SUBJECT_VARIABLE = NAMESPACE + "SubjectVariable";

    String PREDICATE_VARIABLE = NAMESPACE + "PredicateVariable";

    String EQUAL = NAMESPACE + "Equal";

    String NUMBER = NAMESPACE + "Number";

    String SMALLER = NAMESPACE + "Smaller";

    String GREATER = NAMESPACE + "Greater";

    String OPERATOR = NAMESPACE + "Operator";

    String GREATER_EQUAL = NAMESPACE + "GreaterEqual";

    String SMALLER_EQUAL = NAMESPACE + "SmallerEqual";

    // -------------------------------------------------------------------

    String HAS_COOCURRENCE = NAMESPACE + "hasCoocurrence";

}
