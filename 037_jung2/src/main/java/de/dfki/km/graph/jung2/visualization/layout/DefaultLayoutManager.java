/*
 * Holds a layout type and orientation as plain integers for JungLayoutManager. The constructors
 * chain from no arguments to two, and any value not given is filled from DEFAULT_GRAPH. The
 * setters accept any int without checking it.
 */
package de.dfki.km.graph.jung2.visualization.layout;

import de.dfki.km.graph.jung2.vocabulary.DEFAULT_GRAPH;

public class DefaultLayoutManager implements JungLayoutManager {

  private int m_Type;
  private int m_Orientation;


  public DefaultLayoutManager() {
    this(DEFAULT_GRAPH.LAYOUT_TYPE);
  }


  public DefaultLayoutManager(final int type) {
    this(type, DEFAULT_GRAPH.GRAPH_ORIENTATION);
  }


  public DefaultLayoutManager(final int type, final int orientation) {
    m_Type = type;
    m_Orientation = orientation;
  }


  public int getOrientation() {
    return m_Orientation;
  }


  public int getType() {
    return m_Type;
  }


  public void setType(final int type) {
    m_Type = type;
  }


  public void setOrientation(final int orientation) {
    m_Orientation = orientation;
  }
}
