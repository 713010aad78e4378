/*
 * Graph vertex usable as a query term, being a variable, literal or resource with a datatype. It
 * renders as SPARQL and can be reset in place with a type, value, cost and id.
 */
package de.dfki.km.exact.koios.api.store;

import de.dfki.km.exact.graph.EUVertex;

public interface StoreValue extends EUVertex, Comparable<StoreValue> {

    boolean isVariable();

    boolean isLiteral();

    boolean isResource();

    String toSparql();

    String asString();

    String getDatatype();

    StoreValue replicate();

    void setDatatype(String string);

    void reset(int ontType, String value, double cost, int id);
}
