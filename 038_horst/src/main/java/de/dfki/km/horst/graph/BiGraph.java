package de.dfki.km.horst.graph;

import java.util.List;

/**
 * A graph that finds the edges of a vertex in both directions.
 */
public interface BiGraph<V extends Vertex, E extends Edge<V>> extends Graph<V, E>
{
	/**
	 * Edges leaving the vertex; getEdgesWithTarget gives those entering it.
	 */
	public List<E> getEdgesWithSource(int vertexIndex);

	public List<E> getEdgesWithSource(V vertex);

	public List<E> getEdgesWithTarget(int vertexIndex);

	public List<E> getEdgesWithTarget(V vertex);
}
