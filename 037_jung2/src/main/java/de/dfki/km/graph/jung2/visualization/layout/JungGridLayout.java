/*
 * Places nodes on a grid by building an ordered list of free cells, dropping the cells already
 * taken, then handing the rest to unplaced nodes in list order. map runs linearize, adjust and
 * assign in that order, and setNodes must be called first. m_Cells is the free list that these
 * steps and nextCell consume. m_Map keeps node-to-cell results across calls. Subclasses change the
 * grid shape by overriding linearize or adjust.
 */
package de.dfki.km.graph.jung2.visualization.layout;

import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.ORIENTATION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class JungGridLayout extends DefaultLayoutManager {

  protected int                                     m_Rows;
  protected int                                     m_Cols;
  protected ArrayList<JungNode>                           m_Nodes;
  protected ArrayList<JungGridCell>                       m_Cells;
  protected HashMap<JungNode, JungGridCell>               m_Map;


  public JungGridLayout() {
    super(LAYOUT.GRID_LAYOUT);
    init(-1, -1);
  }


  public JungGridLayout(final int cols, final int rows) {
    super(LAYOUT.GRID_LAYOUT);
    init(cols, rows);
  }


  public JungGridLayout(final int cols, final int rows, final int orientation) {
    super(LAYOUT.GRID_LAYOUT, orientation);
    init(cols, rows);
  }


  private final void init(final int cols, final int rows) {
    m_Rows = rows;
    m_Cols = cols;
    m_Cells = new ArrayList<JungGridCell>();
    m_Map = new HashMap<JungNode, JungGridCell>();
  }


  public void map() {
    // Both values are -1 only after the no-arg constructor. The size then becomes floor(sqrt(n))+1
    // per side, so 10 nodes give a 4x4 grid.
    if (m_Rows == -1 && m_Cols == -1) {
      m_Rows = (int) Math.sqrt(m_Nodes.size()) + 1;
      m_Cols = m_Rows;
    }

    linearize();
    adjust();
    assign();
  }


  /**
   * Same effect as setCell(node, cell). A cell preset this way is kept by map and removed from the
   * free list in adjust.
   */
  public void setLayoutInfo(final JungNode n, final JungGridCell c) {
    m_Map.put(n, c);
  }


  public final int getCols() {
    return m_Cols;
  }


  public final int getRows() {
    return m_Rows;
  }


  public final void setCols(final int cols) {
    m_Cols = cols;
  }


  public final void setRows(final int rows) {
    m_Rows = rows;
  }


  public ArrayList<JungNode> getNodes() {
    return m_Nodes;
  }


  public void setNodes(final ArrayList<JungNode> nodes) {
    m_Nodes = nodes;
  }


  public void setCell(final JungNode node, final JungGridCell cell) {
    m_Map.put(node, cell);
  }


  public void setCell(final int col, final int row, final JungNode node) {
    setCell(node, new JungGridCell(col, row));
  }


  public JungGridCell getCell(final JungNode n) {
    return m_Map.get(n);
  }


  /**
   * Return the next cell that is still available.
   *
   * @return null if no cell is available
   */
  protected final JungGridCell nextCell() {
    if (m_Cells == null || m_Cells.size() == 0) {
      return null;
    }

    // Get the first element
    JungGridCell c = m_Cells.get(0);

    // And remove it
    m_Cells.remove(0);

    // Return the element
    return c;
  }


  /**
   * Every cell held by a node in m_Map is taken out of the free list, including cells left from an
   * earlier map call.
   */
  protected void adjust() {
    // Remove the set cells from the list
    Iterator<JungNode> it = m_Map.keySet().iterator();
    while (it.hasNext()) {
      JungGridCell cell = m_Map.get(it.next());

      if (cell != null) {
        removeCell(cell.getCol(), cell.getRow());
      }
    }
  }


  protected void assign() {
    // Add nodes that have not been added yet
    for (JungNode node : m_Nodes) {
      JungGridCell cell = m_Map.get(node);
      // Nodes with no cell, or mapped to null before, get the next free cell. Once the list is
      // empty, they map to null.
      if (cell == null) {
        m_Map.put(node, nextCell());
      }
    }
  }


  /**
   * Linearize all the Cells that are available using the specified orientation.
   */
  protected void linearize() {
    // Clear all the cells
    m_Cells.clear();

    // Get the orientation of the layout manager
    int orientation = getOrientation();

    // SOUTH fills column by column: with 2 cols and 2 rows the order is (0,0), (0,1), (1,0),
    // (1,1). EAST fills row by row. Any other orientation leaves the list empty.
    if (orientation == ORIENTATION.SOUTH) {
      for (int i = 0; i < m_Cols; i++) {
        for (int j = 0; j < m_Rows; j++) {
          m_Cells.add(new JungGridCell(i, j));
        }
      }
      return;
    }

    if (orientation == ORIENTATION.EAST) {
      for (int i = 0; i < m_Rows; i++) {
        for (int j = 0; j < m_Cols; j++) {
          m_Cells.add(new JungGridCell(j, i));
        }
      }
      return;
    }
  }


  protected final JungGridCell getCenter() {
    int row = -1;
    int col = -1;

    // For both even and odd counts this picks the lower middle index: 4 rows give row 1, and 5
    // rows give row 2.
    if (m_Rows % 2 == 0) {
      row = m_Rows / 2 - 1;
    } else {
      row = (m_Rows - 1) / 2;
    }

    if (m_Cols % 2 == 0) {
      col = m_Cols / 2 - 1;
    } else {
      col = (m_Cols - 1) / 2;
    }

    return new JungGridCell(col, row);
  }


  protected final void removeCell(final int col, final int row) {
    for (JungGridCell cell : m_Cells) {
      if (cell.getCol() == col && cell.getRow() == row) {
        m_Cells.remove(cell);
        // Breaking right after the removal stops the for-each from reading the changed list, which
        // would throw ConcurrentModificationException.
        break;
      }
    }
  }
}
