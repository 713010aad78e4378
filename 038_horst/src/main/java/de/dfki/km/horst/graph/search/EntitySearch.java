/*
 * Declares what a search must offer: sorted results from single start vertices or start vertex
 * sets, plus the graph, result count and walked-path count that interrupt configs poll while it
 * runs.
 */
package de.dfki.km.horst.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Graph;
import de.dfki.km.horst.graph.Vertex;

import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public interface EntitySearch<V extends Vertex, E extends Edge<V>, R extends Entity>
{
	/**
	 * 
	 * @return Borrowed pointer
	 */
	public Graph<V, E> getGraph();
	public Set<R> getCurrentResults();
	public int getCurrentResultCount();
	@SuppressWarnings("unchecked")
	public SortedSet<R> search( V... startNodes);
	public SortedSet<R> search( List<Set<V>> startNodeSets);
	public int getCurrentNumberOfWalkedPaths();
}
