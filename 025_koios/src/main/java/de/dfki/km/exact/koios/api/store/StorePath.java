/*
 * Declares a weighted path made of store triples, with a cursor, a root vertex type, one triple
 * returned by getConTripl, and a convert step.
 */
package de.dfki.km.exact.koios.api.store;

import de.dfki.km.exact.koios.special.graph.Cursor;
import de.dfki.km.exact.koios.special.graph.Vertex;

import java.util.List;

public interface StorePath
{
    double getWeight();
    
    Cursor getCursor();

    List<StoreTriple> getTriples();

    StoreTriple getConTripl();
    
    void convert();
    
    Vertex.VTYPE getRootType();
}
