/*
 * Builds a star of five nodes around F on a 500 by 500 radial layout split into two halves. All
 * nodes are styled through the default visualization with a small label icon, and the frame is
 * then opened. The same Dimension object sizes both the handler and the JungRadialLayout. The
 * layout is built only after the nodes and edges exist, given its segments, segment assignments
 * and centre node, and then installed with setLayout.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.util.JungLayeredIcon;
import de.dfki.km.graph.jung2.visualization.NodeVisualization;
import de.dfki.km.graph.jung2.visualization.layout.JungCircleSegment;
import de.dfki.km.graph.jung2.visualization.layout.JungRadialLayout;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Color;
import java.awt.Dimension;

public class JungExample12
{
  public static void main (final String[] args) throws Exception
  {
    Dimension d = new Dimension(500, 500);
    JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.RADIAL_LAYOUT, d);

    JungNode n1 = jh.addNode("C");
    JungNode n2 = jh.addNode("A");
    JungNode n3 = jh.addNode("B");
    JungNode n4 = jh.addNode("D");
    JungNode n5 = jh.addNode("E");
    JungNode n6 = jh.addNode("F");

    jh.addEdge(n6, n1);
    jh.addEdge(n6, n2);
    jh.addEdge(n6, n3);
    jh.addEdge(n6, n4);
    jh.addEdge(n6, n5);

    JungRadialLayout layout = new JungRadialLayout(d);

    JungCircleSegment s1 = new JungCircleSegment(0.0, 180.0);
    JungCircleSegment s2 = new JungCircleSegment(180.0, 360.0);
    layout.addSegment(s1);
    layout.addSegment(s2);

    // C, A and B go to the 0.0 to 180.0 half, and D and E to the 180.0 to 360.0 half. F gets no
    // segment and is made the centre instead.
    layout.setSegment(n1, s1);
    layout.setSegment(n2, s1);
    layout.setSegment(n3, s1);

    layout.setSegment(n4, s2);
    layout.setSegment(n5, s2);

    layout.setCenter(n6);

    layout.setSortSegments(true);

    jh.getVisualizationManager().getGraphVisualization().setLayout(layout);

    // Default style for all nodes
    NodeVisualization nv = jh.getVisualizationManager().getDefaultNodeVisualization();

    nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv.setLabelFit(true);
    nv.getShapeVisualization().setShapeType(SHAPE.ROUNDED_RECTANGLE);
    nv.getShapeVisualization().setFillPaint(Color.RED);
    nv.getShapeVisualization().setDrawPaint(Color.BLACK);
    // Unlike the shape settings, the icon is set on the label visualization, not on the node
    // visualization itself.
    nv.getLabelVisualization().setIcon(JungLayeredIcon.getInstance("resource/image/plaster-16x16.png"));

    DefaultJungFrame.getInstance(jh, new IndiGraphMouseAction01());
  }
}
