/*
 * Draws a directed two-node graph in a 500 by 500 circle layout. Its single edge, from Apple to
 * Windows, is painted with a custom dashed stroke supplied through the default edge visualization.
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

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Stroke;

public class JungExample19 {

	public static void main(String[] args) throws Exception {

		Dimension d = new Dimension(500, 500);

		JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.JUNG_CIRCLE_LAYOUT, d);
		JungNode apple = jh.addNode("Apple");
		JungNode windows = jh.addNode("Windows");

		// BasicStroke reads the array as alternating drawn and skipped lengths, so each repeat is
		// a 30-unit dash, a 10-unit gap, a 10-unit dash and a 10-unit gap, 60 units in all.
		float[] dashPattern = new float[4];
		dashPattern[0] = 30f;
		dashPattern[1] = 10f;
		dashPattern[2] = 10f;
		dashPattern[3] = 10f;

		// The stroke has width 1, flat line ends and mitered joins with a miter limit of 10. A
		// dash phase of 0 makes the pattern begin with the long 30-unit dash.
		Stroke stroke = new BasicStroke(1f,
				BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER,
				10.0f,
				dashPattern,
				0.0f);

		jh.addEdge(apple, windows);
		DefaultEdgeVisualization dev = new DefaultEdgeVisualization();
		dev.getShapeVisualization().setStroke(stroke);

		// The stroke is registered as the manager's default edge visualization rather than for one
		// edge, and the single edge here is not given a visualization of its own.
		jh.getVisualizationManager().setDefaultEdgeVisualization(dev);

		DefaultNodeVisualization dnp001 = new DefaultNodeVisualization();
		dnp001.getFormat().setForeground(Color.BLACK);
		dnp001.setIcon(JungLayeredIcon.getInstance("resource/image/Linux.png"));
		DefaultNodeVisualization dnp002 = new DefaultNodeVisualization();
		dnp002.getFormat().setForeground(Color.BLACK);
		dnp002.setIcon(JungLayeredIcon.getInstance("resource/image/Apple.png"));
		DefaultNodeVisualization dnp003 = new DefaultNodeVisualization();
		dnp003.getFormat().setForeground(Color.BLACK);
		dnp003.setIcon(JungLayeredIcon.getInstance("resource/image/Windows.png"));

		DefaultNodeVisualization dnp01 = new DefaultNodeVisualization();
		dnp01.getFormat().setForeground(Color.BLACK);
		dnp01.setIcon(JungLayeredIcon.getInstance("resource/image/person_a_small.png"));
		DefaultNodeVisualization dnp02 = new DefaultNodeVisualization();
		dnp02.getFormat().setForeground(Color.BLACK);
		dnp02.setIcon(JungLayeredIcon.getInstance("resource/image/person_b_small.png"));

		DefaultJungFrame.getInstance(jh);
	}
}
