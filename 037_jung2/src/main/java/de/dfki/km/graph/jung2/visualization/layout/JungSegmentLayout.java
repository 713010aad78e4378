/*
 * Places nodes on arcs of a circle that fits inside a Dimension. setSegment assigns a
 * JungCircleSegment to each node and addSegment lists the segments. calculate then spreads each
 * segment's nodes evenly inside it and writes their points into m_NodePointMap. Only segments
 * added through addSegment are laid out.
 */
package de.dfki.km.graph.jung2.visualization.layout;

import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.util.GeometryUtil;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class JungSegmentLayout extends DefaultLayoutManager {

  private double     m_OffsetP;
  private double     m_OffsetX;
  private double     m_OffsetY;
  private double     m_Diameter;

  protected Dimension                              m_Dimension;
  public boolean                                    m_SortSegments;
  protected ArrayList<JungCircleSegment>                m_Segments;
  protected HashMap<JungNode, Point2D>                   m_NodePointMap;
  protected HashMap<JungNode, JungCircleSegment>               m_NodeSegmentMap;


  public JungSegmentLayout(final Dimension d) {
    // offsetP is the divisor for the margin cut from the diameter, so 10 trims a tenth.
    this(10, d);
  }


  public JungSegmentLayout(final double offsetP, final Dimension dimension) {
    super(LAYOUT.SEGMENT_LAYOUT);
    m_OffsetP = offsetP;
    m_Dimension = dimension;
    m_Segments = new ArrayList<JungCircleSegment>();
    m_NodeSegmentMap = new HashMap<JungNode, JungCircleSegment>();
    m_NodePointMap = new HashMap<JungNode, Point2D>();
    initValues();
  }


  public void setSegment(final JungNode n, final JungCircleSegment s) {
    m_NodeSegmentMap.put(n, s);
  }


  public void addSegment(final JungCircleSegment s) {
    m_Segments.add(s);
  }


  private ArrayList<JungNode> getJungNodes(final JungCircleSegment s) {
    ArrayList<JungNode> nodes = new ArrayList<JungNode>();

    Iterator<JungNode> it = m_NodeSegmentMap.keySet().iterator();
    while (it.hasNext()) {
      JungNode e = it.next();
      // Compares by reference, so the segment instance given to setSegment must be the same one
      // passed to addSegment.
      if (m_NodeSegmentMap.get(e) == s) {
        nodes.add(e);
      }
    }

    return nodes;
  }


  private void initValues() {
    if (m_Dimension.height > m_Dimension.width) {
      m_Diameter = m_Dimension.width;
      m_OffsetX = 0;
      m_OffsetY = (m_Dimension.height - m_Diameter) / 2;
    } else {
      m_Diameter = m_Dimension.height;
      m_OffsetX = (m_Dimension.width - m_Diameter) / 2;
      m_OffsetY = 0;
    }
    // Example: 800x600 gives diameter 600 and offsetX 100. A tenth (60) is cut, leaving diameter
    // 540, offsetX 130 and offsetY 30.
    double offset = m_Diameter / m_OffsetP;
    m_Diameter -= offset;
    m_OffsetX += offset / 2;
    m_OffsetY += offset / 2;
  }


  public void calculate() {
    double radius = m_Diameter / 2;
    double angle;
    double current;
    double a, b;

    for (JungCircleSegment s : m_Segments) {

      current = s.getStartAngle();
      ArrayList<JungNode> nodes = getJungNodes(s);

      // Without sorting, node order follows the HashMap key order. Sorting also prints each node's
      // default label to standard output.
      if (m_SortSegments) {
        Collections.sort(nodes);
        for(JungNode n : nodes) {
          System.out.println(n.getDefaultLabel());
        }
      }

      // Dividing by the node count plus one keeps nodes off the arc ends: a 0 to 90 segment with
      // two nodes places them at 30 and 60.
      angle = s.getAngle() / (nodes.size() + 1);

      for (int i = 0; i < nodes.size(); i++) {
        current = sumAngles(current, angle);

        a = GeometryUtil.getX(radius, current);
        b = GeometryUtil.getY(radius, current);
        Point2D p = new Point();
        p.setLocation(a + radius + m_OffsetX, radius - b + m_OffsetY);
        m_NodePointMap.put(nodes.get(i), p);
      }
    }
  }


  /**
   * Wraps by one turn only, so 350 plus 30 gives 20.
   */
  public final double sumAngles(final double a, final double b) {
    double sum = a + b;
    if (sum >= 360) {
      return sum - 360;
    }
    return sum;
  }


  public HashMap<JungNode, Point2D> getNodePointMap() {
    return m_NodePointMap;
  }


  public void setSortSegments(final boolean sortSegments) {
    this.m_SortSegments = sortSegments;
  }
}
