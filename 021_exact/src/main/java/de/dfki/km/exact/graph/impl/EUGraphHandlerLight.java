/*
 * Builds a lightweight graph one piece at a time and then turns it into arrays. addVertex gives
 * each new vertex the next index from vCount and stores it in the map under its URI. addEdge
 * appends each edge, with the next index from eCount, to a list. getBiAdjacencyList groups that
 * list into per-vertex arrays of outgoing and incoming edges. getBiGraph pairs those arrays with
 * getVertices, which places each map entry at its own index. Both array builders assume that every
 * stored vertex has an index below vCount, which holds when all vertices since the last reset came
 * from addVertex.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUBiAdjacencyList;
import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUGraphHandler;
import de.dfki.km.exact.graph.EUGraphMatrix;
import de.dfki.km.exact.graph.EUGraphValue;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.misc.EULogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EUGraphHandlerLight implements EUGraphHandler, EUGraphConstant {

        
    //=========================================================================================
    // private member variable
    //=========================================================================================
    
    private int vCount;
    /**
     * Next edge index to hand out; it is not used to size any array.
     */
    private int eCount;
    private List<EUEdge> mEdges;
    private EUWeighter mWeighter;
    private Map<String, EUVertex> mURIVertexMap;

    
    //=========================================================================================
    // public constructors
    //=========================================================================================
    
    public EUGraphHandlerLight() {
        this(new HashMap<String, EUVertex>());
    }
    
    /**
     * The map is stored as given, so vertices are added to the caller's map and reset clears that
     * same map.
     */
    public EUGraphHandlerLight(Map<String, EUVertex> map) {
        this.vCount = 0;
        this.eCount = 0;
        mURIVertexMap = map;
        // Default weighter, applied to every vertex and edge added later; setWeighter replaces it
        // only for elements added after the call.
        mWeighter = new EUWeighterImpl();
        mEdges = new LinkedList<EUEdge>();
    }
    
    
    //=========================================================================================
    // interface
    //=========================================================================================
    
    @Override
    public void reset() {
        vCount = 0;
        eCount = 0;
        mEdges.clear();
        mURIVertexMap.clear();
    }
    
    @Override
    public EUBiGraph getBiGraph() {
        return new EUBiGraphImpl(getVertices(), getBiAdjacencyList());
    }

    /**
     * Uses two passes over the edge list: the first counts outgoing and incoming edges per vertex,
     * and the second fills arrays of exactly those sizes. Vertices with no edges in one direction
     * keep a null entry in that direction's array rather than an empty array.
     */
    @Override
    public EUBiAdjacencyList getBiAdjacencyList() {
        EULogger.info("build edges...");
        
        int index;
        EUEdgeArray edges;
        EUEdgeArray[] targets, sources;
        
        // init
        int[] targetCount = new int[vCount];
        int[] sourceCount = new int[vCount];
        targets = new EUEdgeArray[vCount];
        sources = new EUEdgeArray[vCount];
        
        // edge numbers of adjacent vertices
        for(EUEdge edge : mEdges) {
            // increment list size
            index = edge.getSource().getIndex();
            targetCount[index]++;
            index = edge.getTarget().getIndex();
            sourceCount[index]++;
        }
        
        // collect edges for vertices
        for(EUEdge edge : mEdges) {
            // get by source
            index = edge.getSource().getIndex();
            edges = targets[index];
            if( edges == null ){
                // The array is allocated when the vertex's first edge is seen, before any
                // decrement, so it still gets the full count from the first pass.
                edges = new EUEdgeArray(targetCount[index]);
                targets[index] = edges;
            }
            // Slots are filled from the end downward. If vertex 1 has outgoing edges e0 then e3,
            // the count starts at 2, e0 goes to slot 1 and e3 to slot 0, so each array holds edges
            // in reverse insertion order.
            edges.set(targetCount[index]-1, edge);
            targetCount[index]--;
            // get by target
            index = edge.getTarget().getIndex();
            edges = sources[index];
            if( edges == null ){
                edges = new EUEdgeArray(sourceCount[index]);
                sources[index] = edges;
            }
            edges.set(sourceCount[index]-1, edge);
            sourceCount[index]--;
        }
        
        EUBiAdjacencyListImpl toReturn = new EUBiAdjacencyListImpl();
        toReturn.setSourceEdges(sources);
        toReturn.setTargetEdges(targets);
        
        return toReturn;
    }
    
    @Override
    public EUVertex addVertex() {
        // The index is the current vCount, and the weight starts at 1.0 before the weighter may
        // overwrite it.
        EUVertexLight toReturn = new EUVertexLight(vCount, 1.0);
        mWeighter.setWeight(toReturn);
        // The key is the URI derived from the index, so each index maps to exactly one entry.
        mURIVertexMap.put(toReturn.getURI(), toReturn);
        vCount = vCount + 1;
        return toReturn;
    }
        
    @Override
    public EUVertex addVertex(String uniqueID) {
        return null;
    }
    
    @Override
    public EUEdge addEdge(EUVertex source, EUVertex target) {
        // The edge is only added to the list; it is not checked that source and target belong to
        // this handler.
        EUEdgeLight toReturn = new EUEdgeLight(eCount, 1.0, source, target);
        mWeighter.setWeight(toReturn);
        mEdges.add(toReturn);
        eCount = eCount + 1;
        return toReturn;
    }
    
    @Override
    public EUEdge addEdge(EUVertex source, EUVertex target, short type) {
        return null;
    }

    @Override
    public Map<String, EUVertex> getVertexMap() {
        return mURIVertexMap;
    }

    @Override
    public EUVertex getVertex(String uri) {
        return null;
    }

    public EUVertex getVertexByIndex(int index) {
        // Rebuilds the same index-based key that EUVertexLight.getURI produces, so the lookup
        // returns null for an index that was never added.
        return mURIVertexMap.get("http://vertices.example/graph#N" + index);
    }

    @Override
    public EUGraphMatrix getEdgeMatrix(boolean directed) {
        return null;
    }

    @Override
    public void integrate(EUGraph graph) {
    }

    @Override
    public void setWeighter(EUWeighter weighter) {
        mWeighter = weighter;
    }
    
    @Override
    public EUVertex[] getVertices() {
        EULogger.info("build vertices...");
        // collect vertices
        EUVertex[] toReturn = new EUVertex[vCount];
        for(String key : mURIVertexMap.keySet()) {
            toReturn[mURIVertexMap.get(key).getIndex()] = mURIVertexMap.get(key);
        }
        return toReturn;
    }

    
    //=========================================================================================
    // debug
    //=========================================================================================
    
    public static void main(String[] args) {
        testA();
    }
    
    public static void testB() {
        EULogger.info("deserialize graph...");
        EUGraphLightIO.deserialize("resource/example/graph.out");
        EULogger.info("finished deserialization...");
    }
    
    /**
     * Builds 18 vertices: a, b and c, plus 15 more, each linked by v to a, b to v and c to v. That
     * gives 45 edges, so a has 15 incoming edges, b and c each have 15 outgoing edges, and every
     * other vertex has one outgoing and two incoming edges.
     */
    public static void testA() {
        EULogger.info("build graph...");
        
        // init
        EUGraphHandlerLight handler = new EUGraphHandlerLight();
        EUGraphValue[] values = new EUGraphValue[2];
        values[0] = new EUObjectValue("Peter");
        values[1] = new EUNumberValue(new Integer(4));
        
        // add edges
        EUVertex a = handler.addVertex();
        EUVertex b = handler.addVertex();
        EUVertex c = handler.addVertex();
        EUVertex v;
        int size = 15;
        for(int i = 0; i < size; i++) {
            v = handler.addVertex();
            handler.addEdge(v, a);
            handler.addEdge(b, v);
            handler.addEdge(c, v);
        }
        
        // build graph
        EUBiGraphImpl graph = (EUBiGraphImpl)handler.getBiGraph();
        EUGraphLightIO.serialize("resource/example/graph.out", graph);

        EULogger.info("finished building...");
    }
}
