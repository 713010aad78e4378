package de.dfki.km.horst.graph;

import java.util.List;

/**
 * A graph with one root vertex and leaf vertices, such as a path or a tree.
 */
public interface HierarchicalGraph<V extends Vertex, E extends Edge<V>> extends Graph<V, E>
{
	/**
	 * The vertices at the far ends of the hierarchy from the root.
	 */
	public List<V> getLeafs();

	public V getRoot();
}
