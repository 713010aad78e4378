package de.dfki.km.graph.jung2.visualization.layout;

/**
 * Holds only an integer type and orientation; the constants themselves are not checked here, so
 * any int is accepted.
 */
public class DefaultLayoutManager implements JungLayoutManager {

  private int m_Type;
  private int m_Orientation;


  public DefaultLayoutManager() {
    // Defaults to type 1 and orientation 2.
    this(1);
  }


  public DefaultLayoutManager(final int type) {
    this(type, 2);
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
