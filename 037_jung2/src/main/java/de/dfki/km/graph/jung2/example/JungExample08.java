/*
 * Builds a seven-node chain on a line layout, where each node points to the next, styles four
 * nodes with icons, and opens a frame. Nodes are created in chain order, and each returned node is
 * held in its own variable because addEdge takes node objects rather than labels. The handler
 * carries all state, and visualizations are registered with its visualization manager before
 * DefaultJungFrame.getInstance is called with it.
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
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import java.awt.Color;

public class JungExample08
{
  public static void main (final String[] args) throws Exception
  {
    JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.LINE_LAYOUT);

    JungNode jane = jh.addNode("Jane");
    JungNode scully = jh.addNode("Scully");
    JungNode mary = jh.addNode("Mary");
    JungNode paul1 = jh.addNode("Paul");
    // Four nodes carry the same label Paul, and the edges below connect them through the variables
    // paul1 to paul4, not through the label.
    JungNode paul2 = jh.addNode("Paul");
    JungNode paul3 = jh.addNode("Paul");
    JungNode paul4 = jh.addNode("Paul");

    // Six edges join the seven nodes into one path: Jane to Scully to Mary, then on through paul1
    // to paul4.
    jh.addEdge(jane, scully);
    jh.addEdge(scully, mary);
    jh.addEdge(mary, paul1);
    jh.addEdge(paul1, paul2);
    jh.addEdge(paul2, paul3);
    jh.addEdge(paul3, paul4);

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

    jh.getVisualizationManager().setNodeVisualization(dnp01, jane);
    jh.getVisualizationManager().setNodeVisualization(dnp02, scully);
    jh.getVisualizationManager().setNodeVisualization(dnp03, mary);
    // Of the four Paul nodes, only paul1 gets the icon.
    jh.getVisualizationManager().setNodeVisualization(dnp04, paul1);

    DefaultJungFrame.getInstance(jh);
  }

}
