package de.dfki.km.horst.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.core.CorePath;

import java.util.Set;

/**
 * used to calculate weights of CorePath objects<br/>
 * CorePath weights are by default minimum optimized
 * 
 * @param <V>
 *          VertexType as used in according Graphs
 * @param <E>
 *          EdgeType as used in according Graphs
 */
public abstract class WeightCalculator<V extends Vertex,E extends Edge<V>,R extends Entity>
{
  /**
   * this method calcs the weight of a new CorePath
   * 
   * @param newEndVertex
   *          endVertex of the new CorePath
   * @param newEndEdge
   *          endEdge of the new CorePath
   * @param parentPath
   *          CorePath to which the CorePath to be calced shall be added
   * @return the calculated weight of the new CorePath
   */
  public abstract float calculateWeight(V newEndVertex,E newEndEdge,CorePath<V,E> parentPath);
  
  /**
   * calculates the weight of the given path by calculateWeight and sets it at the path.
   *
   * NOTE: a weight of Float.MAX_VALUE marks the path as one to be dropped
   *
   * @param path
   *          the path whose weight shall be calculated and set
   * @return false if the calculated weight is Float.MAX_VALUE, true otherwise
   */
  public boolean calculateAndSetWeight(CorePath<V,E> path)
  {
    // The parent of the path is passed, not the path itself, so the weight is computed as if the
    // end vertex and edge were being appended to that parent.
    float newWeight = calculateWeight(path.getEndVertex(), path.getEndEdge(), path.getParent());
    
    // The weight is set even when it is Float.MAX_VALUE, so a dropped path still carries the
    // marker value.
    path.setWeight(newWeight);
    
    // Exact comparison is intended: Float.MAX_VALUE is a sentinel, not a computed magnitude.
    if(newWeight == Float.MAX_VALUE)
      return false;
    else
      return true;
  }

  /**
   * allows to filter result cluster by calculated simple metrics.
   * 
   * @param resultCluster
   *          the result cluster to check
   * @param knownResultClusters
   *          the result clusters known so far
   * @return whether the result cluster shall be filtered
   */
  public abstract boolean filterResult(R resultCluster,Set<R> knownResultClusters);
}
