/*
 * Immutable node in a chain of partial paths, where each cursor extends its parent by one vertex.
 * Each cursor stores its total cost, length, direction flag, the vertex set of the whole path and
 * a link back to the parent, so an earlier cursor can be shared by several longer ones. Chains
 * start from the two-argument constructor and grow through the four-argument one. compareTo orders
 * cursors cheapest first, then shortest, then by vertex index and direction. equals also accepts a
 * path that matches in reverse.
 */
package de.dfki.km.exact.graph.mgs;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class CursorImpl implements Cursor {
  private final int m_Length;
  private final double m_Cost;
  private final Boolean m_Forward;
  private final EUEdge m_Edge;
  private final Cursor m_Parent;
  private final EUVertex m_Vertex;
  private final Integer m_Index;
  /**
   * Copied from the parent at construction, so adding a vertex never changes the parent's set.
   */
  private final HashSet<EUVertex> m_Path;

  /**
   * Constructs a cursor from parent
   * 
   * @param node
   *          the hosting node
   * @param edge
   * @param backward
   * @param parent
   */
  public CursorImpl(EUVertex node, EUEdge edge, Boolean backward, Cursor parent) {
    // Requires a non-null parent. The third argument becomes the value getForward returns.
    this.m_Vertex = node;
    this.m_Parent = parent;
    this.m_Forward = backward;
    m_Index = node.getIndex();
    // A single-vertex chain has length 1, so length counts vertices, not edges.
    m_Length = m_Parent.getLength() + 1;
    this.m_Path = new HashSet<EUVertex>(m_Parent.getPath());
    m_Path.add(node);
    // Adds the edge and vertex weights to the parent's cost. Example: parent 2.0, edge 0.5, vertex
    // 1.0 gives 3.5.
    m_Cost = parent.getWeight() + edge.getWeight() + node.getWeight();
    this.m_Edge = edge;
  }

  /**
   * Constructs an initial cursor
   * 
   * @param node
   * @param cost
   */
  public CursorImpl(EUVertex node, double cost) {
    m_Vertex = node;
    m_Length = 1;
    m_Parent = null;
    // Null direction marks the start of a chain; getDirections and toString stop or skip on it.
    m_Forward = null;
    m_Path = new HashSet<EUVertex>();
    m_Path.add(node);
    m_Index = node.getIndex();
    m_Cost = cost;
    m_Edge = null;
  }

  public final double getWeight() {
    return m_Cost;
  }

  public final EUVertex getVertex() {
    return m_Vertex;
  }

  public final Boolean getForward() {
    return m_Forward;
  }

  public final Cursor getParent() {
    return m_Parent;
  }

  public final int compareTo(Cursor c) {
    // Ties on cost fall through to length, then vertex index, then direction, with true ordered
    // first, then recursively to the parents.
    if (m_Cost < c.getWeight())
      return -1;
    if (m_Cost > c.getWeight())
      return 1;
    if (m_Length < c.getLength())
      return -1;
    if (m_Length > c.getLength())
      return 1;
    if (m_Index < c.getVertexIndex())
      return -1;
    if (m_Index > c.getVertexIndex())
      return 1;
    // Only cursors with a parent reach the recursion; two equal-looking initial cursors compare as
    // 0.
    if (m_Forward != null) {
      if (m_Forward && !c.getForward())
        return -1;
      if (!m_Forward && c.getForward())
        return 1;
      return m_Parent.compareTo(c.getParent());

    }
    return 0;
  }

  /**
   * Returns the length of the cursor (the lengths of the path)
   * 
   * @return
   */
  public final int getLength() {
    return m_Length;
  }

  /**
   * Returns the set of nodes represented by the cursor
   * 
   * @return
   */
  public final HashSet<EUVertex> getPath() {
    return m_Path;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Walks back through the parents to fill the arrays from the last slot to the first, so the
    // output runs from the start vertex.
    String[] nodes = new String[m_Length];
    Boolean[] directions = new Boolean[m_Length];
    Cursor cursor = this;
    for (int i = m_Length - 1; i >= 0; i--) {
      nodes[i] = String.valueOf(cursor.getVertex().getIndex());
      directions[i] = cursor.getForward();
      cursor = cursor.getParent();
    }
    for (int i = 0; i < m_Length; i++) {
      // The start vertex has no direction and no arrow, so a three-vertex chain prints like "3 ->
      // 5 <- 7".
      if (directions[i] != null)
        if (directions[i])
          sb.append(" -> ");
        else
          sb.append(" <- ");
      sb.append(nodes[i]);
    }
    return sb.toString();
  }

  public final boolean contains(EUVertex v) {
    return m_Path.contains(v);
  }

  public final int getVertexIndex() {
    return m_Index;
  }

  public boolean equals(Object o) {
    CursorImpl c = (CursorImpl) o;
    if (m_Length != c.getLength()) {
      return false;
    }
    List<Cursor> l1 = getCursors();
    List<Cursor> l2 = c.getCursors();
    // When the end indices match, the chains are compared forward position by position on vertex
    // index and direction.
    if (m_Index.intValue() == c.m_Index.intValue()) {
      for (int i = 0; i < l1.size(); i++) {
        if (l1.get(i).getVertexIndex() != l2.get(i).getVertexIndex()) {
          return false;
        }
        if (l1.get(i).getForward() != l2.get(i).getForward()) {
          return false;
        }
      }
      return true;
    } else {
      // Otherwise the other cursor is read back to front, so a path matches the same path walked
      // from its other end.
      List<EUVertex> vl1 = getVertices();
      List<EUVertex> vl2 = c.getVertices();
      List<Boolean> dl1 = getDirections();
      List<Boolean> dl2 = c.getDirections();
      int j = vl2.size() - 1;
      for (int i = 0; i < vl1.size(); i++) {
        if (vl1.get(i).getIndex() != vl2.get(j).getIndex()) {
          return false;
        }
        j--;
      }
      j = dl2.size() - 1;
      // The direction flags are compared at mirrored positions, and a pair with equal flags makes
      // the two cursors unequal.
      for (int i = 0; i < dl1.size(); i++) {
        if (dl1.get(i) == dl2.get(j)) {
          return false;
        }
        j--;
      }
      return true;
    }
  }

  /**
   * Lists this cursor first and the initial cursor last, one entry per vertex.
   */
  public final List<Cursor> getCursors() {
    List<Cursor> toReturn = new ArrayList<Cursor>();
    Cursor c = this;
    while (c.getParent() != null) {
      toReturn.add(c);
      c = c.getParent();
    }
    toReturn.add(c);
    return toReturn;
  }

  public final List<EUVertex> getVertices() {
    List<EUVertex> toReturn = new ArrayList<EUVertex>();
    Cursor c = this;
    while (c.getParent() != null) {
      toReturn.add(c.getVertex());
      c = c.getParent();
    }
    toReturn.add(c.getVertex());
    return toReturn;
  }

  public final List<Boolean> getDirections() {
    List<Boolean> toReturn = new ArrayList<Boolean>();
    Cursor c = this;
    while (c.getParent() != null) {
      toReturn.add(c.getForward());
      c = c.getParent();
    }
    // Skips the initial cursor, so the list has one entry fewer than getLength.
    return toReturn;
  }

  public boolean endsWith(Cursor cursor) {
    // Because this length is at least the other's, this cursor still has a parent whenever the
    // other one does, so the recursion below is valid.
    if (m_Length >= cursor.getLength() && m_Index == cursor.getVertexIndex()) {
      // Reaching the other chain's start ends the match; the rest of this chain does not matter.
      if (cursor.getParent() == null) {
        return true;
      } else if (m_Forward == cursor.getForward()) {
        return m_Parent.endsWith(cursor.getParent());
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  public boolean isEqual(Cursor cursor) {
    // Like endsWith, but lengths must be equal at every step, so the two whole chains must match
    // vertex by vertex and direction by direction.
    if (m_Length == cursor.getLength() && m_Index == cursor.getVertexIndex()) {
      if (cursor.getParent() == null) {
        return true;
      } else if (m_Forward == cursor.getForward()) {
        return m_Parent.isEqual(cursor.getParent());
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  @Override
  public EUEdge getEdge() {
    return m_Edge;
  }
}
