/*
 * An arc given by start and end angles in degrees. Its span, end minus start, is fixed at
 * construction, so 30 to 120 gives 90.
 */
package de.dfki.km.graph.jung2.visualization.layout;

public class JungCircleSegment {

  private double m_StartAngle;
  private double m_EndAngle;
  private double m_Angle;


  public JungCircleSegment(final double startAngle, final double endAngle) {
    m_StartAngle = startAngle;
    m_EndAngle = endAngle;
    m_Angle = endAngle - startAngle;
  }


  public double getAngle() {
    return m_Angle;
  }


  public double getEndAngle() {
    return m_EndAngle;
  }


  public double getStartAngle() {
    return m_StartAngle;
  }
}
