/*
 * Pairs an index request with its hits, held in a TreeSet ordered by IndexHit.compareTo, so hits
 * that compare equal are kept once.
 */
package de.dfki.km.koios.impl.index;

import de.dfki.km.koios.api.index.IndexHit;
import de.dfki.km.koios.api.index.IndexRequest;
import de.dfki.km.koios.api.index.IndexResult;

import java.util.ArrayList;
import java.util.TreeSet;

public final class IndexResultImpl implements IndexResult
{

	private final IndexRequest		m_Query;
	private final TreeSet<IndexHit>	m_Hits;

	public IndexResultImpl(IndexRequest request, TreeSet<IndexHit> set)
	{

		// Keeps the caller's set itself, so later changes on either side are shared.
		m_Hits = set;
		m_Query = request;
	}

	public IndexResultImpl(IndexRequest request, ArrayList<IndexHit> elements)
	{

		m_Hits = new TreeSet<IndexHit> ( );
		m_Hits.addAll ( elements );

		m_Query = request;
	}

	public IndexResultImpl(IndexRequest request)
	{

		m_Query = request;
		m_Hits = new TreeSet<IndexHit> ( );
	}

	public final void add(IndexHitImpl hit)
	{

		m_Hits.add ( hit );
	}

	public final IndexRequest getQuery()
	{

		return m_Query;
	}

	public final TreeSet<IndexHit> getHits()
	{

		return m_Hits;
	}

	public final ArrayList<IndexHit> getHitsAsList()
	{

		// A new list in the set's sort order; changing it leaves m_Hits as it is.
		ArrayList<IndexHit> toReturn = new ArrayList<IndexHit> ( );
		toReturn.addAll ( m_Hits );
		return toReturn;
	}
}
