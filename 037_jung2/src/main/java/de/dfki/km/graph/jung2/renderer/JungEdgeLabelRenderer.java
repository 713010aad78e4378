/*
 * Configures the label component the JUNG viewer paints for each edge, taking every style property
 * from that edge's label visualization held by the visualization manager.
 */
package de.dfki.km.graph.jung2.renderer;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungVisualizationManager;
import de.dfki.km.graph.jung2.visualization.EdgeLabelVisualization;
import de.dfki.km.graph.jung2.visualization.EdgeVisualization;

import edu.uci.ics.jung.visualization.renderers.DefaultEdgeLabelRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;

public class JungEdgeLabelRenderer extends DefaultEdgeLabelRenderer
{
	private static final long	serialVersionUID	= 1L;

	private final JungVisualizationManager	m_Manager;

	public JungEdgeLabelRenderer (JungHandler handler)
	{
		super (Color.RED);
		m_Manager = handler.getVisualizationManager ();
	}

	@Override
	public <E> Component getEdgeLabelRendererComponent (JComponent vv, Object value, Font font, boolean isSelected, E edge)
	{
		// The same component is returned for every edge, so each property below is set on every
		// call; skipping one would carry the previous edge's value over. The viewer's font and
		// selection arguments are not read.
		EdgeVisualization vis = m_Manager.getEdgeVisualization ((JungEdge) edge);
		EdgeLabelVisualization labelVis = vis.getLabelVisualization ();
		setRotateEdgeLabels (labelVis.isRotateLabel ());
		setValue (value);
		setIcon (labelVis.getIcon ());
		setFont (labelVis.getFont ());
		setBorder (labelVis.getBorder ());
		setForeground (labelVis.getForeground ());
		setOpaque (labelVis.getOpaque ());
		if (labelVis.isSuperBackground ()) setBackground (vv.getBackground ());
		else setBackground (labelVis.getBackground ());
		return this;
	}
}
