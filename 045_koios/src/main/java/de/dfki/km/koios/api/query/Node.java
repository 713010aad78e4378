/*
 * Query term, either variable or resource, set from a trace ID, a label and a weight, and rendered
 * as SPARQL or plain text.
 */
package de.dfki.km.koios.api.query;

public interface Node extends Comparable<Node> {

  public void setNode(Integer traceID, String label, double weight);

  public Integer getIndex();

  public double getWeight();

  public String toSparql();
  
  public String asString();

  public boolean isVariable();

  public boolean isResource();
}
