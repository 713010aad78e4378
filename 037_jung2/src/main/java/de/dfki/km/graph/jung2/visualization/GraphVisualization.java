/*
 * Declares graph-wide settings as getter and setter pairs: a type code, a layout manager, a
 * dimension and a background colour.
 */
package de.dfki.km.graph.jung2.visualization;

import de.dfki.km.graph.jung2.visualization.layout.JungLayoutManager;

import java.awt.Color;
import java.awt.Dimension;

public interface GraphVisualization
{

	public abstract int getGraphType();
	
	public abstract JungLayoutManager getLayout();
	
	public abstract Dimension getGraphDimension();
	
	public abstract void setGraphDimension(Dimension graphDimension);
	
	public abstract void setGraphType(int graphType);
	
	public abstract void setLayout(JungLayoutManager layout);

	public abstract void setBackground(Color c);

	public abstract Color getBackground();	
	
}
