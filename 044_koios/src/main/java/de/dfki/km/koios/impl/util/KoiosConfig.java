/*
 * Wraps a Properties object and turns its string entries into typed settings. Numeric getters
 * parse the stored text and fall back to DEFAULT constants when the key is absent, and the path
 * getters prefix a relative entry with base_dir and the platform separator. Instances come from
 * create, from an XML properties file through getKoiosConfig, or from subclasses. Values set with
 * put are seen by every later getter and by storeToXML.
 */
package de.dfki.km.koios.impl.util;

import de.dfki.km.koios.impl.voc.DEFAULT;
import de.dfki.km.koios.impl.voc.KCONFIG;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * A simple class for all properties relevant for building and interacting with a KoiosIndex.
 */
public class KoiosConfig implements KCONFIG
{
	private final static Logger s_Logger = Logger.getLogger( KoiosConfig.class ); 

	/**
	 * This is the caller's Properties object itself, so outside changes to it show up here too.
	 */
	protected final Properties m_Properties;

	
	
	protected KoiosConfig ( Properties properties )
	{
		m_Properties = properties;
	}
	
	
	
	public final String getProperty( String key )
	{
		return m_Properties.getProperty( key );
	}
	
	
	public final void put( String key, String value )
	{
		m_Properties.put( key, value );
	}

	
	public final void storeToXML( OutputStream os, String comments )
	{
		try 
		{
			// Write failures are logged as warnings and not thrown.
			m_Properties.storeToXML( os, comments );
		}
		catch( IOException e )
		{
			s_Logger.warn( e );
		}
	}
	
	
	public final String getGraphName( )
	{
		return m_Properties.getProperty( "graph_name" );
	}
	
	public final String getBaseDir( )
	{
		return m_Properties.getProperty( "base_dir" );
	}
		
	public final Double getIndexThreshold( )
	{
		String threshold = m_Properties.getProperty ( "index_threshold" );
		if( threshold != null )
			return Double.valueOf( threshold );
		else
			return DEFAULT.INDEX_THRESHOLD;
	}

	
	public final Double getMaxPathCost( )
	{
		String distance = m_Properties.getProperty ( "max_path_cost" );
		if( distance != null )
			return Double.valueOf( distance );
		else
			return DEFAULT.MAX_PATH_COST;
	}
	
	
	public final Integer getMaxIndexHits( )
	{
		String hits = m_Properties.getProperty ( "max_index_hits" );
		if( hits != null )
			return Integer.valueOf( hits );
		else
			return DEFAULT.MAX_INDEX_HITS;
	}
	
	
	public final Long getMaxThreadTime( )
	{
		String time = m_Properties.getProperty ( "max_thread_time" );
		if( time != null )
			return Long.valueOf( time );
		else
			return DEFAULT.Max_THREAD_TIME;
	}
	
	
	public final Integer getHitNumber( )
	{
		String hits = m_Properties.getProperty ( "hit_number" );
		if( hits != null )
			return Integer.valueOf( hits );
		else
			return DEFAULT.HIT_NUMBER;
	}
	
	
	public final String getLog4J( )
	{
		String log4j = m_Properties.getProperty ( "log4j" );
		if( log4j != null )
			return log4j;
		else
			return "config/log4j.xml";
	}
	
	
	public final Integer getMaxQueryNumber( )
	{
		String number = m_Properties.getProperty ( "max_query_number" );
		if( number != null )
			return Integer.valueOf( number );
		else
			return DEFAULT.MAX_QUERY_NUMBER;
	}
	
	public final String getOriginData( )
	{
		// String concatenation turns a missing entry into the text null. Example: base_dir /data
		// with origin_data od gives /data/od where the separator is a slash.
		return getBaseDir( ) + File.separator + m_Properties.getProperty( "origin_data" );
	}
	
	public final String getGraphBoosts( )
	{
		return getBaseDir( ) + File.separator + m_Properties.getProperty( "graph-boosts" );
	}
	
	public final String getIndexBoosts( )
	{
		return getBaseDir( ) + File.separator + m_Properties.getProperty( "index-boosts" );
	}

	public final String getKeywordIndex( )
	{
		return getBaseDir( ) + File.separator + m_Properties.getProperty( "keyword_index" );
	}

	public final String getSummaryGraph( )
	{
		return getBaseDir( ) + File.separator + m_Properties.getProperty( "summary_graph" );
	}
	
	
	public final String getModelFactoryOriginData( )
	{
		return m_Properties.getProperty( "model_factory_origin_data" );
	}
	
	
	public final String getModelFactorySummaryGraph( )
	{
		return m_Properties.getProperty( "model_factory_summary_graph" );
	}

	
	public final static KoiosConfig create( Properties properties )
	{
		return new KoiosConfig( properties );
	}

	
	public final static KoiosConfig create( )
	{
		// Gives an empty configuration: the numeric getters return their defaults and the plain
		// getters return null.
		return new KoiosConfig( new Properties( ) );
	}

	
	public final Properties getTDBPropertiesOD( )
	{
		// The new Properties holds only tdb_dir, set to the combined origin-data path.
		Properties properties = new Properties( );
		properties.setProperty( "tdb_dir", getOriginData( ) );
		
		return properties;
	}

	
	public final Properties getTDBPropertiesSG( )
	{
		Properties properties = new Properties( );
		properties.setProperty( "tdb_dir", getSummaryGraph( ) );
		
		return properties;
	}
	
	
	public final static KoiosConfig getKoiosConfig( File file ) throws Exception
	{
		Properties properties = new Properties( );
		// Expects the XML format read by Properties.loadFromXML, not key=value text; read and
		// parse errors propagate to the caller.
		properties.loadFromXML( new FileInputStream( file ) );

		return new KoiosConfig( properties );
	}


}
