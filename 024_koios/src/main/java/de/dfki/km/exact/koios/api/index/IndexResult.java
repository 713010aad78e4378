/*
 * Pairs an index query with the sorted set of hits found for it.
 */
package de.dfki.km.exact.koios.api.index;

import java.util.SortedSet;

public interface IndexResult
{
	public IndexQuery getQuery();

	public SortedSet<IndexHit> getHits();
}
