/*
 * Chooses the arrowhead shape for an edge by whether the graph holding it marks that edge as
 * directed.
 */
package de.dfki.km.graph.jung2.transformer;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungNode;

import edu.uci.ics.jung.graph.util.Context;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.util.EdgeType;
import edu.uci.ics.jung.visualization.decorators.DirectionalEdgeArrowTransformer;

import java.awt.Shape;

public class JungEdgeArrowTransformer extends DirectionalEdgeArrowTransformer<JungNode, JungEdge>
{
	public JungEdgeArrowTransformer ()
	{
		// These are arrow length 10, width 8 and notch depth 4; the parent builds both its
		// directed and undirected arrow shapes from them.
		super (10, 8, 4);
	}

	public Shape transform (Context<Graph<JungNode, JungEdge>, JungEdge> context)
	{
		if (context.graph.getEdgeType (context.element) == EdgeType.DIRECTED) return directed_arrow;
		return undirected_arrow;
	}
}
