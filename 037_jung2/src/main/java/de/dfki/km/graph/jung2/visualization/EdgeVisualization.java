/*
 * Declares an edge's changeable label key, together with read-only access to its shape-settings
 * and label-settings objects.
 */
package de.dfki.km.graph.jung2.visualization;

public interface EdgeVisualization
{	
	public abstract String getLabelKey();

	public abstract EdgeShapeVisualization getShapeVisualization();
	
	public abstract EdgeLabelVisualization getLabelVisualization();

	public abstract void setLabelKey(String labelKey);
	
}
