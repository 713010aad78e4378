/*
 * Keeps an ordered list of query lists, one entry per add call. getIterator iterates that list,
 * and getSeparations returns the same backing list, so later additions show up in the returned
 * list.
 */
package de.dfki.km.exact.koios.impl.index;

import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexQuerying;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * @hidden
 */
public class IndexQueryingImpl implements IndexQuerying
	{

	private List<List<IndexQuery>> mTokenizationList;

	public IndexQueryingImpl()
		{
		mTokenizationList = new LinkedList<List<IndexQuery>>();
		}

	public IndexQueryingImpl( List<IndexQuery> list )
		{
		this();
		this.add( list );
		}

	/**
	 * @see IndexQuerying
	 */
	public void add( List<IndexQuery> query )
		{
		mTokenizationList.add( query );
		}

	/**
	 * @see IndexQuerying
	 */
	public Iterator<List<IndexQuery>> getIterator()
		{
		return mTokenizationList.iterator();
		}

	/**
	 * @see IndexQuerying
	 */
	public void addAll( List<List<IndexQuery>> lists )
		{
		// Each inner list is added as one entry and not merged, so addAll of [[a],[b,c]] adds two
		// entries.
		for( List<IndexQuery> list : lists )
			{
			add( list );
			}
		}

	/**
	 * @see IndexQuerying
	 */
	public List<List<IndexQuery>> getSeparations()
		{
		return mTokenizationList;
		}

	}
