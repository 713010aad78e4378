/*
 * Contract for edge lookup and adjacency tests between two vertices.
 */
package de.dfki.km.exact.graph;

public interface EUGraphMatrix {
	
	public EUEdge getEdge(EUVertex vertex1, EUVertex vertex);
	
	public boolean isAdjacent(EUVertex vertex1, EUVertex vertex);

}
