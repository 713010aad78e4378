/*
 * Adds a fixed penalty per step to the edge-sum weight so longer paths cost more, and rejects any
 * extension that ends on a vertex in the filter set.
 */
package de.dfki.km.jade.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.WeightedEdge;
import de.dfki.km.horst.graph.core.CorePath;

import java.util.HashSet;
import java.util.Set;

public class PathLengthShrinkingWeightCalculator<V extends Vertex, E extends Edge<V>> extends ShrinkingWeightCalculator<V, E> 
{
	protected Set<Vertex> m_vertices2filter;
	protected float m_fPenalty = 0.3f;
	
	public float getPenalty() {
		return m_fPenalty;
	}
	public PathLengthShrinkingWeightCalculator<V, E> setPenalty(float penalty) {
		m_fPenalty = penalty;
		return this;
	}
	public PathLengthShrinkingWeightCalculator()
	{
		this.m_vertices2filter = new HashSet<Vertex>();
	}
	public PathLengthShrinkingWeightCalculator(Set<Vertex> vertices2filter)
	{
		// The given set is stored as is, not copied, so later changes to it change which vertices
		// are rejected.
		this.m_vertices2filter = vertices2filter;
	}
	@Override
	public float calculateWeight(V newEndVertex, E newEndEdge, CorePath<V, E> parentPath) 
	{
		// Float.MAX_VALUE is the rejection marker that calculateAndSetWeight turns into false.
		if( m_vertices2filter.contains(newEndVertex) )
			return Float.MAX_VALUE;
		// Example: parent weight 2.0, edge weight 1.0 and penalty 0.3 give 3.3; an unweighted edge
		// with default weight 0 gives 2.3.
		return parentPath.getWeight() + (newEndEdge instanceof WeightedEdge ? ((WeightedEdge)newEndEdge).getWeight() : m_fDefaultWeight)+m_fPenalty;
	}
	public Set<Vertex> getVertices2filter() {
		return m_vertices2filter;
	}
	public void setVertices2filter(Set<Vertex> vertices2filter) 
	{
		this.m_vertices2filter = vertices2filter;
	}
}
