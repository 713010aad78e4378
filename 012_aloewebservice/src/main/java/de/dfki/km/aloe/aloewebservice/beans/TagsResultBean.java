package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class TagsResultBean implements Serializable
{

	/**
	 * Generated serial version UID.
	 */
	private static final long	serialVersionUID	= -1259014830002380879L;

	private TagSearchTagBean[]	tagSearchTagBeans;

	/**
	 * If the search results are divided to multiple result sites, the result set size describes the total number of results.
	 */
	int							resultSetSize;



	/**
	 * Never returns null: a missing array is replaced by an empty one and kept, so later calls
	 * return that same array.
	 */
	public TagSearchTagBean[] getTagSearchTagBeans( )
	{
		if( tagSearchTagBeans == null )
		{
			tagSearchTagBeans = new TagSearchTagBean[ 0 ];
		}
		return tagSearchTagBeans;
	}



	/**
	 * Null is accepted here and is only replaced on the next read.
	 */
	public void setTagSearchTagBeans( TagSearchTagBean[] tagSearchTagBeans )
	{
		this.tagSearchTagBeans = tagSearchTagBeans;
	}



	/**
	 * The total over all result pages, which can exceed the array length.
	 */
	public int getResultSetSize( )
	{
		return resultSetSize;
	}



	public void setResultSetSize( int resultSetSize )
	{
		this.resultSetSize = resultSetSize;
	}

}
