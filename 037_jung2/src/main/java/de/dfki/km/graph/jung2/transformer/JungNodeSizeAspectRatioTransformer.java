/*
 * Gives the height-to-width ratio the node shape factory applies. For label-fitted nodes it
 * prefers the ratio computed by LabelInfo; otherwise it uses the shape visualization's ratio.
 */
package de.dfki.km.graph.jung2.transformer;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationManager;
import de.dfki.km.graph.jung2.util.LabelInfo;
import de.dfki.km.graph.jung2.visualization.LabelVisualization;
import de.dfki.km.graph.jung2.visualization.NodeVisualization;

import org.apache.commons.collections15.Transformer;

public class JungNodeSizeAspectRatioTransformer implements Transformer<JungNode, Float>
{

	private final JungVisualizationManager	m_Manager;

	public JungNodeSizeAspectRatioTransformer (JungHandler handler)
	{
		m_Manager = handler.getVisualizationManager ();
	}

	public Float transform (JungNode node)
	{
		NodeVisualization nv = m_Manager.getNodeVisualization (node);
		if (nv.getLabelFit ())
		{
			LabelInfo info = m_Manager.getLabelInfo (node);
			// The LabelInfo is built the same way as in the label renderer and the size
			// transformer, so whichever of them runs first fills the shared cache for the others.
			if (info == null)
			{
				LabelVisualization lv = m_Manager.getNodeVisualization (node).getLabelVisualization ();
				String label = node.getMetaData (nv.getLabelKey ());
				info = new LabelInfo (label, lv);
				info.cal ();
				m_Manager.setLabelInfo (node, info);
			}
			// A ratio of 0 or less counts as unset and falls through to the shape visualization.
			if (info.getAspectRatio () > 0) return info.getAspectRatio ();
		}
		return nv.getShapeVisualization ().getAspectRatio ();
	}
}
