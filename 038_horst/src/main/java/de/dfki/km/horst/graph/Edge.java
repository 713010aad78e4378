package de.dfki.km.horst.graph;

/**
 * A directed edge from a source to a target vertex.
 */
public interface Edge<V extends Vertex> extends Entity
{
	/**
	 * @return the vertex on the other end of the edge, or null if the given vertex is on neither end
	 */
	public V getOtherVertex(V vertex);

	public V getSource();

	public V getTarget();

	public boolean hasSource(V vertex);

	public boolean hasTarget(V vertex);

	/**
	 * setSource and setTarget return an Edge, so a caller can chain both calls.
	 */
	public Edge<V> setSource(V vertex);

	public Edge<V> setTarget(V vertex);
}
