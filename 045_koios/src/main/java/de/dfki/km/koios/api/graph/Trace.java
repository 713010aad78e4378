package de.dfki.km.koios.api.graph;

import java.util.List;

/**
 * A weighted result of graph search, built from cursors.
 */
public interface Trace extends Comparable<Trace> {

  /** Return ID of this trace. */
  public int getID();

  /** Return weight of trace. */
  public double getWeight();

  /** Return the cursors of this trace. */
  public List<Cursor> getCursors();

  /**
   * Returns a trimmed form of this trace.
   */
  public Trace trim();
}
