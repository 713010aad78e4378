/*
 * Starts a KoiosServer by passing its main method the path of the special ODAS config file.
 */
package de.dfki.km.exact.koios.example.odas;

import de.dfki.km.exact.koios.remote.KoiosServer;

public class SpecialOdasServer {
    public static void main( String[] args ) throws Exception {
        KoiosServer.main(new String[] { "resource/example/odas/special/config.xml" });
    }
}
