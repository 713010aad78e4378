package de.dfki.km.horst.graph;

/**
 * A vertex is identified by its index inside its graph.
 */
public interface Vertex extends Entity
{
	public int getIndex();

	/**
	 * Set by the graph the vertex is added to, as its position there.
	 */
	public Vertex setIndex(int index);
}
