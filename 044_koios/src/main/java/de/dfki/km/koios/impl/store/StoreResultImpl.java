/*
 * Holds the outcome of one store query: the query, its variable names, and the rows appended by
 * add in arrival order, which getRowIterator walks over the live list.
 */
package de.dfki.km.koios.impl.store;

import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.store.StoreResult;
import de.dfki.km.koios.api.store.StoreResultRow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StoreResultImpl implements StoreResult
{
	private Query m_Query;
	/**
	 * Keeps the caller's list reference as passed, without copying it.
	 */
	private List<String> m_Variables;
	private List<StoreResultRow> m_ResultRows = new ArrayList<StoreResultRow> ( );

	
	
	public StoreResultImpl( List<String> variables, Query query )
	{
		m_Variables = variables;
		m_Query = query;
	}

	
	public final void add( StoreResultRow row ) { m_ResultRows.add( row ); }
	
	
	@Override
	public final List<String> getVariables( ) { return m_Variables; }



	@Override
	public final Iterator<StoreResultRow> getRowIterator() { return m_ResultRows.iterator(); }



	public final Query getQuery( ) { return m_Query; }
}
