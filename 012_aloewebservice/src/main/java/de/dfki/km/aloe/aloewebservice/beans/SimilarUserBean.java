package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * @class SimilarUserBean
 * 
 *        This bean class can be used to store a similar user as well as the similarity score.
 * 
 */
public class SimilarUserBean implements Serializable, Comparable<SimilarUserBean>
{

	/**
	 * Generated serial version UID.
	 */
	private static final long				serialVersionUID	= 2101553861904141233L;

	/**
	 * The similar user.
	 */
	private OverviewUserDataBean	similarUser;

	/**
	 * The similarity score of the user.
	 */
	private float						similarityScore;



	/**
	 * @method getSimilarityScore
	 * 
	 * @return the similarity score of the user.
	 */
	public float getSimilarityScore( )
	{
		return similarityScore;
	}



	/**
	 * @method setSimilarityScore
	 * 
	 * @param similarityScore
	 *        the similarity score of the user.
	 */
	public void setSimilarityScore( float similarityScore )
	{
		this.similarityScore = similarityScore;
	}



	/**
	 * @return the similar user as a OverviewUserDataBean object.
	 */
	public OverviewUserDataBean getSimilarUser( )
	{
		// Null until set.
		return similarUser;
	}



	/**
	 * @param similarUser
	 *        the similar user as a OverviewUserDataBean object.
	 */
	public void setSimilarUser( OverviewUserDataBean similarUser )
	{
		this.similarUser = similarUser;
	}



	/**
	 * Sorts in descending order of score, so the most similar user comes first; for example 0.8
	 * sorts before 0.3.
	 */
	@Override
	public int compareTo( SimilarUserBean similarUser )
	{
		// NaN scores fall through to zero, and a null argument throws a NullPointerException.
		if( similarityScore < similarUser.getSimilarityScore( ) )
		{
			return 1;
		}
		else if( similarityScore > similarUser.getSimilarityScore( ) )
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}

}
