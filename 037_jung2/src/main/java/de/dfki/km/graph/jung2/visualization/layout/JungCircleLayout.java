/*
 * Computes evenly spaced points on a circle that fits inside a Dimension, and sets the type to
 * CIRCLE_LAYOUT. initValues fixes the diameter and offsets once, at construction. getPoints clears
 * and recomputes the point list on every call.
 */
package de.dfki.km.graph.jung2.visualization.layout;

import de.dfki.km.graph.jung2.util.GeometryUtil;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;

public class JungCircleLayout extends DefaultLayoutManager {

  private int                    m_Number;
  private double                  m_Diameter;
  protected double                        m_OffsetX;
  protected double                        m_OffsetY;
  private ArrayList<Point2D>     m_Points = new ArrayList<Point2D>();


  public JungCircleLayout(final int number, final Dimension d) {
    m_Number = number;
    initValues(d);
    setType(LAYOUT.CIRCLE_LAYOUT);
  }


  /**
   * Steps the angle up from 0 by 360/m_Number degrees, so 4 points sit at 0, 90, 180 and 270.
   * Point.setLocation with doubles rounds each coordinate to a whole pixel.
   */
  private final void calculate() {
    m_Points.clear();
    double radius = m_Diameter / 2;
    double alpha = (double) 360 / m_Number;
    double current = 0;
    double a, b;
    while (current < 360) {
      a = GeometryUtil.getX(radius, current);
      b = GeometryUtil.getY(radius, current);
      Point2D p = new Point();
      p.setLocation(a + radius + m_OffsetX, radius - b + m_OffsetY);
      m_Points.add(p);
      current += alpha;
    }
  }


  public ArrayList<Point2D> getPoints() {
    calculate();
    return m_Points;
  }


  /**
   * Example: 800x600 gives diameter 600 and offsetX 100. A fifth of that (120) is then cut as a
   * margin, leaving diameter 480 with offsets 160 and 60, so the circle stays centered.
   */
  private void initValues(final Dimension d) {
    if (d.height > d.width) {
      m_Diameter = d.width;
      m_OffsetX = 0;
      m_OffsetY = (d.height - m_Diameter) / 2;
    } else {
      m_Diameter = d.height;
      m_OffsetX = (d.width - m_Diameter) / 2;
      m_OffsetY = 0;
    }
    double offset = m_Diameter / 5;
    m_Diameter -= offset;
    m_OffsetX += offset / 2;
    m_OffsetY += offset / 2;
  }
}
