/*
 * Pairs a query string with its list of index hits. init sets the query and creates a fresh empty
 * hit list; without init or setHits, the list stays null.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

import java.util.ArrayList;

@XmlRpcBean
public class RemoteIndexResult
{

	private String mQuery;

	private ArrayList<RemoteIndexHit> mHits;

	public RemoteIndexResult()
	{
	}

	public String getQuery()
	{
		return mQuery;
	}

	public void setQuery(String mQuery)
	{
		this.mQuery = mQuery;
	}

	public ArrayList<RemoteIndexHit> getHits()
	{
		return mHits;
	}

	public void setHits(ArrayList<RemoteIndexHit> mHits)
	{
		this.mHits = mHits;
	}

	public void init(String query)
	{
		mQuery = query;
		mHits = new ArrayList<RemoteIndexHit>();
	}
}
