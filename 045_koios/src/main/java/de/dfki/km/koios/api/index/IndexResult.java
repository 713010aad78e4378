/*
 * Pairs an index request with its hits, sorted by their compareTo.
 */
package de.dfki.km.koios.api.index;

import java.util.SortedSet;

public interface IndexResult {

  public IndexRequest getQuery();

  public SortedSet<IndexHit> getHits();
}
