/*
 * Query built from one trace and ordered by compareTo, with sorted triples, variables and a
 * weight, and rendered as SPARQL, ASK or SELECT.
 */
package de.dfki.km.koios.api.query;

import java.util.List;
import java.util.SortedSet;

public interface Query extends Comparable<Query> {

  /**
   * AbstrKoios sets this right after integrating the paths of a trace.
   */
  public void setTraceID(int traceID);

  /** Create the query expression (including triple patterns) */
  public void construct();

  public String toSparql();

  public String toSparqlAsk();

  public String toSparqlSelect();

  public boolean isVariable();

  public List<Node> getVariables();

  public int getVariableNumber();

  public double getWeight();

  public SortedSet<Triple> getTriples();
}
