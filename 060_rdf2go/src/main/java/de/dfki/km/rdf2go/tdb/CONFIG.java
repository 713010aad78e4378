/*
 * Holds the properties key under which the TDB directory is passed.
 */
package de.dfki.km.rdf2go.tdb;

public interface CONFIG {

	public static final String TDB_DIR = "tdb_dir";

}
