package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * @class SimilarItemBean
 *
 *        This bean class can be used to store a similar item as well as the similarity score.
 *
 */
public class SimilarItemBean implements Serializable, Comparable<SimilarItemBean>
{

	/**
	 * Generated serial version UID.
	 */
	private static final long	serialVersionUID	= -1143148642586133126L;

	/**
	 * The item id.
	 */
	private String				itemId;

	/**
	 * The similarity score of the item.
	 */
	private float				similarityScore;



	/**
	 * @method getItemId
	 * 
	 * @return the item id of the item.
	 */
	public String getItemId( )
	{
		// Null until set; the item id is not checked for duplicates.
		return itemId;
	}



	/**
	 * @method setItemId
	 * 
	 * @param itemId
	 *        the item id of the item.
	 */
	public void setItemId( String itemId )
	{
		this.itemId = itemId;
	}



	/**
	 * @method getSimilarityScore
	 * 
	 * @return the similarity score of the item.
	 */
	public float getSimilarityScore( )
	{
		return similarityScore;
	}



	/**
	 * @method setSimilarityScore
	 * 
	 * @param similarityScore
	 *        the similarity score of the item.
	 */
	public void setSimilarityScore( float similarityScore )
	{
		this.similarityScore = similarityScore;
	}



	/**
	 * Orders by descending score, so sorting puts the most similar item first; for example 0.9
	 * sorts before 0.4.
	 */
	@Override
	public int compareTo( SimilarItemBean similarItemBean )
	{
		// Equal scores yield zero, and a NaN score compares neither less nor greater, so it also
		// yields zero against any other score.
		int comparisonValue = 0;

		if( similarityScore < similarItemBean.getSimilarityScore( ) )
		{
			comparisonValue = 1;
		}
		else if( similarityScore > similarItemBean.getSimilarityScore( ) )
		{
			comparisonValue = -1;
		}

		return comparisonValue;
	}

}
