package de.dfki.km.koios.api.query;

import de.dfki.km.koios.api.graph.Cursor;
import de.dfki.km.koios.api.graph.Vertex;

import java.util.List;

/** A path is part of a graph trace converted into a query fragment. */
public interface Path {

  public double getWeight();

  public Cursor getCursor();

  public List<Triple> getTriples();

  /**
   * Triple that joins this path to the rest of the query.
   */
  public Triple getConTripl();

  public void convert();

  public Vertex.TYPE getRootType();
}
