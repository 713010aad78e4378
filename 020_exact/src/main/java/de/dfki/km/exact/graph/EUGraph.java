package de.dfki.km.exact.graph;

/**
 * <p>
 * Algorithmic graph class, focussed on efficient vertex and edge retrieval.
 * </p>
 * 
 *
 */
public interface EUGraph extends EUEntity{

	/**
	 * Independent copy of the graph.
	 */
	public EUGraph duplicate();

	public EUEdge[] getEdges();
	
	public boolean isDirected();
	
	public EUVertex[] getVertices();
	
	/**
	 * Looks up a vertex by its index as returned by getIndex.
	 */
	public EUVertex getVertexByID(int index);
}
