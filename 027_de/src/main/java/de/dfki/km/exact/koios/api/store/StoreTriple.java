/*
 * Sortable subject, predicate and object triple of store values, with setters, copying, SPARQL
 * rendering and an ordinal number. Its checks tell which positions are variables, whether the
 * predicate is rdf:type, and whether the predicate or object match a given vertex index.
 */
package de.dfki.km.exact.koios.api.store;

public interface StoreTriple extends Comparable<StoreTriple> {

    void setObject(StoreValue object);

    void setSubject(StoreValue subject);

    void setPredicate(StoreValue predicate);

    StoreValue getObject();

    StoreValue getSubject();

    StoreValue getPredicate();

    StoreTriple replicate();

    String toSparql();

    int getOrdinalNumber();

    boolean isEqual(StoreTriple triple);

    boolean hasVariableObject();

    boolean hasVariableSubject();

    boolean hasRDFTypePredicate();

    /**
     * The argument is a vertex index, compared with the predicate's index.
     */
    boolean hasPredicate(int index);

    boolean hasObject(int index);

    boolean isVariable();

    boolean hasVariablePredicate();
}
