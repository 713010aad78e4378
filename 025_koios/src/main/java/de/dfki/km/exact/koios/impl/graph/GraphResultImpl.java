/*
 * A result subgraph with an index and a weight that reports itself as a graph result and never as
 * a store result. It adds a settable root and an array of leaves. Results order by weight
 * ascending, and ties are broken by index.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUGraphImpl;
import de.dfki.km.exact.graph.impl.EUVertexImpl;
import de.dfki.km.exact.koios.api.KoiosResult;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.voc.KOIOS;

import java.util.Collection;

public class GraphResultImpl extends EUGraphImpl implements GraphResult {

  private EUVertex mRoot;
  private EUVertex[] mLeafs;

  public GraphResultImpl(int index, double weight, EUVertex[] vertices,
      EUEdge[] edges) {
    super(index, weight, vertices, edges);
    // Leaves start as an empty array, and nothing in this class fills it.
    mLeafs = new EUVertexImpl[0];
  }

  public GraphResultImpl(int index, double weight,
      Collection<EUVertex> vertices, Collection<EUEdge> edges) {
    super(index, weight, vertices, edges);
    mLeafs = new EUVertexImpl[0];
  }

  /**
   * Gibt die Wurzel dieser Antwort zurueck
   */
  public EUVertex getRoot() {
    return mRoot;
  }

  public void setRoot(EUVertex root) {
    mRoot = root;
  }

  public boolean isStoreResult() {
    return false;
  }

  public boolean isGraphResult() {
    return true;
  }

  public GraphResult getGraphResult() {
    return this;
  }

  public StoreResult getStoreResult() {
    return null;
  }

  /**
   * Example: weights 0.5 and 0.7 give -1. With equal weights, indices 3 and 2 give 1. The result
   * is 0 only when both weight and index are equal.
   */
  public int compareTo(GraphResult gr) {
    if (getWeight() < gr.getWeight()) {
      return -1;
    } else if (getWeight() > gr.getWeight()) {
      return 1;
    } else if (getIndex() < gr.getIndex()) {
      return -1;
    } else if (getIndex() > gr.getIndex()) {
      return 1;
    }

    return 0;
  }

  /**
   * Gibt die Blaetter dieses Subgraphen zurueck
   */
  public EUVertex[] getLeafs() {
    return mLeafs;
  }

  @Override
  public KoiosResult replicate() {
    // The copy is built from the duplicated graph's index, weight, vertices and edges. The root is
    // not carried over, so the copy's root is null until it is set.
    EUGraph graph = duplicate();
    GraphResultImpl toReturn = new GraphResultImpl(graph.getIndex(),
        graph.getWeight(), graph.getVertices(), graph.getEdges());
    return toReturn;
  }

  @Override
  public KOIOS.GENERALITY getGenerality() {
    return KOIOS.GENERALITY.special;
  }
}
