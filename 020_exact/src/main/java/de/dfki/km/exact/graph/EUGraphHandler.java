package de.dfki.km.exact.graph;

import java.util.Map;

/**
 * <p>
 * {@link EUGraphHandler} guarantees that indexes of vertexes are distinct.
 * It has methods for adding any type of {@link EUVertex} or {@link EUEdge} to any {@link EUGraph}.
 * It is in most cases a method to a specific implementation of {@link EUGraph}.
 * {@link EUGraphHandler} must be reseted before changing {@link EUWeighter} or {@link EUGraph}.
 * </p>
 * 
 *
 */
public interface EUGraphHandler {

   /**
    * Must be called before setWeighter or before working on another graph, so that the vertex
    * indexes stay distinct.
    */
   public void reset();
   
   public EUVertex addVertex();

   /**
    * Expected to give one vertex per URI, so getVertex(uri) returns it later.
    */
   public EUVertex addVertex(String uri);
   
   public EUVertex getVertex(String uri);
   
   public Map<String, EUVertex> getVertexMap();
   
   public void setWeighter(EUWeighter weighter);
   
   public EUEdge addEdge(EUVertex vertex1, EUVertex vertex2);
   
   public EUEdge addEdge(EUVertex vertex1, EUVertex vertex2, short type);
   
   /**
    * directed selects whether an edge from a to b also counts from b to a.
    */
   public EUGraphMatrix getEdgeMatrix(boolean directed);
   
   public EUVertex[] getVertices();
   
   /**
    * Adds the vertices and edges of graph to the handled graph.
    */
   public void integrate(EUGraph graph);
   
   public EUBiGraph getBiGraph();
   
   public EUBiAdjacencyList getBiAdjacencyList();
}
