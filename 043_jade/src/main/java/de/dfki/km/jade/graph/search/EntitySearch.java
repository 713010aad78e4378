/*
 * Contract for a search over a graph that starts from vertices or groups of vertex sets and
 * returns sorted results, while exposing the counters that interrupt rules read.
 */
package de.dfki.km.jade.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Graph;
import de.dfki.km.horst.graph.Vertex;

import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public interface EntitySearch<V extends de.dfki.km.horst.graph.Vertex, E extends Edge<V>, R extends Entity>
{
	public Graph<V, E> getGraph();
	
	public Set<R> getCurrentResults();
	
	public int getCurrentResultCount();
	
	public SortedSet<R> search(V ... initialVertices);

	public SortedSet<R> search(List<Set<V>> initialVerticesSets);

	public int getCurrentNumberOfWalkedPaths();
}
