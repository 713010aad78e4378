/*
 * Writes evidence rows, made of subject, predicate, object, confidence, explanation and optionally
 * a source email id, into the evidence table of the database taken from the Manager, and deletes
 * rows that match any combination of given fields. The overload taking an email URI resolves it to
 * a database id and passes it to the id overload, which also checks the subject length; the
 * overload without an email neither checks length nor sets email_id. SQL errors are logged as
 * warnings and never rethrown, so callers cannot tell whether a row was written.
 */
package de.dfki.km.email2pimo.evidence;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Helper class to manage evidences in the evidences database.
 */
public class DBEvidenceManager {

	private static final Logger logger = Logger.getLogger(DBEvidenceManager.class.getName());
	
	/**
	 * Read once when the instance is created, so the Manager must already hold the database by
	 * then.
	 */
	private E2PDatabase db = Manager.getInstance().getE2PDatabase();
	
	public void add(String subj, String pred, String obj,
						double conf, String confExplanation, String sourceEmailUri) {
		Integer emailId = db.getEmailId(sourceEmailUri);
		// An email unknown to the database adds nothing.
		if (emailId == null) {
			logger.warn("Could not add database evidence for an email that is not in the database: " + sourceEmailUri);
			return;
		}
		add(subj, pred, obj, conf, confExplanation, emailId);
	}
	
	/**
	 * The subject length must lie in a half-open range: minConceptLength is allowed, while a
	 * subject of exactly maxConceptLength characters is rejected.
	 */
	public void add(String subj, String pred, String obj,
						double conf, String confExplanation, Integer emailId) {
		// only add subjects in a specific length range
		if (! (subj.length() >= E2P.Parameters.minConceptLength 
					&& subj.length() < E2P.Parameters.maxConceptLength)) {
			logger.trace("Rejected (" + subj + " " + pred + " " + obj + "): subject does not fullfill length contstraints!");
			return;
		}
		
		String sql = "INSERT INTO evidence SET subj = ?, "
				+ "pred = ?, "
				+ "obj = ?, "
				+ "conf = ?, "
				+ "conf_expl = ?, "
				+ "email_id = ?";
		
		PreparedStatement stmt = null;
		try {
			stmt = db.getConnection().prepareStatement(sql);
			stmt.setString(1, subj);
			stmt.setString(2, pred);
			stmt.setString(3, obj);
			stmt.setDouble(4, conf);
			stmt.setString(5, confExplanation);
			// A null id is stored as SQL NULL instead of failing on unboxing.
			if (emailId == null)
				stmt.setNull(6, Types.INTEGER);
			else
				stmt.setInt(6, emailId);
			stmt.executeUpdate();
		} catch (SQLException e) {
			logger.warn("Could not insert evidence: " + e.getMessage());
		} finally {
			// Closing in finally releases the statement on failure too; errors while closing are
			// only printed.
			if (stmt != null)
				try { stmt.close(); } catch (SQLException e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * No subject length check is done here, and email_id is left out of the insert.
	 */
	public void add(String subj, String pred, String obj,
						double conf, String confExplanation) {
		String sql = "INSERT INTO evidence SET subj = ?, "
				+ "pred = ?, "
				+ "obj = ?, "
				+ "conf = ?, "
				+ "conf_expl = ?";
		
		PreparedStatement stmt = null;
		try {
			stmt = db.getConnection().prepareStatement(sql);
			stmt.setString(1, subj);
			stmt.setString(2, pred);
			stmt.setString(3, obj);
			stmt.setDouble(4, conf);
			stmt.setString(5, confExplanation);
			stmt.executeUpdate();
		} catch (SQLException e) {
			logger.warn("Could not insert evidence: " + e.getMessage());
		} finally {
			if (stmt != null)
				try { stmt.close(); } catch (SQLException e) { e.printStackTrace(); }
		}
	}
	
	
	public void removeEvidence(String subj, String pred, String obj, String confExpl) {
		// With no field given nothing is deleted, so a DELETE with an empty WHERE clause is never
		// built.
		if (subj == null && pred == null && obj == null && confExpl == null)
			return;
		
		// Conditions are joined with AND in a fixed order, and params grows in that same order, so
		// placeholders and values line up; subj and confExpl alone give "subj = ? AND conf_expl =
		// ?" with params [subj, confExpl].
		String sql = "";
		List<String> params = new ArrayList<String>();
		if (subj != null) {
			if (!sql.isEmpty()) sql += " AND ";
			sql += "subj = ?";
			params.add(subj);
		}
		if (pred != null) {
			if (!sql.isEmpty()) sql += " AND ";
			sql += "pred = ?";
			params.add(pred);
		}
		if (obj != null) {
			if (!sql.isEmpty()) sql += " AND ";
			sql += "obj = ?";
			params.add(obj);
		}
		if (confExpl != null) {
			if (!sql.isEmpty()) sql += " AND ";
			sql += "conf_expl = ?";
			params.add(confExpl);
		}
		sql = "DELETE FROM evidence WHERE " + sql;
		
		PreparedStatement stmt = null;
		try {
			stmt = db.getConnection().prepareStatement(sql);
			// JDBC parameter indexes start at 1, hence i + 1.
			for (int i = 0; i < params.size(); i++)
				stmt.setString(i + 1, params.get(i));
			stmt.executeUpdate();
		} catch (SQLException e) {
			logger.warn("Could not remove evidence! " + e.getMessage());
		} finally {
			if (stmt != null)
				try { stmt.close(); } catch (SQLException e) { e.printStackTrace(); }
		}
	}

}
