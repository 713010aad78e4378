/*
 * Represents a result that is either a graph result or a store result, with a flag and a getter
 * for each kind, plus a URI and a generality level.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.voc.KOIOS;

public 
interface KoiosResult 
{

	public KOIOS.GENERALITY getGenerality();
	public String getURI();
	
	public boolean isStoreResult();
	public boolean isGraphResult();
	
	public GraphResult getGraphResult();
	public StoreResult getStoreResult();
	
	public KoiosResult replicate();
	
}
