/*
 * Searches a Graph from origin vertices, given as one array or as a list of vertex lists, and
 * returns traces in a sorted set. Limits on time, trace count and cursor cost, a tracing mode and
 * a SearchControl tune the search.
 */
package de.dfki.km.exact.koios.api.graph;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.voc.KOIOS;

import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public
interface GraphSearch 
{
	
	public Graph getGraph();
	
	public void setSearchControl(SearchControl searchControl);
	

	public void setMinSearchTime(long minSearchTime);
	public void setMinTraceNumber(int minTraceNumber);
	public void setMaxCursorCost(double maxCursorCost);
	
	public void setTracing(KOIOS.TRACING tracing);


	public SortedSet<Trace> search(EUVertex[] origin);
	/**
	 * Takes the same List<List<EUVertex>> type that Koios.map returns.
	 */
	public SortedSet<Trace> search(List<List<EUVertex>> origins);
	
	
	
	
	
	public Set<Trace> getTraces();
	public int getNumberOfCursors();
	
	
	
	public void cleanUp();

	
	public Context getContext();	
}
