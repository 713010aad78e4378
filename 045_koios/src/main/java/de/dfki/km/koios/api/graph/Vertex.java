/*
 * Graph node for one resource with a type, an Integer index and a mutable weight; the is-methods
 * test its kind.
 */
package de.dfki.km.koios.api.graph;

public interface Vertex {

  public enum TYPE {
    inst,
    rel,
    attr,
    con,
    meta,
  }

  public TYPE getType();

  public Integer getIndex();

  public double getWeight();

  public void setWeight(double weight);

  public String getResource();

  public boolean isConceptNode();

  public boolean isRelationNode();

  public boolean isInstanceNode();

  public boolean isAttributeNode();
}
