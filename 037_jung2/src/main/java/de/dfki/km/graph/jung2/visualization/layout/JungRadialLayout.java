/*
 * A segment layout typed RADIAL_LAYOUT that can pin one node at the middle of the dimension.
 * calculate never clears m_NodePointMap, so that center entry stays.
 */
package de.dfki.km.graph.jung2.visualization.layout;

import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;

import java.awt.Dimension;
import java.awt.Point;

public class JungRadialLayout extends JungSegmentLayout {

  public JungRadialLayout(final Dimension dimension) {
    super(dimension);
    setType(LAYOUT.RADIAL_LAYOUT);
  }


  public void setCenter(final JungNode node) {
    Point p = new Point();
    p.setLocation(m_Dimension.width / 2, m_Dimension.height / 2);
    m_NodePointMap.put(node, p);
  }
}
