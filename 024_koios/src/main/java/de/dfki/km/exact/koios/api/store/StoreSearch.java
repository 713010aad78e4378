/*
 * Runs searches against a triple store: raw SPARQL ASK, checks and fetches for store queries
 * singly or as a sorted batch, type and neighbor lookups by string, and a close method.
 */
package de.dfki.km.exact.koios.api.store;

import java.util.Set;
import java.util.SortedSet;

public interface StoreSearch
{
	public void close();

	public boolean sparqlAsk(String query);

	public boolean hasStoreResult(StoreQuery storeQuery);

	public StoreResult getStoreResult(StoreQuery storeQuery);

	public SortedSet<StoreResult> getStoreResults(boolean repeatable, SortedSet<StoreQuery> storeQueries);

	public Set<String> getTypes(String instance);

	public Set<StoreTriple> getNeighbors(String container);
}
