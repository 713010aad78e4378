/*
 * Subgraph result built from search paths, carrying a weight and letting paths be appended singly,
 * in bulk or from another subgraph; getPaths returns the paths it holds.
 */
package de.dfki.km.jade.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.HierarchicalGraph;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.WeightedEntity;
import de.dfki.km.horst.graph.core.CorePath;

import java.util.Collection;
import java.util.List;

public interface SubGraph<V extends de.dfki.km.horst.graph.Vertex, E extends Edge<V>> extends HierarchicalGraph<V, E>, WeightedEntity
{
	public void addPath(CorePath<V, E> corePathToAppend);
	public void addGraphPaths(SubGraph<V, E> graphToAppend);
	public void addPaths(Collection<CorePath<V, E>> lCorePathsToAppend);
	public List<CorePath<V, E>> getPaths();

}
