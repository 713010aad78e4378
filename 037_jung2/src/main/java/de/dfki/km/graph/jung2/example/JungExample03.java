/*
 * Builds a directed sparse graph of six numbered nodes under the shape layout, gives the first
 * three nodes visualizations that each carry a layered icon, and opens the default frame.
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

import java.awt.Color;

public class JungExample03
{

	public static void main( String args[] )
	{

		// icon within vertex

		JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.SHAPE_LAYOUT);
		JungNode a = jh.addNode("1");
		JungNode b = jh.addNode("2");
		JungNode c = jh.addNode("3");
		// The last three nodes are not kept in variables and receive no override, so they use the
		// manager's default visualization.
		jh.addNode("4");
		jh.addNode("5");
		jh.addNode("6");

		DefaultNodeVisualization dnp01 = new DefaultNodeVisualization();
		dnp01.getFormat().setForeground(Color.BLACK);
		// The three node visualizations share black label text and differ only in the image loaded
		// through JungLayeredIcon.getInstance.
		dnp01.setIcon(JungLayeredIcon.getInstance("resource/image/girl-8-48x48.png"));

		DefaultNodeVisualization dnp02 = new DefaultNodeVisualization();
		dnp02.getFormat().setForeground(Color.BLACK);
		dnp02.setIcon(JungLayeredIcon.getInstance("resource/image/girl-2-48x48.png"));

		DefaultNodeVisualization dnp03 = new DefaultNodeVisualization();
		dnp03.getFormat().setForeground(Color.BLACK);
		dnp03.setIcon(JungLayeredIcon.getInstance("resource/image/girl-4-48x48.png"));

		// icon within label

		DefaultEdgeVisualization dev01 = new DefaultEdgeVisualization();
		// For edges the icon is attached to the label visualization rather than to the edge shape.
		dev01.getLabelVisualization().setIcon(JungLayeredIcon.getInstance("resource/image/Uhh-48x48.png"));
		dev01.getShapeVisualization().setFillPaint(null);

		DefaultEdgeVisualization dev02 = new DefaultEdgeVisualization();
		dev02.getLabelVisualization().setIcon(JungLayeredIcon.getInstance("resource/image/happy-48x48.png"));

		// apply vertex properties

		jh.getVisualizationManager().setNodeVisualization(dnp01, a);
		jh.getVisualizationManager().setNodeVisualization(dnp02, b);
		jh.getVisualizationManager().setNodeVisualization(dnp03, c);

		// show frame

		DefaultJungFrame.getInstance(jh);
	}
}
