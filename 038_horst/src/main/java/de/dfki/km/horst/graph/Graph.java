package de.dfki.km.horst.graph;

import java.util.List;

/**
 * A graph of vertices, each reachable by the index addVertex returns, and their edges.
 */
public interface Graph<V extends Vertex, E extends Edge<V>> extends Entity
{
	public void addEdge(E edge);

	/**
	 * @return the index of the vertex in the graph
	 */
	public int addVertex(V vertex);

	public boolean contains(E edge);

	public boolean contains(V vertex);

	public List<E> getEdges();

	/**
	 * @return the vertex with the given index, or null
	 */
	public V getVertex(int index);

	public List<V> getVertices();
}
