package de.dfki.km.horst.graph;

/**
 * A chain of edges from start to end vertex; an edge may be walked against its direction.
 */
public interface Path<V extends Vertex, E extends Edge<V>> extends HierarchicalGraph<V, E>
{
	public E getEndEdge();

	public V getEndVertex();

	/**
	 * @return the number of vertices in the path
	 */
	public int getLength();

	public E getStartEdge();

	public V getStartVertex();

	/**
	 * @return whether the path walks the edge with the given index from its source to its target
	 */
	public boolean isEdgeDirectionForward(int indexOfEdgeInPath);
}
