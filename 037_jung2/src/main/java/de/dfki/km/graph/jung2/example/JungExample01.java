/*
 * Builds a three-node chain as a sparse forest with a tree layout, gives each node its own
 * visualization and opens the default frame.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import java.awt.Color;

public class JungExample01
{

	public static void main( String args[] )
	{

		JungHandler jh = new JungHandler(GRAPH.SPARSE_FOREST, LAYOUT.JUNG_TREE_LAYOUT);
		JungNode a = jh.addNode("Peter");
		JungNode b = jh.addNode("Paul");
		JungNode c = jh.addNode("Mary");
		jh.addEdge(a, b);
		jh.addEdge(b, c);

		// show black labels and drawable shapes

		DefaultNodeVisualization dnp01 = new DefaultNodeVisualization();
		dnp01.getFormat().setForeground(Color.BLACK);
		dnp01.getShapeVisualization().setDrawPaint(Color.BLACK);
		dnp01.setLabelFit(true);
		// Rounded rectangle with a black outline, and the shape sized to fit the label.
		dnp01.getShapeVisualization().setShapeType(SHAPE.ROUNDED_RECTANGLE);

		// show blue labels

		DefaultNodeVisualization dnp02 = new DefaultNodeVisualization();
		// Only the label colour changes here; the shape and the fill stay at the defaults of a new
		// DefaultNodeVisualization.
		dnp02.getFormat().setForeground(Color.BLUE);

		// show light gray fill
		
		DefaultNodeVisualization dnp03 = new DefaultNodeVisualization();
		dnp03.getShapeVisualization().setFillPaint(Color.LIGHT_GRAY);
		dnp03.getFormat().setForeground(Color.BLACK);
		dnp03.setLabelFit(true);
		// This uses the same black label and label fitting as the first visualization, but draws a
		// light gray circle.
		dnp03.getShapeVisualization().setShapeType(SHAPE.CIRCLE);

		// apply vertex properties

		jh.getVisualizationManager().setNodeVisualization(dnp01, a);
		jh.getVisualizationManager().setNodeVisualization(dnp02, b);
		jh.getVisualizationManager().setNodeVisualization(dnp03, c);

		// show frame

		DefaultJungFrame.getInstance(jh);
	}
}
