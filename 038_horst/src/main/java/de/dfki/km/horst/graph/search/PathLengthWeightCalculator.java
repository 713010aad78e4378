/*
 * Weighs a path by its length: each extension adds 1 to the parent's weight, whatever the edge or
 * vertex, and no result is ever filtered.
 */
package de.dfki.km.horst.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.core.CorePath;

import java.util.Set;

/***
 * Calculates a path weight by the length of them
 *
 */
public class PathLengthWeightCalculator <V extends Vertex, E extends Edge<V>, R extends Entity> extends WeightCalculator<V, E, R>
{

	public float calculateWeight(V newEndVertex, E newEndEdge, CorePath<V, E> parentPath)
	{
		// Example: a parent weight of 2 gives 3.
		return parentPath.getWeight() + 1.0f;
	}


	@Override
	public boolean filterResult(R potentialResult, Set<R> currentResults)
	{
		return false;
	}
}
