/*
 * A circle of number minus one points, with a center point appended by getPoints. For 800x600 the
 * circle's middle works out to (160+240, 60+240), which is the center (400, 300). Each getPoints
 * call rebuilds the list first, so the center appears once.
 */
package de.dfki.km.graph.jung2.visualization.layout;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;

public class JungWheelLayout extends JungCircleLayout {

  private Point2D m_Center;


  public JungWheelLayout(final int number, final Dimension d) {
    super(number - 1, d);
    calculateCenter(d);
  }


  @Override
  public final ArrayList<Point2D> getPoints() {
    ArrayList<Point2D> list = super.getPoints();
    list.add(m_Center);
    return list;
  }


  public Point2D getCenter() {
    return m_Center;
  }


  public void calculateCenter(final Dimension d) {
    m_Center = new Point();
    m_Center.setLocation(d.width / 2, d.height / 2);
  }
}
