/*
 * Adds a rotation flag to the shared label settings for labels drawn on edges.
 */
package de.dfki.km.graph.jung2.visualization;

public interface EdgeLabelVisualization extends LabelVisualization 
{
	
	public abstract void setRotateLabel(boolean rotate);
	public abstract boolean isRotateLabel();
	
}
