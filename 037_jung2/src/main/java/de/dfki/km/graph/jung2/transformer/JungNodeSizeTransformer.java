/*
 * Gives the node size used by the shape factory. Label-fitted nodes get the LabelInfo size when
 * one was computed; otherwise the width from the node's shape visualization is used.
 */
package de.dfki.km.graph.jung2.transformer;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationManager;
import de.dfki.km.graph.jung2.util.LabelInfo;
import de.dfki.km.graph.jung2.visualization.NodeVisualization;

import java.awt.font.FontRenderContext;

import org.apache.commons.collections15.Transformer;

public class JungNodeSizeTransformer implements Transformer<JungNode, Integer>
{
	/**
	 * A shared render context with an identity transform, and with both antialiasing and
	 * fractional metrics off.
	 */
	public static FontRenderContext	frc	= new FontRenderContext (null, false, false);

	private final JungVisualizationManager	m_Manager;

	public JungNodeSizeTransformer (JungHandler handler)
	{
		m_Manager = handler.getVisualizationManager ();
	}

	public Integer transform (JungNode node)
	{
		NodeVisualization nv = m_Manager.getNodeVisualization (node);
		if (nv.getLabelFit ())
		{
			LabelInfo info = m_Manager.getLabelInfo (node);
			if (info == null)
			{
				String label = node.getMetaData (nv.getLabelKey ());
				info = new LabelInfo (label, m_Manager.getNodeVisualization (node).getLabelVisualization ());
				info.cal ();
				m_Manager.setLabelInfo (node, info);
			}
			// Sizes of -1 or less fall back to the shape width, but a computed size of 0 is
			// returned as is.
			if (info.getSize () > -1) return info.getSize ();
		}
		return nv.getShapeVisualization ().getWidth ();
	}
}
