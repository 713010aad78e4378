/*
 * Bulk-loads the file named in args[1] into the TDB directory given in args[0].
 */
package de.dfki.km.rdf2go.tdb;

import tdb.tdbloader;

public class TDBInit {

	public static void main(String[] args) {
		tdbloader.main(new String[]{"--loc="+args[0],args[1]});

	}

}
