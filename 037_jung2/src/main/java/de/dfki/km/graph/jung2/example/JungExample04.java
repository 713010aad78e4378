/*
 * Builds two nodes joined in an undirected sparse graph on a grid layout, styles both with one
 * shared visualization, and opens the default frame with IndiGraphMouseAction00, whose
 * mouseClicked runs moveGraph.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.util.JungLayeredIcon;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;

import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Color;

public class JungExample04
{

	public static void main( String args[] )
	{

		// show label in vertex and line break

		JungHandler jh = new JungHandler(GRAPH.UNDIRECTED_SPARSE_GRAPH, LAYOUT.GRID_LAYOUT);
		
		JungNode a = jh.addNode("Mary Jane Watkins, Spidermans girlfriend");
		JungNode b = jh.addNode("Index Finger");

		jh.addEdge(b, a);
		
		// show drawable label
		
		DefaultNodeVisualization dnp01 = new DefaultNodeVisualization();
		dnp01.getFormat().setForeground(Color.BLACK);
		dnp01.setLabelFit(true);
		// Position.CNTR is JUNG's centre position for vertex labels.
		dnp01.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
		dnp01.getLabelVisualization().setIcon(JungLayeredIcon.getInstance("resource/image/Windows.png"));
		dnp01.getLabelVisualization().setLineBreak(true);
		
		// show blue label
	
		DefaultNodeVisualization dnp02 = new DefaultNodeVisualization();
		dnp02.getFormat().setForeground(Color.BLUE);
		
		// show green label
		
		DefaultNodeVisualization dnp03 = new DefaultNodeVisualization();
		dnp03.getFormat().setForeground(Color.GREEN);
		
		// apply vertex properties
		
		jh.getVisualizationManager().setNodeVisualization(dnp01, a);
		// Both nodes share one instance, so a later change to it shows on both.
		jh.getVisualizationManager().setNodeVisualization(dnp01, b);		

		// show frame
		
		DefaultJungFrame.getInstance(jh,new IndiGraphMouseAction00());
	}
}
