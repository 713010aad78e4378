/*
 * Creates two independent handlers of one node each and shows both viewers side by side in a
 * single Swing JFrame. It uses a GridLayout of one row and two columns instead of
 * DefaultJungFrame.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;

import java.awt.GridLayout;

import javax.swing.JFrame;

/**
 * This example shows how to place two handlers together into one JFrame
 */
public class JungExample16
{
  public static void main (final String[] args)
  {
    JungHandler jh01 = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.LINE_LAYOUT);
    jh01.addNode("Peter");

    JungHandler jh02 = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.LINE_LAYOUT);
    jh02.addNode("Paul");

    JFrame frame = new JFrame();
    frame.setLayout(new GridLayout(1, 2));
    // GridLayout fills cells in the order components are added, so jh01 takes the left cell and
    // jh02 the right.
    frame.getContentPane().add(jh01.getViewer());
    frame.getContentPane().add(jh02.getViewer());

    frame.pack();
    frame.setVisible(true);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }
}
