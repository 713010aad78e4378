/*
 * Supplies the fill color of a node shape from the node's shape visualization.
 */
package de.dfki.km.graph.jung2.transformer;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationManager;

import java.awt.Paint;

import org.apache.commons.collections15.Transformer;

public class JungNodeFillPaintTransfomer implements Transformer<JungNode, Paint>
{
	private final JungVisualizationManager	m_Manager;

	public JungNodeFillPaintTransfomer (JungHandler handler)
	{
		m_Manager = handler.getVisualizationManager ();
	}

	public Paint transform (JungNode node)
	{
		// Fill and outline come from the same shape visualization object but from separate fields.
		return m_Manager.getNodeVisualization (node).getShapeVisualization ().getFillColor ();
	}
}
