/*
 * Builds a six-node, tree-shaped directed graph on a tree layout whose orientation is set to EAST
 * before any node is added, styles three of the nodes with icons, and opens a frame. The
 * orientation is changed on the layout object the handler's graph visualization already holds,
 * reached through the visualization manager once the handler exists. Nodes and edges go in next,
 * then visualizations are registered, and the frame is opened last.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.util.JungLayeredIcon;
import de.dfki.km.graph.jung2.visualization.DefaultEdgeVisualization;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.ORIENTATION;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import java.awt.Color;

/**
 * This example shows a hierarchical structure with a configured layout orientation.
 */
public class JungExample07
{
  public static void main (final String[] args) throws Exception
  {
    // The layout differs from the other examples.
    JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.TREE_LAYOUT);
    jh.getVisualizationManager().getGraphVisualization().getLayout().setOrientation(ORIENTATION.EAST);

    JungNode jane = jh.addNode("Jane");

    JungNode scully = jh.addNode("Scully");

    JungNode mary = jh.addNode("Mary");
    JungNode paul1 = jh.addNode("Paul1");
    JungNode paul2 = jh.addNode("Paul2");
    JungNode paul3 = jh.addNode("Paul3");

    // Jane is the root: Jane to Scully, Scully to Mary and Paul1, then Mary to Paul2 and Paul1 to
    // Paul3. That gives five edges and three levels below the root.
    jh.addEdge(jane, scully);

    jh.addEdge(scully, mary);
    jh.addEdge(scully, paul1);

    jh.addEdge(mary, paul2);
    jh.addEdge(paul1, paul3);

    // Configuration of nodes

    DefaultNodeVisualization dnp01 = new DefaultNodeVisualization();
    dnp01.getFormat().setForeground(Color.BLACK);
    dnp01.setIcon(JungLayeredIcon.getInstance("temp/girl-8-48x48.png"));

    DefaultNodeVisualization dnp02 = new DefaultNodeVisualization();
    dnp02.getFormat().setForeground(Color.BLACK);
    dnp02.setIcon(JungLayeredIcon.getInstance("temp/girl-2-48x48.png"));

    DefaultNodeVisualization dnp03 = new DefaultNodeVisualization();
    dnp03.getFormat().setForeground(Color.BLACK);
    dnp03.setIcon(JungLayeredIcon.getInstance("temp/girl-4-48x48.png"));

    DefaultNodeVisualization dnp04 = new DefaultNodeVisualization();
    dnp04.getFormat().setForeground(Color.BLACK);
    dnp04.setIcon(JungLayeredIcon.getInstance("temp/Uhh-48x48.png"));

    DefaultEdgeVisualization dev01 = new DefaultEdgeVisualization();
    dev01.getShapeVisualization().setShapeType(SHAPE.QUAD);

    // Only Jane, Scully and Mary are given their own visualization here.
    jh.getVisualizationManager().setNodeVisualization(dnp01, jane);
    jh.getVisualizationManager().setNodeVisualization(dnp02, scully);
    jh.getVisualizationManager().setNodeVisualization(dnp03, mary);

    DefaultJungFrame.getInstance(jh);
  }
}
