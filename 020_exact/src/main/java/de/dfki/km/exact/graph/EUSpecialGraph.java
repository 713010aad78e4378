package de.dfki.km.exact.graph;

/**
 * <p>
 * Algorithmic graph class, focussed on efficient vertex and edge retrieval.
 * </p>
 * 
 *
 */
public interface EUSpecialGraph extends EUGraph, EUBiAdjacencyList {

	public EUVertex[] getRoots();
	
	public EUVertex[] getLeafs();
	
	/**
	 * Looks up a vertex by its index.
	 */
	public EUVertex getVertex(int index);
	
	public boolean isAdjacent(EUVertex vertex1, EUVertex vertex2);
	
	/**
	 * A root is a vertex with no source edges and a leaf one with no target edges.
	 */
	public boolean isRoot(EUVertex vertex);
	
	public boolean isLeaf(EUVertex vertex);
	
	public EUVertex[] getTargetVertices(EUVertex vertex);
	
	public EUVertex[] getSourceVertices(EUVertex vertex);
	
}
