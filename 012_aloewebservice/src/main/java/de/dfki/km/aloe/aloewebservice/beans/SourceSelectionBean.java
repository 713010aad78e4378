package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * @class SourceSelectionBean
 * 
 *        This class is used to store source selections.
 * 
 */
public class SourceSelectionBean implements Serializable
{

	/**
	 * Generated serial version UID.
	 */
	private static final long	serialVersionUID		= 6817003601647719274L;

	/**
	 * True if preferred resources and venues should be retrieved from ALOE.
	 */
	private boolean				m_aloe					= false;

	/**
	 * True if preferred resources should be retrieved from Facebook.
	 */
	private boolean				m_facebook				= false;

	/**
	 * True if preferred resources should be retrieved from Flickr.
	 */
	private boolean				m_flickr				= false;

	/**
	 * True if preferred resources and venues should be retrieved from Foursquare.
	 */
	private boolean				m_foursquare			= false;

	/**
	 * True if preferred resources should be retrieved from Freebase.
	 */
	private boolean				m_freebase				= false;

	/**
	 * True if preferred resources and venues should be retrieved from GeoAPI.
	 */
	private boolean				m_geoapi				= false;

	/**
	 * True if preferred resources should be retrieved from Geonames.
	 */
	private boolean				m_geonames				= false;

	/**
	 * True if preferred resources should be retrieved from Gowalla.
	 */
	private boolean				m_gowalla				= false;

	/**
	 * True if preferred resources should be retrieved from Last.fm.
	 */
	private boolean				m_lastfm				= false;

	/**
	 * True if preferred resources should be retrieved from Leerstandsmelder.
	 */
	private boolean				m_leerstandsmelderKl	= false;

	/**
	 * True if preferred resources should be retrieved from Linkedgeodata.
	 */
	private boolean				m_linkedgeodata			= false;

	/**
	 * True if preferred resources and venues should be retrieved from Mace.
	 */
	private boolean				m_mace					= false;

	/**
	 * True if preferred resources should be retrieved from Panoramio.
	 */
	private boolean				m_panoramio				= false;

	/**
	 * True if preferred resources and venues should be retrieved from Qype.
	 */
	private boolean				m_qype					= false;

	/**
	 * True if preferred resources and venues should be retrieved from Twitter.
	 */
	private boolean				m_twitter				= false;

	/**
	 * True if preferred resources and venues should be retrieved from Youtube.
	 */
	private boolean				m_youtube				= false;



	public SourceSelectionBean( )
	{

	}



	/**
	 * Fields are read by position in the same order toString writes them, so adding, removing or
	 * reordering a source must change toString, this constructor and valueOf together.
	 */
	public SourceSelectionBean( String serializedBean )
	{
		// The bar is escaped because split takes a regular expression, where an unescaped bar
		// means alternation and would split between every character.
		String[] booleanValues = serializedBean.split( "\\|" );
		// Fewer than sixteen parts leave the remaining sources false, and parts past the sixteenth
		// are ignored without error.
		for( int i = 0; i < booleanValues.length; i++ )
		{
			if( i == 0 )
			{
				// parseBoolean gives true only for "true" in any case; any other text, including
				// an empty part, gives false.
				m_aloe = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 1 )
			{
				m_facebook = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 2 )
			{
				m_flickr = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 3 )
			{
				m_foursquare = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 4 )
			{
				m_freebase = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 5 )
			{
				m_geoapi = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 6 )
			{
				m_geonames = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 7 )
			{
				m_gowalla = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 8 )
			{
				m_lastfm = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 9 )
			{
				m_leerstandsmelderKl = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 10 )
			{
				m_linkedgeodata = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 11 )
			{
				m_mace = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 12 )
			{
				m_panoramio = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 13 )
			{
				m_qype = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 14 )
			{
				m_twitter = Boolean.parseBoolean( booleanValues[ i ] );
			}
			else if( i == 15 )
			{
				m_youtube = Boolean.parseBoolean( booleanValues[ i ] );
			}
		}
	}



