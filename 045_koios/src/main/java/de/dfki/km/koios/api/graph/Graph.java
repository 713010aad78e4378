/*
 * Weighted graph that is augmented with vertices for index results before a search and attenuated
 * afterwards. It gives costs for edges and vertices, left and right neighbours, and a pluggable
 * weighting and session.
 */
package de.dfki.km.koios.api.graph;

import de.dfki.km.koios.api.index.IndexResult;

import java.util.List;

public interface Graph {

  public void attenuate();

  public double getCost(Edge edge);

  public double getCost(Vertex vertex);

  public List<Edge> getLeftNeighbors(Vertex vertex);

  public List<Edge> getRightNeighbors(Vertex vertex);

  public Vertex getVertex(String label);

  public GraphSession getSession();

  public GraphWeighting getWeighting();

  public void setWeighting(GraphWeighting weighting);

  public void setSession(GraphSession session);

  public List<List<Vertex>> augment(List<IndexResult> indexResults);
}
