/*
 * A cursor validator that puts no restriction on the graph search.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.api.graph.CursorValidator;
import de.dfki.km.exact.koios.api.graph.Graph;

/**
 * Accepts every cursor step; the graph passed to setGraph is ignored.
 */
public class CursorValidatorImpl implements CursorValidator {

    public CursorValidatorImpl() {
    }

    @Override
    public boolean isValid(EUVertex next, EUEdge edge, boolean forward, Cursor parent) {
        // Returning true for any vertex, edge, direction and parent lets every step through, so
        // this validator never prunes a cursor.
        return true;
    }

    @Override
    public void setGraph(Graph graph) {
    }
}
