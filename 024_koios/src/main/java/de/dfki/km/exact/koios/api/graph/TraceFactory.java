/*
 * Creates a Trace for a given root vertex and accepts a tracing mode setting.
 */
package de.dfki.km.exact.koios.api.graph;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.voc.KOIOS;

public
interface TraceFactory 
{

	public Trace getTrace(EUVertex root);
	
	public void setTracing(KOIOS.TRACING tracing);
	
}
