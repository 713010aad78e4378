/*
 * Wraps a bidirectional graph so vertices can be found by URI or by index, edges can be listed in
 * either direction, and the graph can be iterated. The first constructor builds the URI map from
 * the graph's vertices. The second takes a prepared map. Edge queries go through the adjacency
 * list fetched once at construction.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.graph.EUBiAdjacencyList;
import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Graph;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GraphImpl implements Graph {

  private EUBiGraph mBiGraph;
  private EUBiAdjacencyList mList;
  private Map<String, EUVertex> mMap;

  public GraphImpl(EUBiGraph biGraph) {
    mBiGraph = biGraph;
    mList = mBiGraph.getBiAdjacencyList();
    mMap = new HashMap<String, EUVertex>();
    EUVertex[] vertices = mBiGraph.getVertices();
    for (EUVertex vertex : vertices) {
      // If two vertices share a URI, the later one in the array replaces the earlier one in the
      // map.
      mMap.put(vertex.getURI(), vertex);
    }
  }

  public GraphImpl(EUBiGraph biGraph, Map<String, EUVertex> map) {
    // The map is kept as given, so URI lookups find only the vertices it holds.
    mMap = map;
    mBiGraph = biGraph;
    mList = biGraph.getBiAdjacencyList();
  }

  @Override
  public EUVertex getVertexByURI(String uri) {
    return mMap.get(uri);
  }

  @Override
  public EUVertex getVertexByIndex(int index) {
    return mBiGraph.getVertexByID(index);
  }

  public Iterator<EUEntity> iterator() {
    // Each call returns a new iterator that starts again at the first vertex.
    return new GraphIteratorImpl(mBiGraph.getVertices(),
        mBiGraph.getBiAdjacencyList());
  }

  public EUEdge[] getSourceEdges(EUVertex vertex) {
    return mList.getSourceEdges(vertex);
  }

  public EUEdge[] getTargetEdges(EUVertex vertex) {
    return mList.getTargetEdges(vertex);
  }
}
