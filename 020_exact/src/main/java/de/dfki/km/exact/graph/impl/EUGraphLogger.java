/*
 * Prints a graph's total weight, then one line per edge showing source, edge and target joined by
 * " ::: ".
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;

public class EUGraphLogger {

  public static void log(EUGraph graph) {
    System.out.println("Weight: " + graph.getWeight());
    for (EUEdge edge : graph.getEdges()) {
      System.out.println(edge.getSource().toString() + " ::: " + edge.toString() + " ::: " + edge.getTarget().toString());
    }
  }
}
