/*
 * Access to the triple store. It gives the neighbours and types of an instance, runs store queries
 * singly or as a sorted batch, checks whether a query has results, and answers raw SPARQL ASK
 * strings.
 */
package de.dfki.km.exact.koios.api.store;

import java.util.Set;
import java.util.SortedSet;

public interface StoreSearch {

    void close();

    Set<StoreTriple> getNeighbors(String instance);

    Set<String> getTypes(String instance);

    SortedSet<StoreResult> getStoreResults(boolean analyse, SortedSet<StoreQuery> queries);

    StoreResult getStoreResult(StoreQuery query);

    boolean hasStoreResult(StoreQuery query);

    boolean sparqlAsk(String query);



}
