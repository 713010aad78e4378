package de.dfki.km.exact.koios.api.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;

/**
 * Decides whether a cursor may go on from its vertex over an edge to the next vertex.
 */
public interface CursorValidator {

    /**
     * Returning false stops the cursor from going over edge to next.
     */
    boolean isValid(EUVertex next, EUEdge edge, boolean forward, Cursor parent);

    void setGraph(Graph graph);
}
