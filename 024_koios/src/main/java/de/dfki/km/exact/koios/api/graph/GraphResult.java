/*
 * A search result that is also a graph and is comparable, so it can sit in the sorted set that
 * Koios.search returns; it has a root vertex and leaf vertices.
 */
package de.dfki.km.exact.koios.api.graph;

import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.KoiosResult;

public interface GraphResult extends KoiosResult, EUGraph, Comparable<GraphResult>
{	
	public EUVertex getRoot();
	public EUVertex[] getLeafs();
}
