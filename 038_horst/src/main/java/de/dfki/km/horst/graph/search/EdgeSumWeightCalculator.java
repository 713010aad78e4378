package de.dfki.km.horst.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.WeightedEdge;
import de.dfki.km.horst.graph.core.CorePath;

import java.util.Set;

/**
 * Calculates Weight
 * 
 * by sum edge weights of each edge in the path.
 * 
 * If an edge is no {@link WeightedEdge} the default weight will be used (0.0f unless set otherwise)
 *
 */
public class EdgeSumWeightCalculator <V extends Vertex, E extends Edge<V>, R extends Entity> extends WeightCalculator<V, E, R>
{
	protected float m_fDefaultWeight = 0.0f;
	
	/**
	 * The result is the parent path weight plus this edge's weight, or plus the default weight
	 * when the edge is not a WeightedEdge. Example: parent 2.5 and edge 0.5 give 3.0.
	 */
	public float calculateWeight(V newEndVertex, E newEndEdge, CorePath<V, E> parentPath)
	{
		return		parentPath.getWeight()
				+
						(newEndEdge instanceof WeightedEdge ?
								((WeightedEdge) newEndEdge).getWeight()
								:
								m_fDefaultWeight
								);
	}

	
	public EdgeSumWeightCalculator<V, E, R> setDefaultWeight( float fDefaultWeight)
	{
		m_fDefaultWeight = fDefaultWeight;
		
		return this;
	}
	
	
	public float getDefaultWeight()
	{
		return m_fDefaultWeight;
	}

	
	/**
	 * Never filters, so every candidate is accepted.
	 */
	@Override
	public boolean filterResult(R potentialResult, Set<R> currentResults)
	{
		return false;
	}
}
