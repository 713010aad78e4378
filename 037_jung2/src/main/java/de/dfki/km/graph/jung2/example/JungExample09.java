/*
 * Builds a directed graph on a tree layout in which one node has edges to three others. Every node
 * is styled through the manager's default node visualization instead of per-node ones. The frame
 * is opened with an IndiGraphMouseAction01 mouse action.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.visualization.NodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Color;

/**
 * This example shows how to set a style for all nodes of handler jh
 */
public class JungExample09
{
  public static void main (final String[] args) throws Exception
  {
    JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.TREE_LAYOUT);

    JungNode n1 = jh.addNode("Peter");
    JungNode n2 = jh.addNode("Paul");
    JungNode n3 = jh.addNode("Mary");
    JungNode n4 = jh.addNode("Jane");

    jh.addEdge(n1, n2);
    jh.addEdge(n1, n3);
    jh.addEdge(n1, n4);

    // Default style for all nodes
    NodeVisualization nv = jh.getVisualizationManager().getDefaultNodeVisualization();

    // The object returned by getDefaultNodeVisualization is modified directly, with no call
    // setting it back on the manager. All five settings are made before the frame is opened.
    nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv.setLabelFit(true);
    nv.getShapeVisualization().setShapeType(SHAPE.ROUNDED_RECTANGLE);
    nv.getShapeVisualization().setFillPaint(Color.RED);
    nv.getShapeVisualization().setDrawPaint(Color.BLACK);

    DefaultJungFrame.getInstance(jh, new IndiGraphMouseAction01());
  }
}
