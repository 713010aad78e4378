package de.dfki.km.email2pimo.gazetteer;

import de.dfki.km.email2pimo.Manager;

import java.sql.Connection;

/**
 * This Gazetteer is backed by a database - the Email2PimoDatabase
 */
@Deprecated
public class DatabaseGazetteer {

	protected Connection con;

	public DatabaseGazetteer(String database) {
		// The connection is opened once here and held for the lifetime of this object; nothing in
		// this class closes it.
		con = Manager.getInstance().getE2PDatabase().getConnection(database);
	}

}
