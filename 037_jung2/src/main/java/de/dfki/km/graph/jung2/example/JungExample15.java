/*
 * Builds a two-level tree on the JUNG_ISOM_LAYOUT. Center links to A through E and to Peter, and A
 * through E each link to one person node. All nodes get a red default style, while a second, green
 * visualization is bound to Center and A through E. The two visualizations differ only in fill
 * paint.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.visualization.NodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Color;

public class JungExample15
{
  public static void main (final String[] args) throws Exception
  {
    JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.JUNG_ISOM_LAYOUT);

    JungNode n1 = jh.addNode("Center");

    JungNode n2 = jh.addNode("A");
    JungNode n3 = jh.addNode("B");
    JungNode n4 = jh.addNode("C");
    JungNode n5 = jh.addNode("D");
    JungNode n6 = jh.addNode("E");

    JungNode n7 = jh.addNode("Peter");
    JungNode n8 = jh.addNode("Paul");
    JungNode n9 = jh.addNode("Mary");
    JungNode n10 = jh.addNode("Jane");
    JungNode n11 = jh.addNode("Dieter");
    JungNode n12 = jh.addNode("Persons");

    // Center has six outgoing edges, five to A through E and one straight to Peter, so Peter sits
    // on the first level beside the letters.
    jh.addEdge(n1, n2);
    jh.addEdge(n1, n3);
    jh.addEdge(n1, n4);
    jh.addEdge(n1, n5);
    jh.addEdge(n1, n6);
    jh.addEdge(n1, n7);

    // Each letter node has one edge to a person node: A to Paul, B to Mary, C to Jane, D to Dieter
    // and E to Persons.
    jh.addEdge(n2, n8);
    jh.addEdge(n3, n9);
    jh.addEdge(n4, n10);
    jh.addEdge(n5, n11);
    jh.addEdge(n6, n12);

    NodeVisualization nv = jh.getVisualizationManager().getDefaultNodeVisualization();

    nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv.setLabelFit(true);
    nv.getShapeVisualization().setShapeType(SHAPE.ROUNDED_RECTANGLE);
    nv.getShapeVisualization().setFillPaint(Color.RED);
    nv.getShapeVisualization().setDrawPaint(Color.BLACK);

    NodeVisualization nv2 = new DefaultNodeVisualization();
    nv2.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv2.setLabelFit(true);
    nv2.getShapeVisualization().setShapeType(SHAPE.ROUNDED_RECTANGLE);
    nv2.getShapeVisualization().setFillPaint(Color.GREEN);
    nv2.getShapeVisualization().setDrawPaint(Color.BLACK);

    // The one nv2 instance is registered for six nodes. Peter, Paul, Mary, Jane, Dieter and
    // Persons get no such call and stay with the red default.
    jh.getVisualizationManager().setNodeVisualization(nv2, n1);
    jh.getVisualizationManager().setNodeVisualization(nv2, n2);
    jh.getVisualizationManager().setNodeVisualization(nv2, n3);
    jh.getVisualizationManager().setNodeVisualization(nv2, n4);
    jh.getVisualizationManager().setNodeVisualization(nv2, n5);
    jh.getVisualizationManager().setNodeVisualization(nv2, n6);

    DefaultJungFrame.getInstance(jh, new IndiGraphMouseAction01());
  }
}
