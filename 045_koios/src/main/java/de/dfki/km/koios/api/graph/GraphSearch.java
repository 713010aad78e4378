/*
 * Searches the graph given by setGraph for traces that link groups of query vertices, bounded by
 * path cost, query count and thread time.
 */
package de.dfki.km.koios.api.graph;

import java.util.List;
import java.util.TreeSet;

public interface GraphSearch {

  public abstract void setGraph(Graph graph);

  public abstract void setMaxPathCost(Double cost);

  public abstract void setMaxQueryNumber(Integer max);

  public void setMaxThreadTime(Long time);

  /**
   * The result is a TreeSet, so traces come ordered by their compareTo.
   */
  public abstract TreeSet<Trace> search(List<List<Vertex>> queryVertices);

}
