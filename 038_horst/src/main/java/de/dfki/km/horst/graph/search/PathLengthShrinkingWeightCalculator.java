package de.dfki.km.horst.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.WeightedEdge;
import de.dfki.km.horst.graph.core.CorePath;

import java.util.HashSet;
import java.util.Set;

/**
 * This class calculates the weight based on the sum of the edge weights plus a penalty for each edge. If the weight of an edge
 * is {@link Float#MAX_VALUE}, the resulting weight is {@link Float#MAX_VALUE}. Vertices to filter also get the weight
 * {@link Float#MAX_VALUE}.
 *
 */

public class PathLengthShrinkingWeightCalculator<V extends Vertex, E extends Edge<V>> extends ShrinkingWeightCalculator<V,E>
{
	protected Set<Vertex> m_vertices2filter;
	protected float m_fPenalty = 0.3f;
	
	
	
	public float getPenalty()
	{
		return m_fPenalty;
	}

	
	public PathLengthShrinkingWeightCalculator<V, E> setPenalty( float penalty)
	{
		m_fPenalty = penalty;
		return this;
	}

	public PathLengthShrinkingWeightCalculator()
	{
		m_vertices2filter = new HashSet<Vertex>();	
	}

	public PathLengthShrinkingWeightCalculator(Set<Vertex> vertices2filter)
	{
		m_vertices2filter = vertices2filter;	
	}
	
	@Override
	public float calculateWeight( V newEndVertex, E newEndEdge, CorePath<V, E> parentPath)
	{
		// A vertex in the filter set makes the path Float.MAX_VALUE regardless of the weight of
		// its parent path.
		if (m_vertices2filter.contains( newEndVertex))
			return Float.MAX_VALUE;

		if (newEndEdge instanceof WeightedEdge)
		{
			float fWeight4Edge = ((WeightedEdge) newEndEdge).getWeight();
			
			// The MAX_VALUE marker is returned as is, so adding the parent weight and penalty
			// cannot change it.
			if (fWeight4Edge == Float.MAX_VALUE)
				return Float.MAX_VALUE;
			
			// Each edge also adds the penalty, so longer paths cost more. Example: parent 1.0,
			// edge 0.2 and penalty 0.3 give 1.5.
			return parentPath.getWeight() + fWeight4Edge + m_fPenalty;
		} else {
			return parentPath.getWeight() + m_fDefaultWeight + m_fPenalty;
		}
	}

	public Set<Vertex> getVertices2filter() {
		return m_vertices2filter;
	}

	/**
	 * The set is stored as given, so later changes the caller makes to it change what gets
	 * filtered.
	 */
	public void setVertices2filter(Set<Vertex> vertices2filter) {
		this.m_vertices2filter = vertices2filter;
	}
}
