/*
 * Starts the Koios server with the config.xml in PIMO.WORKING_DIR, the directory PimoBuilder
 * builds into.
 */
package de.dfki.km.exact.koios.example.pimo;

import de.dfki.km.exact.koios.remote.KoiosServer;

public class PimoServer {

	public static void main(String[] args) throws Exception {
		KoiosServer.main(new String[] { PIMO.WORKING_DIR + "/config.xml" });
	}

}
