/*
 * Opens a 500 by 500 frame holding one node with a long label. The node's look comes from a
 * default node visualization built by a helper: a light-blue rounded rectangle, a centred label
 * with line-break settings, and a small icon.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.explanation.icon.archive.IconArchive;
import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.visualization.NodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Color;
import java.awt.Dimension;

public class JungNode20 {

	public static void main(String[] args) throws Exception {

		Dimension d = new Dimension(500, 500);

		JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.JUNG_CIRCLE_LAYOUT, d);

		jh.addNode("Middle phalanx of right index finger");
		jh.getVisualizationManager().setDefaultNodeVisualization(getNodeVisualizationPathConcept());

		DefaultJungFrame.getInstance(jh);
	}

	/**
	 * Builds a new visualization on each call. It sets label fit, font size 12, a centred label
	 * with line breaks at line length 12, a rounded rectangle filled with RGB 190, 210, 255, and
	 * an icon looked up by name in IconArchive.
	 */
	private static final NodeVisualization getNodeVisualizationPathConcept() {
		NodeVisualization nv = new DefaultNodeVisualization();
		nv.setLabelFit(true);
		nv.getLabelVisualization().setFontSize(12);
		nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
		nv.getShapeVisualization().setShapeType(SHAPE.ROUNDED_RECTANGLE);
		nv.getShapeVisualization().setFillPaint(new Color(190, 210, 255));
		nv.getLabelVisualization().setLineBreak(true);
		nv.getLabelVisualization().setLineLength(12);
		nv.getLabelVisualization().setIcon(IconArchive.getIcon("blood-16x16.png"));
		return nv;
	}
}
