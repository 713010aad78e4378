/*
 * Behaves exactly like JungSegmentLayout under another class name, and keeps its SEGMENT_LAYOUT
 * type.
 */
package de.dfki.km.graph.jung2.visualization.layout;

import java.awt.Dimension;

public class JungAnchorLayout extends JungSegmentLayout {

  public JungAnchorLayout(final Dimension dimension) {
    super(dimension);
  }
}
