/*
 * One step of a graph walk. It points at a vertex, links to its parent cursor, and carries weight,
 * length and direction, comparable for ordering.
 */
package de.dfki.km.koios.api.graph;

import java.util.Set;

public interface Cursor extends Comparable<Cursor> {

  public double getWeight();

  public int getLength();

  // A cursor can go forward or backward.
  public Boolean getForward();

  public Cursor getParent();

  public Vertex getVertex();

  public int getVertexIndex();

  public Set<Vertex> getPath();

  public boolean endsWith(Cursor cursor);

  public boolean contains(Vertex aVertex);

}
