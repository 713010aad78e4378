/*
 * Records one past query as its keywords, its SPARQL text and a use count. The values are set
 * together through setAll or one by one. The natural order puts higher counts first, then shorter
 * SPARQL, then shorter keywords.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

@XmlRpcBean
public class RemoteHistory implements Comparable<RemoteHistory>
{

	private int mCount;

	private String mSparql;

	private String mKeywords;

	public RemoteHistory()
	{
	}

	public void setAll(String keywords, String sparql, int count)
	{
		this.mKeywords = keywords;
		this.mSparql = sparql;
		this.mCount = count;
	}

	public String getKeywords()
	{
		return this.mKeywords;
	}

	public void setKeywords(String keywords)
	{
		this.mKeywords = keywords;
	}

	public String getSparql()
	{
		return this.mSparql;
	}

	public void setSparql(String sparql)
	{
		this.mSparql = sparql;
	}

	public int getCount()
	{
		return this.mCount;
	}

	public void setCount(int count)
	{
		this.mCount = count;
	}

	/**
	 * For example, counts 5 and 3 put the 5 first. At equal counts, a 40-character SPARQL string
	 * sorts before a 60-character one. Both strings must be non-null, or the length calls throw.
	 * Entries with the same count and the same lengths compare as 0 even when their texts differ.
	 */
	public int compareTo(RemoteHistory o)
	{
		if (mCount > o.mCount)
		{
			return -1;
		}
		if (mCount < o.mCount)
		{
			return 1;
		}

		if (mSparql.length() < o.mSparql.length())
		{
			return -1;
		}

		if (mSparql.length() > o.mSparql.length())
		{
			return 1;
		}

		if (mKeywords.length() < o.mKeywords.length())
		{
			return -1;
		}

		if (mKeywords.length() > o.mKeywords.length())
		{
			return 1;
		}

		return 0;
	}
}
