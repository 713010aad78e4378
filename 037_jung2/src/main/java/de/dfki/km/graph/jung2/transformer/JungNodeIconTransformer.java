/*
 * Supplies the icon drawn for a node, taken directly from its node visualization.
 */
package de.dfki.km.graph.jung2.transformer;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationManager;

import javax.swing.Icon;

import org.apache.commons.collections15.Transformer;

public class JungNodeIconTransformer implements Transformer<JungNode, Icon>
{
	private final JungVisualizationManager	m_Manager;

	public JungNodeIconTransformer (JungHandler handler)
	{
		m_Manager = handler.getVisualizationManager ();
	}

	public Icon transform (JungNode node)
	{
		// The same icon also decides the node's outline in JungNodeShapeTransformer, where an
		// ImageIcon's traced outline replaces the geometric shape.
		return m_Manager.getNodeVisualization (node).getIcon ();
	}
}
