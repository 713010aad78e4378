/*
 * Converts a polar position (radius, angle in degrees measured from the y axis) into x and y
 * offsets.
 */
package de.dfki.km.graph.jung2.util;

public class GeometryUtil
{
  public static Double getY(double radius, double alpha)
  {
    return Math.cos(Math.toRadians(alpha)) * radius;
  }


  public static Double getX(double radius, double alpha)
  {
    return Math.sin(Math.toRadians(alpha)) * radius;
  }

}
