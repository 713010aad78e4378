package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * @class TagSearchTagBean
 * 
 *        This bean class is used to store all information about a tag.
 * 
 */
public class TagSearchTagBean implements Serializable
{

	/**
	 * Generated serial version UID.
	 */
	private static final long	serialVersionUID		= 7624315346299215095L;

	/**
	 * The tag itself.
	 */
	private String				tag;

	/**
	 * The number of times the tag is occurring in metadata of resources owned by the user.
	 */
	private int					userTagFrequency;

	/**
	 * The number of times the tag is occurring in metadata of resources owned by all users.
	 */
	private int					communityTagFrequency;



	/**
	 * Null until set.
	 */
	public String getTag( )
	{
		return tag;
	}



	public void setTag( String tag )
	{
		this.tag = tag;
	}



	/**
	 * Counts only occurrences in resources owned by the user; the community count covers all
	 * users.
	 */
	public int getUserTagFrequency( )
	{
		return userTagFrequency;
	}



	public void setUserTagFrequency( int userTagFrequency )
	{
		this.userTagFrequency = userTagFrequency;
	}



	/**
	 * Neither frequency is checked here against the other.
	 */
	public int getCommunityTagFrequency( )
	{
		return communityTagFrequency;
	}



	public void setCommunityTagFrequency( int communityTagFrequency )
	{
		this.communityTagFrequency = communityTagFrequency;
	}

}
