/*
 * Walks a graph in two phases: first every vertex in array order, then the target edges of each
 * vertex in that same order. Two flags mark the phase, both phases share one vertex counter, and
 * an edge counter of -1 means no edge is lined up yet.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.graph.EUBiAdjacencyList;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.GraphIterator;

public class GraphIteratorImpl implements GraphIterator {

  private int mSize;
  private int mVCount = 0;
  private int mECount = -1;
  private boolean mNextEdge;
  private boolean mNextVertex;
  private EUVertex[] mVertices;
  private EUBiAdjacencyList mList;

  public GraphIteratorImpl(EUVertex[] vertices, EUBiAdjacencyList list) {
    mList = list;
    mNextEdge = false;
    mNextVertex = true;
    mVertices = vertices;
    mSize = mVertices.length;
  }

  /**
   * Entfernen von Elementen wird nicht unterstuetzt.
   */
  public void remove() {
  }

  public boolean hasNext() {
    if (mNextVertex) {
      if (mVCount < mSize) {
        return true;
      }
    } else if (mNextEdge) {
      return true;
    }
    return false;
  }

  public EUEntity next() {
    EUEntity toReturn = null;
    if (mNextVertex) {
      // Knoten durchlaufen
      toReturn = mVertices[mVCount];
      mVCount++;
      // After the last vertex, the counter goes back to 0 so the edge phase starts at the first
      // vertex.
      if (mVCount == mSize) {
        mVCount = 0;
        mECount = -1;
        mNextEdge = true;
        mNextVertex = false;
      }
    } else if (mNextEdge) {
      // Kanten durchlaufen
      EUEdge[] edges = mList.getTargetEdges(mVertices[mVCount]);
      toReturn = edges[mECount];
      mECount++;
      if (mECount == edges.length) {
        mECount = -1;
        mVCount++;
        if (mVCount == mSize) {
          mNextEdge = false;
        }
      }
    }
    // The look-ahead skips vertices with no target edges. For example, with edge counts 0, 0, 2 it
    // moves to the third vertex and sets the edge counter to 0. If no edges remain, the edge phase
    // ends, so hasNext turns false.
    if (mNextEdge && (mECount == -1)) {
      EUEdge[] edges = mList.getTargetEdges(mVertices[mVCount]);
      while (edges.length == 0 && mVCount < mSize - 1) {
        ++mVCount;
        edges = mList.getTargetEdges(mVertices[mVCount]);
      }
      if (edges.length != 0) {
        mECount = 0;
      } else {
        mNextEdge = false;
      }
    }
    return toReturn;
  }
}
