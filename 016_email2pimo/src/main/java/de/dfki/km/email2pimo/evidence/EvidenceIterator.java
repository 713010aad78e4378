/*
 * Streams DBEvidence rows from an SQL query on the shared E2P database connection. hasNext
 * advances the cursor itself, so each call must be followed by one next. A second hasNext without
 * next skips a row.
 */
package de.dfki.km.email2pimo.evidence;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.E2PDatabase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class EvidenceIterator implements Iterator<DBEvidence> {	

	private static final Logger logger = Logger.getLogger(EvidenceIterator.class.getName());
	private Statement stmt = null;
	private ResultSet res = null;

	public EvidenceIterator(String sql) {
		try {
			// If this fails, res stays null and the iterator reports no elements.
			stmt = Manager.getInstance().getE2PDatabase().getConnection().createStatement();
			res = stmt.executeQuery(sql);
		} catch (SQLException e) {
			logger.warn("Exception when creating evidence iterator result set: " + e.getMessage());
		}
	}

	@Override
	public boolean hasNext() {
		if (res != null) {
			boolean hasNext = false;
			try {
				hasNext = res.next();
			} catch (SQLException e) {
				logger.warn("Exception when calling hasNext: " + e.getMessage());
			}
			// The statement and result set are closed only when the rows run out.
			if (!hasNext) {
				// auto-close
				E2PDatabase.closeStmtRes(stmt, res);
			}
			return hasNext;
		} else {
			return false;
		}
	}

	@Override
	public DBEvidence next() {
		return DBEvidence.create(res, null);
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
