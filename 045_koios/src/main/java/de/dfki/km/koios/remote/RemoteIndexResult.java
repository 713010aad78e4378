/*
 * XML-RPC bean pairing a query string with its RemoteIndexHit list. init sets the query and starts
 * an empty list that getHits then exposes for appending; until init or setHits runs, hits is null.
 */
package de.dfki.km.koios.remote;

import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

import java.util.ArrayList;

@XmlRpcBean
public class RemoteIndexResult {

	private String mQuery;
	private ArrayList<RemoteIndexHit> mHits;

	public String getQuery() {
		return mQuery;
	}

	public void setQuery(String query) {
		mQuery = query;
	}

	public ArrayList<RemoteIndexHit> getHits() {
		return mHits;
	}

	public void setHits(ArrayList<RemoteIndexHit> hits) {
		mHits = hits;
	}

	public void init(String query) {
		mQuery = query;
		mHits = new ArrayList<RemoteIndexHit>();
	}
}
