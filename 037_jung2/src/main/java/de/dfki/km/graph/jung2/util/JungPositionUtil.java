/*
 * Computes screen positions for nodes according to the layout type set on a graph visualization.
 * getPoints dispatches on that type: static positions come from node metadata, circle and wheel
 * layouts from their precomputed point lists, and tree, line, shape, star and grid layouts from
 * grid cells scaled into the graph dimension. Segment and radial layouts compute their own
 * node-to-point map. The private getX and getY helpers turn a cell index into the pixel center of
 * that cell. shift and clone post-process a resulting map, and getAbsDiff is a standalone numeric
 * helper.
 */
package de.dfki.km.graph.jung2.util;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.visualization.GraphVisualization;
import de.dfki.km.graph.jung2.visualization.layout.JungCircleLayout;
import de.dfki.km.graph.jung2.visualization.layout.JungGridCell;
import de.dfki.km.graph.jung2.visualization.layout.JungGridLayout;
import de.dfki.km.graph.jung2.visualization.layout.JungLineLayout;
import de.dfki.km.graph.jung2.visualization.layout.JungRadialLayout;
import de.dfki.km.graph.jung2.visualization.layout.JungSegmentLayout;
import de.dfki.km.graph.jung2.visualization.layout.JungShapeLayout;
import de.dfki.km.graph.jung2.visualization.layout.JungStarLayout;
import de.dfki.km.graph.jung2.visualization.layout.JungTreeLayout;
import de.dfki.km.graph.jung2.visualization.layout.JungWheelLayout;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;

public final class JungPositionUtil
{
  /**
   * Get point coordinates of the specified nodes using the layout of the given graph visualization
   * 
   * @param graphVis
   *          is the graph visualization which contains the layout type
   * @param nodes
   *          are jung nodes to process
   * @param edges
   *          are jung edges to process
   * @return a map with processed points
   */
  public final static HashMap<JungNode, Point2D> getPoints(GraphVisualization graphVis, ArrayList<JungNode> nodes, ArrayList<JungEdge> edges)
  {
    // Type and orientation come from the visualization's current layout, and the dimension is the
    // drawing area that grid cells are scaled into.
    int layout = graphVis.getLayout().getType();
    int orientation = graphVis.getLayout().getOrientation();
    Dimension dimension = graphVis.getGraphDimension();

    // With an empty node list, every layout type falls through to the default grid mapping at the
    // end.
    if(nodes.size() > 0)
    {
      if(layout == LAYOUT.STATIC_LAYOUT)
      { // static
        return getStaticPoints(nodes);
      }
      else if(layout == LAYOUT.CIRCLE_LAYOUT)
      { // circle
        return getCirclePoints(new JungCircleLayout(nodes.size(), dimension), nodes);
      }
      else if(layout == LAYOUT.WHEEL_LAYOUT)
      { // wheel
        return getCirclePoints(new JungWheelLayout(nodes.size(), dimension), nodes);
      }
      else if(layout == LAYOUT.TREE_LAYOUT)
      { // tree
        return getTreePoints(orientation, dimension, nodes, edges);
      }
      else if(layout == LAYOUT.LINE_LAYOUT)
      { // line
        return mapGridPoints(dimension, new JungLineLayout(nodes.size(), orientation), nodes);
      }
      else if(layout == LAYOUT.SHAPE_LAYOUT)
      { // shape
        return mapGridPoints(dimension, new JungShapeLayout(nodes.size(), orientation, nodes), nodes);
      }
      else if(layout == LAYOUT.STAR_LAYOUT)
      { // star
        return mapGridPoints(dimension, new JungStarLayout(orientation, nodes), nodes);
      }
      else if(layout == LAYOUT.SEGMENT_LAYOUT)
      { // segment, layout already configured

        // If the configured layout object does not match its type, control falls through to the
        // default grid mapping.
        if(graphVis.getLayout() instanceof JungSegmentLayout)
        {
          return mapSegmentPoints((JungSegmentLayout) graphVis.getLayout());
        }
      }
      else if(layout == LAYOUT.RADIAL_LAYOUT)
      { // radial, layout already configured
        if(graphVis.getLayout() instanceof JungRadialLayout)
        {
          // mapSegmentPoints accepts this cast, so a JungRadialLayout is a JungSegmentLayout and
          // is calculated the same way.
          return mapSegmentPoints((JungRadialLayout) graphVis.getLayout());
        }
      }
      else if(layout == LAYOUT.GRID_LAYOUT)
      { // grid, layout already configured
        // Unlike segment and radial, this branch has no instanceof check, so a configured layout
        // that is not a JungGridLayout throws ClassCastException.
        return mapGridPoints(dimension, (JungGridLayout) graphVis.getLayout(), nodes);
      }
    }

    // set default
    return mapGridPoints(dimension, new JungGridLayout(), nodes);
  }


  /**
   * Pairs the i-th node with the i-th layout point, so the layout must supply at least as many
   * points as there are nodes. A node with "layoutCenterKey" metadata takes the last point. For
   * example, with points P0, P1 and P2 and node 0 marked, node 0 gets P2 and node 2 later gets P0.
   */
  public final static HashMap<JungNode, Point2D> getCirclePoints(JungCircleLayout layout, ArrayList<JungNode> nodes)
  {
    HashMap<JungNode, Point2D> toReturn = new HashMap<JungNode, Point2D>();
    ArrayList<Point2D> points = layout.getPoints();
    for(int i = 0; i < nodes.size(); i++)
    {

      JungNode node = nodes.get(i);

      Object o = node.getMetaData("layoutCenterKey");

      // a node marked as center swaps its point with the last point
      if(o != null)
      {
        // The swap changes the list itself, so later nodes see the new order, and a marked last
        // node swaps with itself.
        Point2D t = points.get(i);
        Point2D p = points.get(points.size() - 1);

        points.set(i, p);
        points.set((points.size() - 1), t);

      }
      toReturn.put(nodes.get(i), points.get(i));

    }

    return toReturn;
  }


