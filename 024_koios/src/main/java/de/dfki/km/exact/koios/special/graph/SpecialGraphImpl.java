/*
 * Stores a graph as two index-aligned lists of edge arrays, one for each vertex's incoming edges
 * and one for its outgoing edges, plus a URI-to-vertex map, all built from an EUBiGraph.
 * addInstance and addLiteral append temporary vertices of types 4 and 2, with edges numbered after
 * the base edge count from graph info. cleanUp removes those vertices again, last first. Patterns
 * from the memory's "builder-pattern" list map each subject-to-predicate edge to the
 * predicate-to-object edges allowed after it. The context reads these patterns through
 * getPatterns.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUBiAdjacencyList;
import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUEdgeImpl;
import de.dfki.km.exact.graph.impl.EUVertexImpl;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.KoiosPattern;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SpecialGraphImpl implements Graph {

    /**
     * Edge count of the loaded graph, taken from the memory's graph info; cleanUp resets the edge
     * counter to this value.
     */
    private int mBaseEdgeSize;

    /**
     * Index for the next temporary edge. It starts at the base size, so temporary edges are
     * numbered after the loaded ones.
     */
    private int mCurrentEdgeSize;

    /**
     * Position i holds the edges whose target is the vertex with index i.
     */
    private final List<EUEdge[]> mEdgeLeftList;

    /**
     * Position i holds the edges whose source is the vertex with index i, which is how getEdge and
     * getVertexByIndex read it.
     */
    private final List<EUEdge[]> mEdgeRightList;

    private final Map<EUEdge, Set<EUEdge>> mPatterns;

    private final Map<String, EUVertex> mUriVertexMap;

    /**
     * Vertices added by addInstance and addLiteral, in insertion order, so that cleanUp can undo
     * them last first.
     */
    private final LinkedList<EUVertex> mTemporaryVertices;

    public SpecialGraphImpl(EUBiGraph biGraph, KoiosMemory memory) throws Exception {

        mEdgeLeftList = new ArrayList<EUEdge[]>();

        mEdgeRightList = new ArrayList<EUEdge[]>();

        mPatterns = new HashMap<EUEdge, Set<EUEdge>>();

        mUriVertexMap = new HashMap<String, EUVertex>();

        mTemporaryVertices = new LinkedList<EUVertex>();

        mBaseEdgeSize = memory.getGraphInfo().getEdgeSize();

        mCurrentEdgeSize = mBaseEdgeSize;

        // The graph must be built before the patterns, because resolving a pattern looks up
        // vertices and their outgoing edges.
        this.initGraph(biGraph);

        this.initPatterns(memory);
    }

    private final void initPatterns(KoiosMemory memory) {
        List<KoiosPattern> patterns = memory.getPatterns("builder-pattern");
        for (KoiosPattern pattern : patterns) {
            // Each pattern becomes two edges, subject to predicate and predicate to object. If
            // either pair has no edge, null is stored in its place.
            EUEdge l = getEdge(pattern.getSubject(), pattern.getPredicate());
            EUEdge r = getEdge(pattern.getPredicate(), pattern.getObject());
            Set<EUEdge> edges = mPatterns.get(l);
            if (edges == null) {
                edges = new HashSet<EUEdge>();
                mPatterns.put(l, edges);
            }
            edges.add(r);
        }
    }

    private final void initGraph(EUBiGraph biGraph) {
        // Lists are filled in array order, so each vertex's index must equal its array position. A
        // duplicate URI would leave the map smaller than the lists and skew the indexes of later
        // temporary vertices.
        EUVertex[] vertices = biGraph.getVertices();
        EUBiAdjacencyList biList = biGraph.getBiAdjacencyList();
        for (EUVertex vertex : vertices) {
            mUriVertexMap.put(vertex.getURI(), vertex);
            mEdgeLeftList.add(biList.getSourceEdges(vertex));
            mEdgeRightList.add(biList.getTargetEdges(vertex));
        }
    }

    /**
     * index must equal the current list size, because the caller appends this vertex's edge arrays
     * right afterwards.
     */
    private final EUVertex addVertex(Integer index, String value, Double weight, int type) {
        EUVertex node;
        if (type == 2) {
            // type 2 vertices get a generated unique URI and keep the value as label
            String uri = EUString.newUniqueString("http://km.dfki.de.exact/graph#Vertex-", "-bf4dfki");
            node = new EUVertexImpl(uri, value, weight, type);
            mUriVertexMap.put(uri, node);
            node.setLabel(value);
        } else {
            node = new EUVertexImpl(value, value, weight, type);
            mUriVertexMap.put(value, node);
        }
        mTemporaryVertices.add(node);
        node.setIndex(index);
        return node;
    }

    /**
     * Adds an instance vertex with an edge to each anchor found by URI, skipping unknown anchors.
     * Returns null if the URI is already present or anchors is empty. If no anchor resolves, the
     * vertex is still added, with no edges.
     */
    public final EUVertex addInstance(String instance, Double weight, List<String> anchors) {
        if (mUriVertexMap.get(instance) == null) {
            if (anchors.size() != 0) {
                // The map size serves as the next index, which matches the list size as long as
                // URIs have stayed unique.
                EUVertex iVertex = addVertex(mUriVertexMap.size(), instance, weight, 4);
                LinkedList<EUEdge> list = new LinkedList<EUEdge>();

                for (String anchor : anchors) {
                    EUVertex tVertex = mUriVertexMap.get(anchor);
                    if (tVertex != null) {
                        EUEdge edge = new EUEdgeImpl(iVertex, tVertex);
                        edge.setIndex(mCurrentEdgeSize);
                        mCurrentEdgeSize++;
                        list.add(edge);
                    }
                }
                // The instance has only outgoing edges, and they are not added to the anchors'
                // incoming arrays.
                mEdgeLeftList.add(new EUEdge[0]);
                mEdgeRightList.add(list.toArray(new EUEdge[list.size()]));
                return iVertex;
            }
        }
        return null;
    }

    /**
     * Unlike addInstance there is no duplicate check, since every literal receives a new URI.
     * Edges run from each found type vertex to the literal and are stored only in the literal's
     * incoming array.
     */
    public final EUVertex addLiteral(String literal, Double weight, List<String> anchors) {
        if (anchors.size() != 0) {
            EUVertex vLiteral = addVertex(mUriVertexMap.size(), literal, weight, 2);
            List<EUEdge> list = new LinkedList<EUEdge>();
            for (String type : anchors) {
                EUVertex vType = mUriVertexMap.get(type);
                if (vType != null) {
                    EUEdge edge = new EUEdgeImpl(vType, vLiteral);
                    edge.setIndex(mCurrentEdgeSize);
                    mCurrentEdgeSize++;
                    list.add(edge);
                }
            }
            mEdgeLeftList.add(list.toArray(new EUEdge[list.size()]));
            mEdgeRightList.add(new EUEdge[0]);
            return vLiteral;
        }
        return null;
    }

    public final void cleanUp() {
        EULogger.info("reset graph...");
        mCurrentEdgeSize = mBaseEdgeSize;
        // Removing from the end keeps earlier temporary vertices at their indexes, and both edge
        // lists shrink back to the loaded vertices.
        while (mTemporaryVertices.size() != 0) {
            EUVertex last = mTemporaryVertices.getLast();
            mUriVertexMap.remove(last.getURI());
            mEdgeLeftList.remove(last.getIndex());
            mEdgeRightList.remove(last.getIndex());
            mTemporaryVertices.removeLast();
        }
    }

    private final EUEdge getEdge(EUVertex s, EUVertex t) {
        // Re-resolving by URI makes the lookup use this graph's own vertex objects, since the
        // match below compares by identity.
        s = getVertexByURI(s.getURI());
        t = getVertexByURI(t.getURI());
        EUEdge[] edges = mEdgeRightList.get(s.getIndex());
        for (EUEdge e : edges) {
            if (e.getTarget() == t) return e;
        }
        return null;
    }

    /**
     * An edge listed both in its source's outgoing array and in its target's incoming array is
     * returned twice.
     */
    private final Collection<EUEntity> getElements() {
        LinkedList<EUEntity> toReturn = new LinkedList<EUEntity>();
        for (String key : mUriVertexMap.keySet()) {
            toReturn.add(mUriVertexMap.get(key));
        }
        for (EUEdge[] edges : mEdgeRightList) {
            for (EUEdge edge : edges)
                toReturn.add(edge);
        }
        for (EUEdge[] edges : mEdgeLeftList) {
            for (EUEdge edge : edges)
                toReturn.add(edge);
        }
        return toReturn;
    }

    @Override
    public EUVertex getVertexByURI(String key) {
        return mUriVertexMap.get(key);
    }

    @Override
    public EUVertex getVertexByIndex(int index) {
        // The vertex is recovered from its first outgoing edge, or else from its first incoming
        // one; a vertex with no edges yields null.
        EUEdge[] edges = mEdgeRightList.get(index);
        if (edges.length != 0) { return edges[0].getSource(); }
        edges = mEdgeLeftList.get(index);
        if (edges.length != 0) { return edges[0].getTarget(); }
        return null;
    }

    @Override
    public Iterator<EUEntity> iterator() {
        return getElements().iterator();
    }

    @Override
    public EUEdge[] getSourceEdges(EUVertex vertex) {
        return mEdgeLeftList.get(vertex.getIndex());
    }

    public final Map<EUEdge, Set<EUEdge>> getPatterns() {
        return mPatterns;
    }

    @Override
    public EUEdge[] getTargetEdges(EUVertex vertex) {
        return mEdgeRightList.get(vertex.getIndex());
    }

}
