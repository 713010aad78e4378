/*
 * Summarises the graph's edges as a size, a maximum count and a median count.
 */
package de.dfki.km.exact.koios.api.graph;

public
interface GraphInfo 
{

	public int getEdgeSize();
	public int getMaxEdgeCount();
	public double getMedianEdgeCount();
	
	
}
