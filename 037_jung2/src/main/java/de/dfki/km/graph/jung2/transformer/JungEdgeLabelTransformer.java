/*
 * Supplies the text of an edge label from the edge's metadata, under the key its visualization
 * names.
 */
package de.dfki.km.graph.jung2.transformer;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungVisualizationManager;
import de.dfki.km.graph.jung2.visualization.EdgeVisualization;

import org.apache.commons.collections15.Transformer;

public class JungEdgeLabelTransformer implements Transformer<JungEdge, String>
{
	private final JungVisualizationManager	m_Manager;

	public JungEdgeLabelTransformer (JungHandler handler)
	{
		m_Manager = handler.getVisualizationManager ();
	}

	public String transform (JungEdge v)
	{
		EdgeVisualization ev = m_Manager.getEdgeVisualization (v);
		String value = v.getMetaData (ev.getLabelKey ());
		// Any non-null metadata value is returned, even an empty string, and the icon check is
		// then skipped.
		if (value != null) return value;
		// a blank label still lets the label icon be drawn
		if (ev.getLabelVisualization ().getIcon () != null) return " ";
		return null;
	}
}
