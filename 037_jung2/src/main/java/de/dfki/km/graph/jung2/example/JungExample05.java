/*
 * Builds a small directed graph of four named nodes and six edges, gives each node its own
 * visualization with a black foreground and an icon, and shows it in a frame. The JungHandler
 * holds all the state. Nodes and edges are added through it first. Per-node visualizations are
 * then registered with its visualization manager. DefaultJungFrame.getInstance is called last,
 * with the finished handler.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.util.JungLayeredIcon;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;

import java.awt.Color;

public class JungExample05
{
  public static void main (final String[] args) throws Exception
  {
    JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.STAR_LAYOUT);

    JungNode jane = jh.addNode("Jane");
    JungNode scully = jh.addNode("Scully");
    JungNode mary = jh.addNode("Mary");
    JungNode paul = jh.addNode("Paul");

    // Paul has an edge to each of the other three nodes, Scully to two and Jane to one, giving six
    // edges in total.
    jh.addEdge(paul, jane);
    jh.addEdge(paul, scully);
    jh.addEdge(paul, mary);

    jh.addEdge(scully, mary);
    jh.addEdge(scully, jane);

    jh.addEdge(jane, mary);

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

    // Each visualization is bound to exactly one node here, so the four nodes can show four
    // different icons.
    jh.getVisualizationManager().setNodeVisualization(dnp01, jane);
    jh.getVisualizationManager().setNodeVisualization(dnp02, scully);
    jh.getVisualizationManager().setNodeVisualization(dnp03, mary);
    jh.getVisualizationManager().setNodeVisualization(dnp04, paul);

    DefaultJungFrame.getInstance(jh);
  }
}
