/*
 * Starts a Koios server by handing the plain index's config file to KoiosServer.main.
 */
package de.dfki.km.exact.koios.example.smart;

import de.dfki.km.exact.koios.remote.KoiosServer;

public class PlainSmartFixServer
{
	public static void main( String[] args ) throws Exception
	{
		KoiosServer.main( new String[] { "resource/example/smartfix/plain/config.xml" } );
	}
}
