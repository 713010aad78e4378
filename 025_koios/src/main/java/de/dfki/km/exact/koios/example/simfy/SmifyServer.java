/*
 * Starts a Koios server, passing the Simfy path configuration file as its only argument.
 */
package de.dfki.km.exact.koios.example.simfy;

import de.dfki.km.exact.koios.remote.KoiosServer;

public class SmifyServer {

	public static void main(String[] args) throws Exception {
		KoiosServer.initServer(new String[] { "resource/example/simfy/path/config.xml" });
	}
}
