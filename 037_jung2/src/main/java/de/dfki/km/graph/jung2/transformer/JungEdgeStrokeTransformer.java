/*
 * Supplies the stroke used to draw an edge, taken from the edge's shape visualization.
 */
package de.dfki.km.graph.jung2.transformer;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungVisualizationManager;

import java.awt.Stroke;

import org.apache.commons.collections15.Transformer;

public class JungEdgeStrokeTransformer implements Transformer<JungEdge, Stroke>
{
	private final JungVisualizationManager	m_Manager;

	public JungEdgeStrokeTransformer (JungHandler handler)
	{
		m_Manager = handler.getVisualizationManager ();
	}

	public Stroke transform (JungEdge edge)
	{
		// Whatever the visualization holds, null included, is handed to JUNG unchanged.
		return m_Manager.getEdgeVisualization (edge).getShapeVisualization ().getStroke ();
	}
}
