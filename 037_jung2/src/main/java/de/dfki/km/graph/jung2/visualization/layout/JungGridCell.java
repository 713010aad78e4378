/*
 * An immutable column and row pair, with the column first in the constructor. It has no equals, so
 * callers compare the fields directly.
 */
package de.dfki.km.graph.jung2.visualization.layout;

public final class JungGridCell {

  private final int m_Col;
  private final int m_Row;


  public JungGridCell(final int col, final int row) {
    m_Row = row;
    m_Col = col;
  }


  public final int getRow() {
    return m_Row;
  }


  public final int getCol() {
    return m_Col;
  }
}
