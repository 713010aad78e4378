package de.dfki.km.exact.graph;

/**
 * Efficient access to the Graph
 * via {@link EUEdge} arrays.
 * 
 */
public interface EUBiAdjacencyList {

    /**
     * Number of vertex slots, which is also the valid range for vertex indices.
     */
    public int getSize();

    public EUEdge[] getTargetEdges(EUVertex of);

    public EUEdge[] getSourceEdges(EUVertex of);

    public EUEdge[] getEdges();

}
