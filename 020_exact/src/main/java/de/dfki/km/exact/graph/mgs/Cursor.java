/*
 * Search state for a path through a graph: each cursor holds a vertex, the edge and direction used
 * to reach it, its parent cursor and the path's accumulated weight. Cursors compare to one another
 * so that they can be ordered.
 */
package de.dfki.km.exact.graph.mgs;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;

import java.util.Set;

public abstract interface Cursor extends Comparable<Cursor> {
  public abstract double getWeight();

  public abstract int getLength();

  /**
   * Boxed so it can be null, which is what an initial cursor with no parent returns.
   */
  public abstract Boolean getForward();

  public abstract EUEdge getEdge();

  public abstract Cursor getParent();

  public abstract EUVertex getVertex();

  public abstract int getVertexIndex();

  public abstract Set<EUVertex> getPath();
  
  /**
   * True when the given cursor's chain matches the end of this cursor's chain.
   */
  public abstract boolean endsWith(Cursor cursor);
  
  public abstract boolean contains(EUVertex pVertex);

  public abstract boolean isEqual(Cursor cursor);
}
