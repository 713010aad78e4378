package de.dfki.km.horst.graph.search;

import de.dfki.km.horst.graph.BiGraph;
import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.core.CorePath;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;

/**
 * walks the paths of a BiGraph, cheapest path first, starting at the given start vertices.
 * 
 * @param <V>
 *          VertexType as used in according Graphs
 * @param <E>
 *          EdgeType as used in according Graphs
 */
public class WeightedPathExpander<V extends Vertex,E extends Edge<V>>
{
  protected BiGraph<V,E>                     m_graph;
  /**
   * Paths are appended in poll order, so each list runs from cheapest to most expensive for its
   * end vertex.
   */
  protected HashMap<V,List<CorePath<V,E>>>   m_hsPathEndVertex2AccordingCheapestPaths = new HashMap<V,List<CorePath<V,E>>>();
  /**
   * Ordering comes from CorePath's natural order, so CorePath must be Comparable; the head is the
   * cheapest path.
   */
  protected PriorityQueue<CorePath<V,E>>     m_pqSortedExpandedPaths                  = new PriorityQueue<CorePath<V,E>>();
  protected WeightCalculator<V,E,? extends Entity> m_weightCalculator;
  
  protected int                             m_iCheapestPathFoundCount                 = 0;
  
  /**
   * Create a new WeightedPathExpander object with initialized ExpandedPaths set
   * with a start path for each of initialStartVertices
   * 
   * @param initialStartVertices
   *          all VertexType elements serve as start of given start paths
   * @param graph
   *          Graph in which Paths shall be walked
   * @param pathWeightCalculator
   *          calculates the weights of new paths
   */
  public WeightedPathExpander(Collection<V> initialStartVertices,BiGraph<V,E> graph,WeightCalculator<V,E,? extends Entity> pathWeightCalculator)
  {
    m_graph = graph;
    
    m_weightCalculator = pathWeightCalculator;
    
    // Start paths are queued without a calculated weight and rely on CorePath's initial weight.
    for(V vertex : initialStartVertices)
      m_pqSortedExpandedPaths.add(new CorePath<V,E>(vertex));
  }
  
  /**
   * Returns the cheapest Paths found that end with the specified VertexType
   * element or null if no such Path has been found yet.
   * 
   * @param pathEndVertex
   *          to use
   * @return cheapest Paths ending with specified VertexType element so far
   */
  public List<CorePath<V,E>> getCheapestPathsFoundWithEnd(V pathEndVertex)
  {
    // Returns the live internal list, so callers that modify it change later results.
    return m_hsPathEndVertex2AccordingCheapestPaths.get(pathEndVertex);
  }

  /**
   * walk next Path to index and return it
   * 
   * @return next indexed Path or null if no more such Paths are within Paths
   *         set
   */
  public CorePath<V,E> getNextCheapestPath()
  {
    CorePath<V,E> nextCheapestPath = m_pqSortedExpandedPaths.poll();
    if(nextCheapestPath==null)
    
      return null;
    
    V cheapestPathEndVertex = nextCheapestPath.getEndVertex();
    
    // One vertex can collect several paths, because the expander never skips a vertex that was
    // reached before.
    List<CorePath<V,E>> lPathsWithSameEndVertexFound = m_hsPathEndVertex2AccordingCheapestPaths.get(cheapestPathEndVertex);
    
    if(lPathsWithSameEndVertexFound==null)
    {
      lPathsWithSameEndVertexFound = new LinkedList<CorePath<V,E>>();
      m_hsPathEndVertex2AccordingCheapestPaths.put(cheapestPathEndVertex,lPathsWithSameEndVertexFound);
    }
    
    lPathsWithSameEndVertexFound.add(nextCheapestPath);
    
    m_iCheapestPathFoundCount++;
    
    return nextCheapestPath;
  }

  /**
   * get next Path and build all its sub Paths and returns it afterwards
   * 
   * @return walked Path or null if no more Paths are left
   */
  public CorePath<V,E> getNextCheapestPathAndExpand()
  {
    CorePath<V,E> expandedPath = getNextCheapestPath();
    if(expandedPath==null)
    
      return null;
    
    V pathEndVertex = expandedPath.getEndVertex();
    
    // Both directions are followed, so the graph is walked as undirected; an incoming edge adds
    // its source vertex.
    for(E lastEdge: m_graph.getEdgesWithTarget(pathEndVertex))
      maybeCreateNewPath(lastEdge.getSource(),lastEdge,expandedPath);
    
    for(E firstEdge : m_graph.getEdgesWithSource(pathEndVertex))
      maybeCreateNewPath(firstEdge.getTarget(),firstEdge,expandedPath);
    
    return expandedPath;
  }
  
  /**
   * get quantity of cheapest Paths found so far
   * 
   * @return total count of cheapest Paths found
   */
  public int getNumberOfCheapestPathsFound()
  {
    return m_iCheapestPathFoundCount;
  }
  
  /**
   * get quantity of found Paths so far
   * 
   * @return total count of Paths within cache
   */
  public int getNumberOfWalkedPaths()
  {
    // Counts polled plus queued paths; paths rejected in maybeCreateNewPath are not counted.
    return m_pqSortedExpandedPaths.size()+m_iCheapestPathFoundCount;
  }
  
  protected void maybeCreateNewPath(V newEndVertex,E newPathLastEdge,CorePath<V,E> parentPath)
  {
    // Keeps each path free of cycles, which is what guarantees the search ends on a finite graph.
    if(parentPath.contains(newEndVertex))
    
      return;
    
    float fNewCorePathWeight = m_weightCalculator.calculateWeight(newEndVertex, newPathLastEdge, parentPath);
    // Float.MAX_VALUE from the calculator means the path is dropped and never queued.
    if(fNewCorePathWeight==Float.MAX_VALUE)
    
      return;
    
    CorePath<V,E> newPath = new CorePath<V,E>(newEndVertex,newPathLastEdge,parentPath);
    newPath.setWeight(fNewCorePathWeight);
    m_pqSortedExpandedPaths.add(newPath);
  }
}
