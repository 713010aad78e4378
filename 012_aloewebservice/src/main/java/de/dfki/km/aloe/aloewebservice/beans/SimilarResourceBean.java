package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * @class SimilarResourceBean
 * 
 *        This bean class can be used to store a similar resource as well as the similarity score.
 * 
 */
public class SimilarResourceBean implements Serializable, Comparable<SimilarResourceBean>
{

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 4155125203236571325L;

	/**
	 * The similarity score of the resource.
	 */
	private float similarityScore;

	/**
	 * The similar resource itself.
	 */
	private ResourceMetadataBean similarResource;



	/**
	 * @method getSimilarityScore
	 * 
	 * @return the similarity score of the resource.
	 */
	public float getSimilarityScore( )
	{
		return similarityScore;
	}



	/**
	 * @method setSimilarityScore
	 * 
	 * @param similarityScore
	 *        the similarity score of the resource.
	 */
	public void setSimilarityScore( float similarityScore )
	{
		this.similarityScore = similarityScore;
	}



	/**
	 * @method getSimilarResource
	 * 
	 * @return the similar resource itself.
	 */
	public ResourceMetadataBean getSimilarResource( )
	{
		// The resource may be null while only a score has been set.
		return similarResource;
	}



	/**
	 * @method setSimilarResource
	 * 
	 * @param similarResource
	 *        the similar resource itself.
	 */
	public void setSimilarResource( ResourceMetadataBean similarResource )
	{
		this.similarResource = similarResource;
	}



	/**
	 * Higher scores sort first, so a sorted array lists the most similar resource at index zero;
	 * ties keep zero.
	 */
	@Override
	public int compareTo( SimilarResourceBean similarResource )
	{
		// A null argument throws a NullPointerException here, and NaN scores compare equal to
		// everything.
		if( similarityScore < similarResource.getSimilarityScore( ) )
		{
			return 1;
		}
		else if( similarityScore > similarResource.getSimilarityScore( ) )
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}

}
