package de.dfki.km.exact.graph;

/**
 * <p>
 * {@link EUBiAdjacencyList} add a fourth data structure to the standard graphstructures.
 * Implementations returns for a vertex two lists of edges.
 * One points to all source vertices (vertices which are sources to this vertex) and the other to all target vertices.
 * </p>
 * 
 *
 */
public interface EUBiAdjacencyList {
	
	/**
	 * Number of vertices or entries covered by the list.
	 */
	public int getSize();
	
	/**
	 * returns all edges that are the source edge of vertex
	 * @param vertex
	 * @return
	 */
	public EUEdge[] getSourceEdges(EUVertex vertex);
	
	/**
	 * returns all edges that are the target edge of vertex
	 * @param vertex
	 * @return
	 */
	public EUEdge[] getTargetEdges(EUVertex vertex);
	
	
}
