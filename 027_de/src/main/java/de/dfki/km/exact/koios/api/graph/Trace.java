/*
 * Trace from a root vertex built up from cursors and other traces, with a cost that can be added
 * to. It exposes its edges and origin vertices, splits into lists of edges and converts to an
 * EUGraph.
 */
package de.dfki.km.exact.koios.api.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;

import java.util.List;
import java.util.Set;

public interface Trace {

    public EUVertex getRoot();

    public double getCost();
    public void addCosts(double cost);

    public void add(Trace other);

    public EUGraph toEUGraph();

    public void add(Cursor edge);

    public Set<EUEdge> getEdges();

    public Set<EUVertex> getOrigins();

    public List<List<EUEdge>> separate();

    public List<Cursor> getCursors();

}
