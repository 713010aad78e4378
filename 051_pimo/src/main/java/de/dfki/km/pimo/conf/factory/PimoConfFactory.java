package de.dfki.km.pimo.conf.factory;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import de.dfki.km.pimo.PimoServerPaths;
import de.dfki.km.pimo.conf.PimoConf;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This enumeration turns the PimoServer configuration factory into a singleton.
 */
public enum PimoConfFactory
{
	/**
	 * The single instance of the PimoConfFactory.
	 */
	INSTANCE;

	private static final Logger logger = LoggerFactory.getLogger( PimoConfFactory.class );
	/**
	 * Owner-only read and write for unpacked configuration files; the directory set below adds
	 * execute so its entries can be reached.
	 */
	private static final Set< PosixFilePermission > U_RW = new HashSet<>( Arrays.asList( new PosixFilePermission[] { PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE } ) );
	private static final Set< PosixFilePermission > U_RWX = new HashSet<>( Arrays.asList( new PosixFilePermission[] { PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_EXECUTE } ) );

	/**
	 * @return the single instance of the PimoConfFactory
	 */
	public static PimoConfFactory getInstance()
	{
		return PimoConfFactory.INSTANCE;
	}

	/**
	 * Resolved on every call from the shared paths instance, so it assumes a non-null home path;
	 * otherwise the NullPointerException ends in the generic catch and yields null.
	 */
	private Path configPath()
	{
		return PimoServerPaths.getInstance().getPimoHome().resolve( "conf" );
	}

	private ObjectMapper mapper;

	private PimoConfFactory()
	{
		this.mapper = new ObjectMapper( new YAMLFactory() );
	}

	/**
	 * Loads the PimoServer configuration identified by name and class. Unpacks the default configuration
	 * (if packed with the PimoServer) if there is no configuration file.
	 *
	 * @param conf the configuration name [String]
	 * @param type the class that represents the configuration [Class<T>]
	 * @param <T>  the class that represents the configuration (extends PimoConf)
	 * @return the configuration file contents as an instance of type [T]
	 */
	public < T extends PimoConf > T load( final String conf, final Class< T > type )
	{
		// The file name is the configuration name plus ".yml", looked up both under the conf
		// directory and under the configuration class's package as a resource path.
		final String yml = conf + ".yml";
		try
		{
			// Unpack default configuration if needed
			final Path configPath = this.configPath();
			final Path confFile = configPath.resolve( yml );
			// The default is copied only when no file exists, so edited configurations are never
			// overwritten.
			if( !Files.exists( confFile ) )
			{
				final Package pack = type.getPackage();
				final String resDir = pack.getName().replace( ".", "/" );
				try( final InputStream is = type.getClassLoader().getResourceAsStream( resDir + "/" + yml ) )
				{
					if( is == null )
					{
						PimoConfFactory.logger.error( "Resource " + resDir + "/" + yml + " not found in " + type.getClassLoader().toString() );
						return null;
					}

					// Permissions are set each time a default is unpacked, also on an existing
					// directory; file systems without POSIX support skip this silently.
					Files.createDirectories( configPath );
					try
					{
						Files.setPosixFilePermissions( configPath, PimoConfFactory.U_RWX );
					}
					catch( final UnsupportedOperationException e )
					{
						// Do nothing, we don't have POSIX file system, so no permission settings available.
					}

					// Files.copy fails if the target appeared in the meantime, and that
					// IOException returns null.
					Files.copy( is, confFile );
					try
					{
						Files.setPosixFilePermissions( confFile, PimoConfFactory.U_RW );
					}
					catch( final UnsupportedOperationException e )
					{
						// Do nothing, we don't have POSIX file system, so no permission settings available.
					}
					PimoConfFactory.logger.info( "Unpacking default conf '" + yml + "'" );

				}
				catch( final IOException e )
				{
					PimoConfFactory.logger.error( "Error unpacking default conf '" + yml + "'", e );
					return null;
				}
			}
			// Every failure, including YAML that does not match the type, is logged and reported
			// as null, so callers must check for null.
			return this.mapper.readValue( confFile.toFile(), type );
		}
		catch( final Exception ex )
		{
			PimoConfFactory.logger.warn( "Exception while reading " + yml, ex );
			return null;
		}
	}
}
