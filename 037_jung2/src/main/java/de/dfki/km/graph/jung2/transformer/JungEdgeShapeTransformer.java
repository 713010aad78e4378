/*
 * Builds the geometric shape of an edge from the shape type code in its visualization. Each known
 * code maps to one of JUNG's edge shapes, and any other code gives a straight line.
 */
package de.dfki.km.graph.jung2.transformer;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationManager;
import de.dfki.km.graph.jung2.visualization.EdgeVisualization;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import edu.uci.ics.jung.graph.util.Context;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.decorators.AbstractEdgeShapeTransformer;
import edu.uci.ics.jung.visualization.decorators.EdgeShape;

import java.awt.Shape;

public class JungEdgeShapeTransformer extends AbstractEdgeShapeTransformer<JungNode, JungEdge>
{
	private final JungVisualizationManager	m_Manager;

	public JungEdgeShapeTransformer (JungHandler handler)
	{
		m_Manager = handler.getVisualizationManager ();
	}

	/**
	 * Of the visualization's settings, only the shape type is read here; a WEDGE edge always gets
	 * a wedge width of 1.
	 */
	public Shape transform (Context<Graph<JungNode, JungEdge>, JungEdge> e)
	{
		// Nothing is cached, so a new shape object is built on every call. The whole context,
		// graph included, is passed on to that shape's transform.
		EdgeVisualization ev = m_Manager.getEdgeVisualization (e.element);
		// shape type code of the edge shape visualization, unknown codes fall back to a straight line
		int type = ev.getShapeVisualization ().getShapeType ();
		// LINE and any unmapped code both give a straight line, so this branch matches the
		// fallback.
		if (type == SHAPE.LINE) return new EdgeShape.Line<JungNode, JungEdge> ().transform (e);
		else if (type == SHAPE.QUAD) return new EdgeShape.QuadCurve<JungNode, JungEdge> ().transform (e);
		else if (type == SHAPE.CUBIC) return new EdgeShape.CubicCurve<JungNode, JungEdge> ().transform (e);
		else if (type == SHAPE.BENT) return new EdgeShape.BentLine<JungNode, JungEdge> ().transform (e);
		else if (type == SHAPE.WEDGE) return new EdgeShape.Wedge<JungNode, JungEdge> (1).transform (e);
		return new EdgeShape.Line<JungNode, JungEdge> ().transform (e);
	}
}
