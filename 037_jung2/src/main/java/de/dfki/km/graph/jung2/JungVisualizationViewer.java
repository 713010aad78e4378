/*
 * Subclass of JUNG's VisualizationViewer over JungNode and JungEdge that keeps the Dimension
 * passed to its constructor for getDimension; renderGraph only delegates to the superclass.
 */
package de.dfki.km.graph.jung2;

import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.Dimension;
import java.awt.Graphics2D;

public class JungVisualizationViewer extends
		VisualizationViewer<JungNode, JungEdge>
{

	private static final long serialVersionUID = 1L;

	private Dimension m_Dimension;
	
	public JungVisualizationViewer(Layout<JungNode, JungEdge> p_Layout,Dimension p_Dimension)
	{
		super(p_Layout, p_Dimension);
		// The field is assigned only here, so getDimension returns the object given at
		// construction.
		m_Dimension = p_Dimension;
	}
	
	public Dimension getDimension() {
		return m_Dimension;
	}

	@Override
	public void renderGraph(Graphics2D g) {
		
		super.renderGraph(g);
		
	}
}
