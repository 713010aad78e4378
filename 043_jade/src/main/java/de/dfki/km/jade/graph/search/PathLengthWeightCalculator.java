/*
 * Weights a path by its number of steps, since each extension adds 1 to the parent's weight, so a
 * parent of weight 3 yields 4; no result is ever filtered.
 */
package de.dfki.km.jade.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.core.CorePath;

import java.util.Set;

public class PathLengthWeightCalculator <V extends Vertex, E extends Edge<V>, R extends Entity> extends WeightCalculator<V, E, R> 
{

	@Override
	public float calculateWeight(V newEndVertex, E newEndEdge, CorePath<V, E> parentPath) 
	{
		return parentPath.getWeight() + 1;
	}

	@Override
	public boolean filterResult(R potentialResult, Set<R> currentResults) 
	{
		return false;
	}
}
