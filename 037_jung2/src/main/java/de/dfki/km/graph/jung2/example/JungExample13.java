/*
 * Adds six unconnected nodes to a handler sized 500 by 500. It then swaps in a 3 by 3
 * JungGridLayout in which only the Persons node has an explicit cell, (2, 2), and opens the frame
 * with an IndiGraphMouseAction01 mouse action.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.visualization.layout.JungGridCell;
import de.dfki.km.graph.jung2.visualization.layout.JungGridLayout;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;

import java.awt.Dimension;

public class JungExample13
{
  public static void main (final String[] args) throws Exception
  {
    Dimension d = new Dimension(500, 500);
    JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.GRID_LAYOUT, d);

    jh.addNode("Peter");
    jh.addNode("Paul");
    jh.addNode("Mary");
    jh.addNode("Jane");
    jh.addNode("Dieter");

    // Only this node is kept in a variable, because it is the one passed to setLayoutInfo.
    JungNode n6 = jh.addNode("Persons");

    JungGridLayout layout = new JungGridLayout(3, 3);
    layout.setLayoutInfo(n6, new JungGridCell(2, 2));
    jh.getVisualizationManager().getGraphVisualization().setLayout(layout);

    DefaultJungFrame.getInstance(jh, new IndiGraphMouseAction01());

  }
}
