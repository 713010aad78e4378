/*
 * Interface for a search that takes lists of vertices and returns ordered traces, with setters for
 * cost, time and count limits.
 */
package de.dfki.km.exact.graph.mgs;

import de.dfki.km.exact.graph.EUVertex;

import java.util.List;
import java.util.SortedSet;

public interface GraphSearch {
  public abstract void setMaxPathCost(Double maxPathCost);

  public abstract void setMaxThreadTime(Long maxThreadTime);

  public abstract void setMaxQueryNumber(Integer maxQueryNumber);

  /**
   * Takes one vertex list per group and returns the traces found, in sorted order.
   */
  public abstract SortedSet<Trace> search(List<List<EUVertex>> paramList);
}
