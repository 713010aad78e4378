package de.dfki.km.graph.jung2.renderer;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungNode;

import edu.uci.ics.jung.visualization.renderers.BasicVertexRenderer;

/**
 * Draws a node with the shape, paints and icon that the handler's transformers give it.
 */
public class JungBasicNodeRenderer extends BasicVertexRenderer<JungNode, JungEdge> {
}
