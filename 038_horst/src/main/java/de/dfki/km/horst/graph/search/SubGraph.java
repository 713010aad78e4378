/*
 * Weighted hierarchical graph assembled from paths, added singly, in bulk or from another
 * subgraph; ShrinkingWeightCalculator counts getPaths for its Levenshtein filtering.
 */
package de.dfki.km.horst.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.HierarchicalGraph;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.WeightedEntity;
import de.dfki.km.horst.graph.core.CorePath;

import java.util.Collection;
import java.util.List;

/***
 * 
 * Weighted graph which is built from paths
 *
 */

public interface SubGraph<V extends Vertex, E extends Edge<V>> extends HierarchicalGraph<V, E>, WeightedEntity
{
	public void addGraphPaths(SubGraph<V, E> graph);
	public void addPath(CorePath<V, E> path);
	public void addPaths(Collection<CorePath<V, E>> paths);
	public List<CorePath<V, E>> getPaths();
}
