/*
 * Resolves the server's home directory once and derives from it the paths of the database
 * properties, Log4j 2 and Logback configuration files. The static initializer builds the shared
 * instance when the class loads. If pimo.home is unset, it also writes the resolved home back into
 * that system property, so later readers of the property see the same directory. The constructor
 * prefers pimo.home and otherwise falls back to user.home.
 */
package de.dfki.km.pimo;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PimoServerPaths
{
	private static final String USER_HOME_PROPERTY = "user.home";
	private static final String PIMO_HOME_PROPERTY = "pimo.home";
	private static final String LOG4J2_XML = "log4j2.xml";
	private static final String PIMODB_PROPERTIES = "pimodb.properties";
	private static final String LOGBACK_GROOVY = "logback.groovy";

	private static final Logger logger = LoggerFactory.getLogger( PimoServerPaths.class );
	/**
	 * Created on the first getInstance call, which the static initializer makes during class
	 * loading.
	 */
	private static PimoServerPaths instance;
	private Path pimoHome;
	private Path pimoDbProperties;
	private Path log4j2Xml;

	static
	{
		PimoServerPaths paths = PimoServerPaths.getInstance();
		if( System.getProperty( PimoServerPaths.PIMO_HOME_PROPERTY ) == null )
		{
			System.setProperty( PimoServerPaths.PIMO_HOME_PROPERTY, paths.getPimoHome().toString() );
		}
	}

	public static PimoServerPaths getInstance()
	{
		if( PimoServerPaths.instance == null )
		{
			PimoServerPaths.instance = new PimoServerPaths();
		}
		return PimoServerPaths.instance;
	}

	private PimoServerPaths()
	{
		final String pimoHomeString;
		pimoHomeString = System.getProperty( PimoServerPaths.PIMO_HOME_PROPERTY );
		if( pimoHomeString != null )
		{
			this.pimoHome = Paths.get( pimoHomeString );
		}
		else
		{
			final String userHomeString = System.getProperty( PimoServerPaths.USER_HOME_PROPERTY );
			if( userHomeString != null )
			{
				// For example, a user.home of /home/a gives /home/a/pimoServer.
				this.pimoHome = Paths.get( userHomeString, "pimoServer" );
			}
		}
		if( this.pimoHome == null )
		{
			PimoServerPaths.logger.error( "Could not get pimoHome path" );
			// Returning early leaves all three path fields null, so every getter returns null.
			return;
		}
		this.pimoDbProperties = Paths.get( this.pimoHome.toString(), PimoServerPaths.PIMODB_PROPERTIES );
		if( this.pimoDbProperties == null )
		{
			PimoServerPaths.logger.error( "Could not get pimoDbPropertiesPath path" );
		}
		this.log4j2Xml = Paths.get( this.pimoHome.toString(), PimoServerPaths.LOG4J2_XML );
		if( this.log4j2Xml == null )
		{
			PimoServerPaths.logger.error( "Could not get log4j2Xml path" );
		}
	}

	public Path getPimoHome()
	{
		return this.pimoHome;
	}

	public Path getPimoDbProperties()
	{
		return this.pimoDbProperties;
	}

	public Path getLog4j2Xml()
	{
		return this.log4j2Xml;
	}

	public Path getLogbackGroovyCfg()
	{
		// Built on each call rather than stored; for example, a home of /srv/pimo gives
		// /srv/pimo/logback.groovy.
		return Paths.get( this.pimoHome.toString(), PimoServerPaths.LOGBACK_GROOVY );
	}
}
