/*
 * Builds a directed sparse graph of six nodes with two labelled edges, styles the first three
 * nodes and both edges individually, and opens the default frame.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.visualization.DefaultEdgeVisualization;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import java.awt.Color;

public class JungExample02
{

	public static void main( String args[] )
	{

		// access vertices

		JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH);
		JungNode a = jh.addNode("Harry");
		JungNode b = jh.addNode("Peter");
		JungNode c = jh.addNode("Paul");
		JungNode d = jh.addNode("Mary");
		JungNode e = jh.addNode("Hans");
		JungNode f = jh.addNode("Jane");

		// access edges

		JungEdge e1 = jh.addEdge("knows", d, e);
		JungEdge e2 = jh.addEdge("loves", e, f);

		// show color

		DefaultNodeVisualization dnv01 = new DefaultNodeVisualization();
		dnv01.getFormat().setForeground(Color.RED);

		// show label

		DefaultNodeVisualization dnv02 = new DefaultNodeVisualization();
		dnv02.getFormat().setForeground(Color.BLUE);

		// show shape

		DefaultNodeVisualization dnv03 = new DefaultNodeVisualization();
		dnv03.getFormat().setForeground(Color.MAGENTA);
		// vertex shape
		dnv03.getShapeVisualization().setShapeType(SHAPE.STAR);
		// remove outline
		dnv03.getShapeVisualization().setDrawPaint(null);
		// The star keeps only its orange fill, together with the magenta label colour set above.
		dnv03.getShapeVisualization().setFillPaint(Color.ORANGE);

		// show edge color

		DefaultEdgeVisualization dev01 = new DefaultEdgeVisualization();
		dev01.getLabelVisualization().setForeground(Color.GREEN);

		DefaultEdgeVisualization dev02 = new DefaultEdgeVisualization();
		dev02.getLabelVisualization().setForeground(Color.CYAN);
		// Besides its label colour, the second edge visualization sets the paint used to draw the
		// edge shape.
		dev02.getShapeVisualization().setDrawPaint(Color.MAGENTA);

		// apply vertex properties

		jh.getVisualizationManager().setNodeVisualization(dnv01, a);
		jh.getVisualizationManager().setNodeVisualization(dnv02, b);
		jh.getVisualizationManager().setNodeVisualization(dnv03, c);

		// apply edge properties

		jh.getVisualizationManager().setEdgeVisualization(dev01, e1);
		jh.getVisualizationManager().setEdgeVisualization(dev02, e2);

		// show frame

		DefaultJungFrame.getInstance(jh);
	}
}
