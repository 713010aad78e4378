package de.dfki.km.exact.graph;

/**
 * Biggraph is a more complex graph datastructure where each vertex can access source vertices (via source edges) and target vertices via target edges.
 * If graph is not directed both entries are the same (if edge a is source of vertex 2 then edge a is also target of vertex b)
 * 
 *
 */
public interface EUBiGraph extends EUGraph {

	/**
	 * Gives the source-edge and target-edge view of this graph's vertices.
	 */
	public EUBiAdjacencyList getBiAdjacencyList();
}
