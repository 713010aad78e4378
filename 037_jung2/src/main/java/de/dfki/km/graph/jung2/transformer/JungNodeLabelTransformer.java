/*
 * Supplies a node's label text from its metadata, under the key named by its visualization.
 */
package de.dfki.km.graph.jung2.transformer;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationManager;

import org.apache.commons.collections15.Transformer;

public class JungNodeLabelTransformer implements Transformer<JungNode, String>
{
	private final JungVisualizationManager	m_Manager;

	public JungNodeLabelTransformer (JungHandler handler)
	{
		m_Manager = handler.getVisualizationManager ();
	}

	public String transform (JungNode v)
	{
		// Only the raw text is returned; wrapping for line-broken labels is done in the node label
		// renderer.
		String key = m_Manager.getNodeVisualization (v).getLabelKey ();
		// A missing key gives null.
		return v.getMetaData (key);
	}
}
