/*
 * Declares a graph vertex used as a store query node, typed as resource, variable or litral. It
 * can render itself as SPARQL or plain text, make a copy of itself, and be reset in place through
 * setNode.
 */
package de.dfki.km.exact.koios.api.store;

import de.dfki.km.exact.graph.EUVertex;

public interface StoreNode extends EUVertex, Comparable<StoreNode> {
    public static enum NTYPE {
        resource,
        variable,
        litral;
    }

    NTYPE getType();

    String toSparql();

    String asString();

    boolean isLiteral();

    boolean isVariable();

    boolean isResource();

    StoreNode replicate();

    void setNode( Integer a_index, String a_surface, double a_weight, NTYPE a_type );
}
