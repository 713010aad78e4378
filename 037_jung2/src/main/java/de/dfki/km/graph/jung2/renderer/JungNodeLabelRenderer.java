/*
 * Configures the label component for each vertex from its node's label visualization. When line
 * breaking is on, the text is replaced by a wrapped label from the LabelInfo cache that the size
 * and aspect ratio transformers also fill.
 */
package de.dfki.km.graph.jung2.renderer;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationManager;
import de.dfki.km.graph.jung2.util.LabelInfo;
import de.dfki.km.graph.jung2.visualization.LabelVisualization;
import de.dfki.km.graph.jung2.visualization.NodeVisualization;

import edu.uci.ics.jung.visualization.renderers.DefaultVertexLabelRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;

public class JungNodeLabelRenderer extends DefaultVertexLabelRenderer
{
	private static final long	serialVersionUID	= 1L;

	private final JungVisualizationManager	m_Manager;

	public JungNodeLabelRenderer (JungHandler handler)
	{
		super (Color.RED);
		m_Manager = handler.getVisualizationManager ();
	}

	@Override
	public <V> Component getVertexLabelRendererComponent (JComponent vv, Object value, Font font, boolean isSelected, V vertex)
	{
		// Vertices that are not JungNode objects get the component back without any property being
		// reset.
		if (vertex instanceof JungNode)
		{
			JungNode node = (JungNode) vertex;
			NodeVisualization nv = m_Manager.getNodeVisualization (node);
			LabelVisualization lv = nv.getLabelVisualization ();
			if (lv.isLineBreak ())
			{
				// the wrapped label is computed once and cached in the manager
				LabelInfo info = m_Manager.getLabelInfo (node);
				if (info == null)
				{
					// The wrapped text is built from the node's metadata under the label key, not
					// from the value argument. cal() runs before the object is stored, so later
					// readers of the cache get a computed instance.
					String label = node.getMetaData (nv.getLabelKey ());
					info = new LabelInfo (label, lv);
					info.cal ();
					m_Manager.setLabelInfo (node, info);
				}
				setValue (info.getPrintLabel());
			}
			else setValue (value);
			setFont (lv.getFont ());
			setIcon (lv.getIcon ());
			setBorder (lv.getBorder ());
			setForeground (lv.getForeground ());
			setOpaque (lv.getOpaque());
			if (lv.isSuperBackground ()) setBackground (vv.getBackground ());
			else setBackground (lv.getBackground ());
		}
		return this;
	}
}
