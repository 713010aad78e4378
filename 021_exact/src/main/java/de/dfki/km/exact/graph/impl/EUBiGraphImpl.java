/*
 * Directed graph view built from a vertex array and an EUBiAdjacencyList. A vertex's outgoing
 * edges are the list's target edges and its incoming edges are the list's source edges, both
 * looked up by vertex index. Roots, leaves, neighbours and adjacency are all derived from these
 * two lookups. Lookups by number read the array position directly, so each vertex's index must
 * equal its position, as the graph handler arranges when it builds this object. The entity setters
 * do nothing, and the graph reports weight 1 and index -1.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUBiAdjacencyList;
import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;

import java.util.HashSet;
import java.util.Set;

public class EUBiGraphImpl implements EUBiGraph, ForcherGraph {

    /**
     * Position i must hold the vertex whose getIndex() is i.
     */
    private EUVertex[]      mVertices;
    private EUBiAdjacencyList mBiAdjacencyList;

    public EUBiGraphImpl(EUVertex[] vertices, EUBiAdjacencyList list) {
        mVertices = vertices;
        mBiAdjacencyList = list;
    }

    @Override
    public EUGraph duplicate() {
        return null;
    }

    @Override
    public EUEdge[] getEdges() {
        return mBiAdjacencyList.getEdges();
    }

    @Override
    public boolean isDirected() {
        return true;
    }

    @Override
    public EUVertex[] getVertices() {
        return mVertices;
    }

    @Override
    public int getIndex() {
        return -1;
    }

    @Override
    public String getURI() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public double getWeight() {
        return 1;
    }

    @Override
    public boolean isEdge() {
        return false;
    }

    @Override
    public boolean isGraph() {
        return true;
    }

    @Override
    public boolean isVertex() {
        return false;
    }

    @Override
    public EUEdge asEdge() {
        // Asking a graph for its edge form fails with IllegalStateException, while asVertex
        // returns null.
        throw new IllegalStateException();
    }

    @Override
    public EUGraph asGraph() {
        return this;
    }

    @Override
    public EUVertex asVertex() {
        return null;
    }

    @Override
    public void setIndex(int index) {

    }

    @Override
    public void setLabel(String label) {

    }

    @Override
    public void setWeight(double weight) {

    }

    @Override
    public EUBiAdjacencyList getBiAdjacencyList() {
        return mBiAdjacencyList;
    }

    @Override
    public EUVertex getVertexByID(int id) {
        return mVertices[id];
    }


    /**
     * A root has no incoming edge; a vertex whose only edge is a self-loop has an incoming edge,
     * so it is neither root nor leaf, while an isolated vertex is both.
     */
    @Override
    public Set<EUVertex> getRoots() {
        Set<EUVertex> toReturn = new HashSet<EUVertex>();
        for (EUVertex vertex : mVertices)
            if (getIncomingEdges(vertex).length == 0)
                toReturn.add(vertex);
        return toReturn;
    }

    @Override
    public Set<EUVertex> getLeaves() {
        Set<EUVertex> toReturn = new HashSet<EUVertex>();
        for (EUVertex vertex : mVertices)
            if (getOutgoingEdges(vertex).length == 0)
                toReturn.add(vertex);
        return toReturn;
    }

    @Override
    public EUVertex getVertex(int i) {
        return mVertices[i];
    }

    /**
     * Both directions are checked, so the answer is symmetric although the graph is directed; with
     * only a->b, isAdjacent(b, a) is also true.
     */
    @Override
    public boolean isAdjacent(EUVertex left, EUVertex right) {
        for (EUEdge edge : getOutgoingEdges(left))
            if (edge.hasTarget(right))
                return true;
        for (EUEdge edge : getOutgoingEdges(right))
            if (edge.hasTarget(left))
                return true;
        return false;
    }

    @Override
    public EUEdge[] getIncomingEdges(EUVertex v) {
        return mBiAdjacencyList.getSourceEdges(v);
    }

    @Override
    public EUEdge[] getOutgoingEdges(EUVertex v) {
        return mBiAdjacencyList.getTargetEdges(v);
    }

    /**
     * One entry per incoming edge, so parallel edges repeat a neighbour and a self-loop lists v
     * itself.
     */
    @Override
    public EUVertex[] getLeftNeighbors(EUVertex v) {
        EUEdge[] edges = getIncomingEdges(v);
        EUVertex[] toReturn = new EUVertex[edges.length];
        for (int i = 0; i < edges.length; i++)
            toReturn[i] = edges[i].getSource();
        return toReturn;
    }

    /**
     * Mirrors getLeftNeighbors over outgoing edges, with the same repetition for parallel edges
     * and loops.
     */
    @Override
    public EUVertex[] getRightNeighbors(EUVertex v) {
        EUEdge[] edges = getOutgoingEdges(v);
        EUVertex[] toReturn = new EUVertex[edges.length];
        for (int i = 0; i < edges.length; i++)
            toReturn[i] = edges[i].getTarget();
        return toReturn;
    }
}
