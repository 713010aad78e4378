package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * @class SimilarUsersResultBean
 * 
 *        This bean class can be used to store the result of getting similar users with respect to a given
 *        user.
 * 
 */
public class SimilarUsersResultBean implements Serializable
{

	/**
	 * Generated serial version UID.
	 */
	private static final long	serialVersionUID	= -2139818630916613663L;

	/**
	 * The result stored as an array of similar user beans.
	 */
	private SimilarUserBean[]	result				= null;

	/**
	 * If the search results are divided to multiple result sites, the result set size describes the total
	 * number of results for the search.
	 */
	private int					resultSetSize		= 0;



	public SimilarUsersResultBean( )
	{
	}



	/**
	 * May return null when no result was set.
	 */
	public SimilarUserBean[] getResult( )
	{
		return result;
	}



	public void setResult( SimilarUserBean[] result )
	{
		this.result = result;
	}



	/**
	 * The total number of hits across pages, not the length of the result array.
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
