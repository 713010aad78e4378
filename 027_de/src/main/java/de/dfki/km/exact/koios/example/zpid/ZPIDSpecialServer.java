/*
 * Starts the Koios remote server with the ZPID configuration path as its only argument.
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.koios.remote.KoiosServer;

public class ZPIDSpecialServer implements ZPID {

	public static void main(String[] args) throws Exception {
		
		KoiosServer.initServer(new String[]{ZPID_CONFIG});

	}

}
