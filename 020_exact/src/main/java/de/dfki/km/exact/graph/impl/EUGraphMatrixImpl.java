/*
 * Answers edge and adjacency queries by looking up a caller-supplied two-dimensional edge array,
 * indexed by each vertex's getIndex value.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraphMatrix;
import de.dfki.km.exact.graph.EUVertex;

public class EUGraphMatrixImpl implements EUGraphMatrix {

  /**
   * Kept as given, not copied; row is the first vertex's index, column the second's, and a null
   * cell means no edge.
   */
  private EUEdge[][] mEdgeMatrix;

  public EUGraphMatrixImpl(EUEdge[][] edgeMatrix) {
    this.mEdgeMatrix = edgeMatrix;
  }

  public EUEdge getEdge(EUVertex a, EUVertex b) {
    // Order matters: getEdge(a, b) reads row a, column b, so the two arguments are not
    // interchangeable. An index outside the array throws ArrayIndexOutOfBoundsException.
    return mEdgeMatrix[a.getIndex()][b.getIndex()];
  }

  public boolean isAdjacent(EUVertex a, EUVertex b) {
    if (getEdge(a, b) != null)
      return true;
    else
      return false;
  }
}
