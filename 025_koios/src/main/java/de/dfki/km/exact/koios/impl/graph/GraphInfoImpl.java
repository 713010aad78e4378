/*
 * Holds three graph statistics set once at construction: an edge size, the largest edge count and
 * the median edge count. Each getter returns its value unchanged.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.koios.api.graph.GraphInfo;

public class GraphInfoImpl implements GraphInfo {

  private int mEdgeSize;
  private int mMaxEdgeCount;
  private double mMedianEdgeCount;

  public GraphInfoImpl(int edgeSize, int maxEdgeCount, double medianEdgeCount) {
    mEdgeSize = edgeSize;
    mMaxEdgeCount = maxEdgeCount;
    mMedianEdgeCount = medianEdgeCount;
  }

  public int getMaxEdgeCount() {
    return mMaxEdgeCount;
  }

  public double getMedianEdgeCount() {
    return mMedianEdgeCount;
  }

  public int getEdgeSize() {
    return mEdgeSize;
  }
}
