/*
 * Splits a circle into two halves with a segment layout, assigns five unconnected nodes to them,
 * and styles all nodes through the default node visualization before opening the frame. The
 * segment layout is sized from the graph visualization's dimension and given both segments. It
 * replaces the handler's layout before any node is added. Each node is then mapped to a segment
 * with setSegment, using the node object returned by addNode.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.visualization.NodeVisualization;
import de.dfki.km.graph.jung2.visualization.layout.JungCircleSegment;
import de.dfki.km.graph.jung2.visualization.layout.JungSegmentLayout;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Color;

/**
 * This example shows how to set a style for all nodes of handler jh
 */
public class JungExample11
{
  public static void main (final String[] args) throws Exception
  {
    JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.SEGMENT_LAYOUT);

    // s1 covers 0.0 to 180.0 and s2 covers 180.0 to 360.0, splitting the range 0 to 360 into two
    // equal halves that meet at 180.
    JungCircleSegment s1 = new JungCircleSegment(0.0, 180.0);
    JungCircleSegment s2 = new JungCircleSegment(180.0, 360.0);

    JungSegmentLayout layout = new JungSegmentLayout(jh.getVisualizationManager().getGraphVisualization()
        .getGraphDimension());
    layout.addSegment(s1);
    layout.addSegment(s2);
    jh.getVisualizationManager().getGraphVisualization().setLayout(layout);

    JungNode n1 = jh.addNode("Peter");
    JungNode n2 = jh.addNode("Paul");
    JungNode n3 = jh.addNode("Mary");
    JungNode n4 = jh.addNode("Jane");
    JungNode n5 = jh.addNode("Dieter");

    // Peter, Paul and Dieter go to s1, and Mary and Jane to s2, so the first half holds three
    // nodes and the second holds two.
    layout.setSegment(n1, s1);
    layout.setSegment(n2, s1);
    layout.setSegment(n5, s1);

    layout.setSegment(n3, s2);
    layout.setSegment(n4, s2);

    // Default style for all nodes
    NodeVisualization nv = jh.getVisualizationManager().getDefaultNodeVisualization();

    nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv.setLabelFit(true);
    nv.getShapeVisualization().setShapeType(SHAPE.ROUNDED_RECTANGLE);
    nv.getShapeVisualization().setFillPaint(Color.RED);
    nv.getShapeVisualization().setDrawPaint(Color.BLACK);

    DefaultJungFrame.getInstance(jh, new IndiGraphMouseAction01());
  }
}
