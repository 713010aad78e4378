/*
 * Declares store lookups: an ask check on a triple string, plus fetching, or testing for, the
 * StoreResult of one Query or of a sorted set of them.
 */
package de.dfki.km.koios.api.store;

import de.dfki.km.koios.api.query.Query;

import java.util.SortedSet;

public interface StoreSearch { 
	boolean sparqlAsk(String triple);
	StoreResult getStoreResult(Query query);
	boolean hasStoreResult(Query query);
	SortedSet<StoreResult> getStoreResults(boolean t, SortedSet<Query> queries);
}
