/*
 * Derives tree depth levels from the node and edge lists, then builds a queue of grid cells with
 * one row (SOUTH) or one column (EAST) per level. nextCell hands the cells out in order. The
 * constructor does all the setup. getColNumber and getRowNumber report either the size of the
 * level a cell belongs to or the number of levels.
 */
package de.dfki.km.graph.jung2.visualization.layout;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.ORIENTATION;

import java.util.ArrayList;

public class JungTreeLayout extends DefaultLayoutManager {

  private ArrayList<JungGridCell>       m_Cells;
  private ArrayList<Integer>            m_Layers = new ArrayList<Integer>();


  public JungTreeLayout(final int orientation, final ArrayList<JungNode> nodes, final ArrayList<JungEdge> edges) {
    super(LAYOUT.TREE_LAYOUT, orientation);
    m_Cells = new ArrayList<JungGridCell>();
    initLayers(nodes, edges);
    initCells();
  }


  private void initCells() {

    // Any other orientation builds no cells, so nextCell returns null from the start.
    if (getOrientation() == ORIENTATION.SOUTH) {
      for (int i = 0; i < m_Layers.size(); i++) {
        for (int j = 0; j < m_Layers.get(i).intValue(); j++) {
          m_Cells.add(new JungGridCell(j, i));
        }
      }
      return;
    }

    if (getOrientation() == ORIENTATION.EAST) {
      for (int i = 0; i < m_Layers.size(); i++) {
        for (int j = 0; j < m_Layers.get(i).intValue(); j++) {
          m_Cells.add(new JungGridCell(i, j));
        }
      }
      return;
    }
  }


  public JungGridCell nextCell() {
    // Return null if we do not have any cells left
    JungGridCell cell = null;

    // Return the first element
    if (m_Cells.size() > 0) {
      cell = m_Cells.get(0);
      // Cells are handed out from the front, in the order initCells built them.
      m_Cells.remove(0);
    }

    // Return the element
    return cell;
  }


  public int getColNumber(final JungGridCell cell) {
    if (getOrientation() == ORIENTATION.SOUTH) {
      // For SOUTH a row is a level, so its width is that level's node count.
      return m_Layers.get(cell.getRow()).intValue();
    } else if (getOrientation() == ORIENTATION.EAST) {
      return m_Layers.size();
    } else {
      return -1;
    }
  }


  public int getRowNumber(final JungGridCell cell) {
    if (getOrientation() == ORIENTATION.SOUTH) {
      return m_Layers.size();
    } else if (getOrientation() == ORIENTATION.EAST) {
      return m_Layers.get(cell.getCol()).intValue();
    } else {
      return -1;
    }
  }


  /**
   * Find and return the root nodes that have no left node.
   */
  private static final ArrayList<JungNode> getRootNodes(final ArrayList<JungNode> nodes, final ArrayList<JungEdge> edges) {
    ArrayList<JungNode> toReturn = new ArrayList<JungNode>();

    for (JungNode n : nodes) {
      // A root is a node that is never the second node of any edge. Nodes are compared by
      // reference.
      if (getLeftNodes(n, edges).size() == 0) {
        toReturn.add(n);
      }
    }

    return toReturn;
  }


  private static final ArrayList<JungNode> getLeftNodes(final JungNode n, final ArrayList<JungEdge> edges) {
    ArrayList<JungNode> toReturn = new ArrayList<JungNode>();

    for (JungEdge e : edges) {
      if (e.getSecondNode() == n) {
        toReturn.add(e.getFirstNode());
      }
    }

    return toReturn;
  }


  private static final ArrayList<JungNode> getRightNodes(final JungNode n, final ArrayList<JungEdge> edges) {
    ArrayList<JungNode> toReturn = new ArrayList<JungNode>();

    for (JungEdge e : edges) {
      if (e.getFirstNode() == n) {
        toReturn.add(e.getSecondNode());
      }
    }

    return toReturn;
  }


  private static final ArrayList<JungNode> getRightNodes(final ArrayList<JungNode> nodes, final ArrayList<JungEdge> edges) {
    ArrayList<JungNode> toReturn = new ArrayList<JungNode>();

    for (JungNode n : nodes) {
      // Children are concatenated without removing duplicates, so a node reached from two parents
      // is counted twice in the next level.
      toReturn.addAll(getRightNodes(n, edges));
    }

    return toReturn;
  }


  private final void initLayers(final ArrayList<JungNode> nodes, final ArrayList<JungEdge> edges) {

    int size;
    // Example: edges A-B, A-C and B-D give levels of size 1, 2 and 1; D has no children, so the
    // loop ends. With no roots the layer list stays empty.
    ArrayList<JungNode> temp = getRootNodes(nodes, edges);

    size = temp.size();

    // A cycle that is reachable from a root never empties the layer, so the depth is capped at the node count.
    while (size != 0 && m_Layers.size() < nodes.size()) {
      m_Layers.add(size);
      temp = getRightNodes(temp, edges);
      size = temp.size();
    }

  }
}
