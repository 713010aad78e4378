/*
 * Strategy that assigns weights to single edges and vertices.
 */
package de.dfki.km.koios.api.graph;

public interface GraphWeighting {

  public void setEdgeWeight(Edge edge);

  public void setNodeWeight(Vertex vertex);
}
