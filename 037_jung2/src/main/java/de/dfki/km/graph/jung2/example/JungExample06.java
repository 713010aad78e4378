/*
 * Sets up the same four-node, six-edge directed graph on a grid layout, styles each node with its
 * own icon, and gives one edge a separate edge visualization. The edge returned by addEdge is kept
 * so it can later be passed to setEdgeVisualization. The other return values are dropped because
 * those edges get no special styling. Visualizations are built and registered with the handler's
 * visualization manager before the frame is opened.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.util.JungLayeredIcon;
import de.dfki.km.graph.jung2.visualization.DefaultEdgeVisualization;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import java.awt.Color;

public class JungExample06
{
  public static void main (final String[] args) throws Exception
  {
    JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.GRID_LAYOUT);

    JungNode jane = jh.addNode("Jane");
    JungNode scully = jh.addNode("Scully");
    JungNode mary = jh.addNode("Mary");
    JungNode paul = jh.addNode("Paul");

    // Only this edge's return value is kept, since it is the one edge that receives the
    // QUAD-shaped visualization below.
    JungEdge janeToMary = jh.addEdge(jane, mary);
    jh.addEdge(paul, jane);
    jh.addEdge(paul, scully);
    jh.addEdge(paul, mary);
    jh.addEdge(scully, mary);
    jh.addEdge(scully, jane);

    // Configuration of nodes

    DefaultNodeVisualization dnp01 = new DefaultNodeVisualization();
    dnp01.getFormat().setForeground(Color.BLACK);
    dnp01.setIcon(JungLayeredIcon.getInstance("resource/image/girl-8-48x48.png"));

    DefaultNodeVisualization dnp02 = new DefaultNodeVisualization();
    dnp02.getFormat().setForeground(Color.BLACK);
    dnp02.setIcon(JungLayeredIcon.getInstance("resource/image/girl-2-48x48.png"));

    DefaultNodeVisualization dnp03 = new DefaultNodeVisualization();
    dnp03.getFormat().setForeground(Color.BLACK);
    dnp03.setIcon(JungLayeredIcon.getInstance("resource/image/girl-4-48x48.png"));

    DefaultNodeVisualization dnp04 = new DefaultNodeVisualization();
    dnp04.getFormat().setForeground(Color.BLACK);
    dnp04.setIcon(JungLayeredIcon.getInstance("resource/image/Uhh-48x48.png"));

    DefaultEdgeVisualization dev01 = new DefaultEdgeVisualization();
    // The shape type is set on the shape part of the edge visualization, and it reaches only the
    // edges this visualization is registered for.
    dev01.getShapeVisualization().setShapeType(SHAPE.QUAD);

    jh.getVisualizationManager().setNodeVisualization(dnp01, jane);
    jh.getVisualizationManager().setNodeVisualization(dnp02, scully);
    jh.getVisualizationManager().setNodeVisualization(dnp03, mary);
    jh.getVisualizationManager().setNodeVisualization(dnp04, paul);

    // The remaining five edges have no call like this one.
    jh.getVisualizationManager().setEdgeVisualization(dev01, janeToMary);

    DefaultJungFrame.getInstance(jh);
  }

}
