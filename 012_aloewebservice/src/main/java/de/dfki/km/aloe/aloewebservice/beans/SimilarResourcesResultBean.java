package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * @class SimilarResourcesResultBean
 * 
 *        This bean class can be used to store the result of getting similar resources with respect to
 *        another resource.
 * 
 */
public class SimilarResourcesResultBean implements Serializable
{

	/**
	 * Generated serial version UID.
	 */
	private static final long							serialVersionUID			= 5239861395685648989L;

	/**
	 * The similar resources with respect to another resource stored as an array of similar resource
	 * beans.
	 */
	private SimilarResourceBean[]								similarResourceBeans		= null;

	/**
	 * If the search results are divided to multiple result sites, the result set size describes the total
	 * number of results for the search.
	 */
	private int														resultSetSize				= 0;



	public SimilarResourcesResultBean( )
	{
	}



	/**
	 * This is the total over all result pages, so it can exceed the length of the stored array.
	 */
	public int getResultSetSize( )
	{
		return resultSetSize;
	}



	public void setResultSetSize( int resultSetSize )
	{
		this.resultSetSize = resultSetSize;
	}



	/**
	 * Null until set, unlike the tag result bean, which never returns null.
	 */
	public SimilarResourceBean[] getSimilarResourceBeans( )
	{
		return similarResourceBeans;
	}



	public void setSimilarResourceBeans( SimilarResourceBean[] similarResourceBeans )
	{
		this.similarResourceBeans = similarResourceBeans;
	}

}
