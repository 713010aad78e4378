/*
 * Weighted link from a source vertex to a target vertex, each with an Integer index.
 */
package de.dfki.km.koios.api.graph;

public interface Edge {

  public void setWeight(double weight);

  public double getWeight();

  public Vertex getSource();

  public Vertex getTarget();

  public Integer getSourceIndex();

  public Integer getTargetIndex();
}
