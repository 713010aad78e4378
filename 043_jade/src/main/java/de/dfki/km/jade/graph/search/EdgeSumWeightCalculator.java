/*
 * Gives a path extension's weight as the parent path's weight plus the new edge's own weight, or
 * plus a configurable default for edges that carry none; no result is ever filtered.
 */
package de.dfki.km.jade.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.WeightedEdge;
import de.dfki.km.horst.graph.core.CorePath;

import java.util.Set;

public class EdgeSumWeightCalculator <V extends Vertex, E extends Edge<V>, R extends Entity> extends WeightCalculator<V, E, R> 
{

	/**
	 * Used for edges that are not WeightedEdge; at the default 0 such a step leaves the weight
	 * unchanged, so a parent of 2.5 stays 2.5.
	 */
	protected float m_fDefaultWeight = 0;
	
	@Override
	public float calculateWeight(V newEndVertex, E newEndEdge, CorePath<V, E> parentPath) 
	{
		return parentPath.getWeight() + (newEndEdge instanceof WeightedEdge ? ((WeightedEdge)newEndEdge).getWeight() : m_fDefaultWeight);
	}

	public EdgeSumWeightCalculator<V, E, R> setDefaultWeight(float fDefaultWeight)
	{
		m_fDefaultWeight = fDefaultWeight;
		return this;
	}
	
	public float getDefaultWeight() 
	{
		return m_fDefaultWeight;
	}

	@Override
	public boolean filterResult(R potentialResult, Set<R> currentResults) 
	{
		return false;
	}

}
