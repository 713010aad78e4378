/*
 * Gathers cursors, and whole other traces, under a root vertex. It exposes their origins, edges
 * and cost, and can turn itself into an EUGraph.
 */
package de.dfki.km.exact.koios.api.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;

import java.util.List;
import java.util.Set;

public 
interface Trace 
{
	public double getCosts();
	
	public EUVertex getRoot();
	public EUGraph toEUGraph();
	
	public void add(Cursor iterator);
	public void add(Trace trace);
	
	public Set<EUVertex> getOrigins();
	public List<Cursor> getCursors();
	public Set<EUEdge> getEdges();
	
}
