/*
 * Holds one vertex with its current tentative distance for the Dijkstra searches, and orders items
 * by that distance so a list of them can be sorted ascending. The vertex is fixed, while the
 * distance is lowered in place during relaxation.
 */
package de.dfki.km.exact.graph.spp.dijkstra;

import de.dfki.km.exact.graph.EUVertex;

public final class DijkstraItem implements Comparable<DijkstraItem>{

	
	// --------------------------------------------------------------------------------------------
	//  FIELDS
	// --------------------------------------------------------------------------------------------
	
	
	private final EUVertex m_Vertex;
	/**
	 * Boxed so that compareTo can delegate to Double.compareTo, which sorts infinite distances
	 * after every finite one.
	 */
	private Double m_Distance;
	
	
	// --------------------------------------------------------------------------------------------
	//  CONSTRUCTOR
	// --------------------------------------------------------------------------------------------
	
	
	public DijkstraItem(EUVertex vertex, double distance) {
		
		m_Vertex = vertex;
		m_Distance = distance;
	}
	
	
	// --------------------------------------------------------------------------------------------
	//  GETTER
	// --------------------------------------------------------------------------------------------
	
	
	public final EUVertex getVertex(){
		
		return m_Vertex;
	}
	
	
	public final double getDistance(){
		
		return m_Distance;
	}
	
	
	// --------------------------------------------------------------------------------------------
	//  PUBLIC
	// --------------------------------------------------------------------------------------------
	
	
	@Override
	public int compareTo(DijkstraItem item) {

		// Orders by distance only, so two items for different vertices with the same distance
		// compare as 0.
		return m_Distance.compareTo(item.getDistance());
	}
	
	
	// --------------------------------------------------------------------------------------------
	//  SETTER
	// --------------------------------------------------------------------------------------------
	
	
	public void setDistance(double distance) {
		
		m_Distance = distance;
	}


	// --------------------------------------------------------------------------------------------
	//  COPY
	// --------------------------------------------------------------------------------------------
	
	
	public DijkstraItem copy() {


		// The copy shares the vertex reference but has its own distance, so lowering the distance
		// of one leaves the other unchanged.
		return new DijkstraItem(m_Vertex, m_Distance);
	}

	
}
