/*
 * Pairs an index query with its hits, kept in a TreeSet so they stay ordered by their compareTo;
 * for IndexHitImpl that puts higher weights first and breaks ties by subject, and hits that
 * compare equal collapse into one.
 */
package de.dfki.km.exact.koios.special.index;

import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;

import java.util.ArrayList;
import java.util.TreeSet;

public final class IndexResultImpl implements IndexResult {

	private final IndexQuery m_Query;
	private final TreeSet<IndexHit> m_Hits;
	
	public IndexResultImpl(final IndexQuery query, final TreeSet<IndexHit> hits) {
		// The caller's set is stored as is, not copied, so later changes on either side are
		// shared.
		m_Hits = hits;
		m_Query = query;
	}
	
	public IndexResultImpl(final IndexQuery query, final ArrayList<IndexHit> hits) {
		m_Hits = new TreeSet<IndexHit>();
		m_Hits.addAll(hits);
		m_Query = query;
	}
	
	public IndexResultImpl(final IndexQuery query) {
		m_Query = query;
		m_Hits = new TreeSet<IndexHit>();
	}

	public final void add(final IndexHitImpl hit) {
		m_Hits.add(hit);
	}

	@Override
	public final IndexQuery getQuery() {
		return m_Query;
	}

	@Override
	public final TreeSet<IndexHit> getHits() {
		return m_Hits;
	}

	/**
	 * Returns a new list in set order, so changing it leaves this result untouched.
	 */
	public final ArrayList<IndexHit> getHitsAsList() {
		final ArrayList<IndexHit> toReturn = new ArrayList<IndexHit>();
		toReturn.addAll(m_Hits);
		return toReturn;
	}
}