	/**
	 * Parses the same format as the string constructor; both must be kept in step with toString.
	 */
	public static SourceSelectionBean valueOf( final String serializedBean )
	{
		final SourceSelectionBean sourceSelectionBean = new SourceSelectionBean( );

		// A null argument throws a NullPointerException here; an empty string yields one empty
		// part, so every source stays false.
		final String[] booleanValues = serializedBean.split( "\\|" );
		// Trailing empty parts are dropped by split, so "true||" sets only the first source and
		// leaves the rest false.
		for( int i = 0; i < booleanValues.length; i++ )
		{
			if( i == 0 )
			{
				sourceSelectionBean.setAloe( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 1 )
			{
				sourceSelectionBean.setFacebook( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 2 )
			{
				sourceSelectionBean.setFlickr( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 3 )
			{
				sourceSelectionBean.setFoursquare( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 4 )
			{
				sourceSelectionBean.setFreebase( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 5 )
			{
				sourceSelectionBean.setGeoapi( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 6 )
			{
				sourceSelectionBean.setGeonames( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 7 )
			{
				sourceSelectionBean.setGowalla( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 8 )
			{
				sourceSelectionBean.setLastfm( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 9 )
			{
				sourceSelectionBean.setLeerstandsmelderKl( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 10 )
			{
				sourceSelectionBean.setLinkedgeodata( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 11 )
			{
				sourceSelectionBean.setMace( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 12 )
			{
				sourceSelectionBean.setPanoramio( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 13 )
			{
				sourceSelectionBean.setQype( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 14 )
			{
				sourceSelectionBean.setTwitter( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
			else if( i == 15 )
			{
				sourceSelectionBean.setYoutube( Boolean.parseBoolean( booleanValues[ i ] ) );
			}
		}

		return sourceSelectionBean;
	}



	/**
	 * @method toString
	 * 
	 * @return a string representation of the source selection, the boolean values separated by "|".
	 */
	@Override
	public String toString( )
	{
		// Writes sixteen values joined by "|" in a fixed order, for example
		// "true|false|...|false", which the constructor and valueOf read back by position.
		return String.valueOf( isAloe( ) ) + "|" + String.valueOf( isFacebook( ) ) + "|" + String.valueOf( isFlickr( ) ) + "|" + String.valueOf( isFoursquare( ) ) + "|" + String.valueOf( isFreebase( ) ) + "|"
				+ String.valueOf( isGeoapi( ) ) + "|" + String.valueOf( isGeonames( ) ) + "|" + String.valueOf( isGowalla( ) ) + "|" + String.valueOf( isLastfm( ) ) + "|" + String.valueOf( isLeerstandsmelderKl( ) )
				+ "|" + String.valueOf( isLinkedgeodata( ) ) + "|" + String.valueOf( isMace( ) ) + "|" + String.valueOf( isPanoramio( ) ) + "|" + String.valueOf( isQype( ) ) + "|" + String.valueOf( isTwitter( ) ) + "|"
				+ String.valueOf( isYoutube( ) );
	}



	// GETTER AND SETTER



	/**
	 * @param aloe
	 *        the boolean value to be set.
	 */
	public void setAloe( boolean aloe )
	{
		this.m_aloe = aloe;
	}



	/**
	 * @return the m_aloe
	 */
	public boolean isAloe( )
	{
		return m_aloe;
	}



	/**
	 * @param facebook
	 *        the boolean value to be set.
	 */
	public void setFacebook( boolean facebook )
	{
		this.m_facebook = facebook;
	}



	/**
	 * @return the m_facebook
	 */
	public boolean isFacebook( )
	{
		return m_facebook;
	}



	/**
	 * @param flickr
	 *        the boolean value to be set.
	 */
	public void setFlickr( boolean flickr )
	{
		this.m_flickr = flickr;
	}



	/**
	 * @return the m_flickr
	 */
	public boolean isFlickr( )
	{
		return m_flickr;
	}



	/**
	 * @param foursquare
	 *        the boolean value to be set.
	 */
	public void setFoursquare( boolean foursquare )
	{
		this.m_foursquare = foursquare;
	}



	/**
	 * @return the m_foursquare
	 */
	public boolean isFoursquare( )
	{
		return m_foursquare;
	}



	/**
	 * @param freebase
	 *        the boolean value to be set.
	 */
	public void setFreebase( boolean freebase )
	{
		this.m_freebase = freebase;
	}



	/**
	 * @return the m_freebase
	 */
	public boolean isFreebase( )
	{
		return m_freebase;
	}



	/**
	 * @param geoapi
	 *        the boolean value to be set.
	 */
	public void setGeoapi( boolean geoapi )
	{
		this.m_geoapi = geoapi;
	}



	/**
	 * @return the m_geoapi
	 */
	public boolean isGeoapi( )
	{
		return m_geoapi;
	}



	/**
	 * @param geonames
	 *        the boolean value to be set.
	 */
	public void setGeonames( boolean geonames )
	{
		this.m_geonames = geonames;
	}



	/**
	 * @return the m_geonames
	 */
	public boolean isGeonames( )
	{
		return m_geonames;
	}



	/**
	 * @param gowalla
	 *        the boolean value to be set.
	 */
	public void setGowalla( boolean gowalla )
	{
		this.m_gowalla = gowalla;
	}



	/**
	 * @return the m_gowalla
	 */
	public boolean isGowalla( )
	{
		return m_gowalla;
	}



	/**
	 * @param lastfm
	 *        the boolean value to be set.
	 */
	public void setLastfm( boolean lastfm )
	{
		this.m_lastfm = lastfm;
	}



	/**
	 * @return the m_lastfm
	 */
	public boolean isLastfm( )
	{
		return m_lastfm;
	}



	/**
	 * @param leerstandsmelderKl
	 *        the boolean value to be set.
	 */
	public void setLeerstandsmelderKl( boolean leerstandsmelderKl )
	{
		this.m_leerstandsmelderKl = leerstandsmelderKl;
	}



	/**
	 * @return the leerstandsmelderKl
	 */
	public boolean isLeerstandsmelderKl( )
	{
		return m_leerstandsmelderKl;
	}



	/**
	 * @param linkedgeodata
	 *        the boolean value to be set.
	 */
	public void setLinkedgeodata( boolean linkedgeodata )
	{
		this.m_linkedgeodata = linkedgeodata;
	}



	/**
	 * @return the linkedgeodata
	 */
	public boolean isLinkedgeodata( )
	{
		return m_linkedgeodata;
	}



	/**
	 * @param mace
	 *        the boolean value to be set.
	 */
	public void setMace( boolean mace )
	{
		this.m_mace = mace;
	}



	/**
	 * @return the m_mace
	 */
	public boolean isMace( )
	{
		return m_mace;
	}



	/**
	 * @param panoramio
	 *        the boolean value to be set.
	 */
	public void setPanoramio( boolean panoramio )
	{
		this.m_panoramio = panoramio;
	}



	/**
	 * @return the m_panoramio
	 */
	public boolean isPanoramio( )
	{
		return m_panoramio;
	}



	/**
	 * @param qype
	 *        the boolean value to be set.
	 */
	public void setQype( boolean qype )
	{
		this.m_qype = qype;
	}



	/**
	 * @return the m_qype
	 */
	public boolean isQype( )
	{
		return m_qype;
	}



	/**
	 * @param twitter
	 *        the boolean value to be set.
	 */
	public void setTwitter( boolean twitter )
	{
		this.m_twitter = twitter;
	}



	/**
	 * @return the m_twitter
	 */
	public boolean isTwitter( )
	{
		return m_twitter;
	}



	/**
	 * @param youtube
	 *        the boolean value to be set.
	 */
	public void setYoutube( boolean youtube )
	{
		this.m_youtube = youtube;
	}



	/**
	 * @return the m_youtube
	 */
	public boolean isYoutube( )
	{
		return m_youtube;
	}

}
