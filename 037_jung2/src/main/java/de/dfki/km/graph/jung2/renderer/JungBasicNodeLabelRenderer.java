package de.dfki.km.graph.jung2.renderer;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.visualization.NodeLabelVisualization;

import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.visualization.RenderContext;
import edu.uci.ics.jung.visualization.renderers.BasicVertexLabelRenderer;

/**
 * Draws a node label at the position that the node's own label visualization asks for; nodes
 * without one keep the position of the renderer (the default node visualization's).
 */
public class JungBasicNodeLabelRenderer extends BasicVertexLabelRenderer<JungNode, JungEdge> {

	private final JungHandler m_Handler;
	/**
	 * The position used for nodes whose label visualization gives none; setPosition keeps it in
	 * step.
	 */
	private Position m_DefaultPosition;

	public JungBasicNodeLabelRenderer(JungHandler handler) {
		m_Handler = handler;
		m_DefaultPosition = getPosition();
	}

	@Override
	public void setPosition(Position position) {
		super.setPosition(position);
		m_DefaultPosition = position;
	}

	@Override
	public void labelVertex(RenderContext<JungNode, JungEdge> rc, Layout<JungNode, JungEdge> layout, JungNode node, String label) {
		NodeLabelVisualization nlv = m_Handler.getVisualizationManager().getNodeVisualization(node).getLabelVisualization();
		// position is the superclass field that labelVertex reads, so it is set for every node
		// before drawing; m_DefaultPosition keeps the renderer's own value from being lost.
		position = (nlv != null && nlv.getPosition() != null) ? nlv.getPosition() : m_DefaultPosition;
		super.labelVertex(rc, layout, node, label);
	}
}