  /**
   * Moves each Point2D object in place and returns the same map, so any other map that holds these
   * objects sees the move too.
   */
  public final static HashMap<JungNode, Point2D> shift(double x, double y, HashMap<JungNode, Point2D> map)
  {
    for(JungNode n : map.keySet())
    {
      Point2D p = map.get(n);
      p.setLocation(p.getX() + x, p.getY() + y);
    }
    return map;
  }


  /**
   * Copies every point into a new java.awt.Point, and the int casts truncate toward zero, e.g.
   * (2.7, -1.5) becomes (2, -1).
   */
  public final static HashMap<JungNode, Point2D> clone(HashMap<JungNode, Point2D> map)
  {
    HashMap<JungNode, Point2D> toReturn = new HashMap<JungNode, Point2D>();
    for(JungNode n : map.keySet())
    {
      Point2D p1 = map.get(n);
      Point2D p2 = new Point((int) p1.getX(), (int) p1.getY());
      toReturn.put(n, p2);
    }
    return toReturn;
  }


  private static final HashMap<JungNode, Point2D> mapSegmentPoints(JungSegmentLayout layout)
  {
    // calculate must run before getNodePointMap; the map returned is the one the layout builds.
    layout.calculate();
    return layout.getNodePointMap();
  }


  /**
   * setNodes and map must run in this order before the cells are read. Nodes the layout gives no
   * cell are left out of the result.
   */
  private static final HashMap<JungNode, Point2D> mapGridPoints(Dimension dimension, JungGridLayout layout, ArrayList<JungNode> nodes)
  {
    layout.setNodes(nodes);
    layout.map();
    int cols = layout.getCols();
    int rows = layout.getRows();
    int width = dimension.width;
    int height = dimension.height;
    JungGridCell c;

    HashMap<JungNode, Point2D> toReturn = new HashMap<JungNode, Point2D>();

    for(JungNode n : nodes)
    {
      c = layout.getCell(n);
      if(c != null)
      {
        Point2D p = new Point(getX(cols, c.getCol(), width), getY(rows, c.getRow(), height));
        toReturn.put(n, p);
      }
    }
    return toReturn;
  }


  private static final HashMap<JungNode, Point2D> getStaticPoints(ArrayList<JungNode> nodes)
  {
    HashMap<JungNode, Point2D> toReturn = new HashMap<JungNode, Point2D>();
    for(JungNode n : nodes)
    {
      // The returned point is the metadata object itself, so shifting the result also moves the
      // stored position.
      Object o = n.getMetaData("pointKey");
      if(o != null && o instanceof Point2D)
      {
        toReturn.put(n, (Point2D) o);
      }
    }
    return toReturn;
  }


  /**
   * width / columns is integer division, so the column width is truncated and zero columns throw
   * ArithmeticException. A non-negative index gives the cell center: width 100, 3 columns gives
   * 33, and index 0 gives 33 - 16.5 = 16.5, then 16. A negative index is not incremented, so -1
   * gives -49.5, then -49.
   */
  private static final int getX(int columns, int index, int width)
  {
    double columnWidth = width / columns;
    if(index >= 0)
    {
      index++;
    }
    double x = (double) index * columnWidth - 0.5 * columnWidth;
    return (int) x;

  }


  /**
   * Same rule as getX on the vertical axis, e.g. height 50, 2 rows gives a row height of 25, and
   * index 1 gives 50 - 12.5 = 37.5, then 37.
   */
  private static final int getY(int rows, int index, int height)
  {
    double rowHeight = height / rows;
    if(index >= 0)
    {
      index++;
    }
    double y = rowHeight * (double) index - 0.5 * rowHeight;
    return (int) y;
  }


  private static final HashMap<JungNode, Point2D> getTreePoints(int orientation, Dimension dimension, ArrayList<JungNode> nodes, ArrayList<JungEdge> edges)
  {
    HashMap<JungNode, Point2D> toReturn = new HashMap<JungNode, Point2D>();
    JungTreeLayout treeLayout = new JungTreeLayout(orientation, nodes, edges);
    int width = dimension.width;
    int height = dimension.height;
    int cols;
    int rows;

    // The n-th cell from nextCell goes to the n-th node in list order, and each cell is scaled by
    // the column and row counts of its own level. A null cell leaves that node out.
    for(JungNode n : nodes)
    {

      JungGridCell c = treeLayout.nextCell();
      if(c != null)
      {
        cols = treeLayout.getColNumber(c);
        rows = treeLayout.getRowNumber(c);

        Point2D p = new Point(getX(cols, c.getCol(), width), getY(rows, c.getRow(), height));

        toReturn.put(n, p);
      }
    }
    return toReturn;

  }


  /**
   * Both branches equal |a - |b||, e.g. a = 5 gives 2 for both b = 3 and b = -3.
   */
  public static double getAbsDiff(double a, double b)
  {
    if(b < 0)
    {
      return Math.abs(a + b);
    }
    else
    {
      return Math.abs(a - b);
    }
  }
}
