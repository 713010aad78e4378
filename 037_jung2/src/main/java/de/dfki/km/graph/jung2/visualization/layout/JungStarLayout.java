package de.dfki.km.graph.jung2.visualization.layout;

import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;

import java.util.ArrayList;

/**
 * One node is kept for the centre and the remaining ones go on the shape border.
 */
public class JungStarLayout extends JungShapeLayout {

  public JungStarLayout(final int orientation, final ArrayList<JungNode> nodes) {
    super(nodes.size() - 1, orientation, nodes);
    setType(LAYOUT.STAR_LAYOUT);
  }


  @Override
  protected void linearize() {
    // Linearize like a typical Shape layout
    super.linearize();

    // Add a Cell in the center
    m_Cells.add(getCenter());
  }


  /**
   * If a center node is already set then remove the calculated center cell.
   */
  @Override
  protected void adjust() {
    // Call the super
    super.adjust();

    // See if a center node is already set
    for (JungNode node : m_Nodes) {
      // Any node with this metadata counts as the chosen centre; one is enough.
      Object o = node.getMetaData("layoutCenterKey");
      if (o != null) {
        JungGridCell cell = getCenter();
        removeCell(cell.getCol(), cell.getRow());
        return;
      }
    }
  }
}
