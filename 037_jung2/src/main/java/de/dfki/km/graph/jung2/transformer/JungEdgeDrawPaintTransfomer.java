/*
 * Supplies the line color of an edge, read on each call from the edge's shape visualization.
 */
package de.dfki.km.graph.jung2.transformer;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungVisualizationManager;

import java.awt.Paint;

import org.apache.commons.collections15.Transformer;

public class JungEdgeDrawPaintTransfomer implements Transformer<JungEdge, Paint>
{
	private final JungVisualizationManager	m_Manager;

	public JungEdgeDrawPaintTransfomer (JungHandler handler)
	{
		m_Manager = handler.getVisualizationManager ();
	}

	public Paint transform (JungEdge edge)
	{
		// The draw color and the fill color are separate fields of the shape visualization and are
		// served by separate transformers.
		return m_Manager.getEdgeVisualization (edge).getShapeVisualization ().getDrawColor ();
	}
}
