/*
 * SPARQL filter made of a left value, an operator value and a right value, which can copy itself.
 */
package de.dfki.km.exact.koios.api.store;

public interface StoreFilter {

    StoreValue getLeft();
    void setLeft(StoreValue left);

    StoreValue getRight();

    StoreValue getOperator();

    StoreFilter replicate();

    String toSparql();
}
