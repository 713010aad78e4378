/*
 * Extends the shared label settings with a JUNG Renderer.VertexLabel.Position that places the
 * label relative to its vertex.
 */
package de.dfki.km.graph.jung2.visualization;

import edu.uci.ics.jung.visualization.renderers.Renderer;

public interface NodeLabelVisualization extends LabelVisualization
{
	
	public abstract Renderer.VertexLabel.Position getPosition();
	
	public abstract void setPosition(Renderer.VertexLabel.Position position);

}
