package de.dfki.km.exact.graph.spp.forcher;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;

import java.util.Set;

/**
 * A graph with separate incoming and outgoing edges, roots and leaves, as used by
 * ForcherAlgorithm.
 */
public interface ForcherGraph extends EUGraph {

    /**
     * Returns all roots for this graph, i.e., all vertices with an 
     * indegree of zero.
     */
    public Set<EUVertex> getRoots();

    /**
     * Returns a set of all leaves of the graph, i.e., all vertices
     * with an outdegree of zero.
     */
    public Set<EUVertex> getLeaves();

    @Override
	public EUVertex[] getVertices();

    @Override
	public EUEdge[] getEdges();

    /**
     * Returns the i-th vertex of the graph.
     *
     * @param i  index of the requested node
     */
    public EUVertex getVertex(int i);

    /**
     * Returns <tt>true</tt> if there is an edge from <tt>right</tt> to <tt>left</tt> or
     * vice versa, i.e., whether <tt>left</tt> and <tt>right</tt> are neighbors.
     */
    public boolean isAdjacent(EUVertex left, EUVertex right);

    public EUEdge[] getIncomingEdges(EUVertex v);

    public EUEdge[] getOutgoingEdges(EUVertex v);

    public EUVertex[] getLeftNeighbors(EUVertex v);

    public EUVertex[] getRightNeighbors(EUVertex v);
    
    @Override
    public boolean isDirected();
}
