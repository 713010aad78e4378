/*
 * Holds one row of the evidence table: a subject-predicate-object statement with a confidence, an
 * explanation and a source, given either as an Email object or as a stored email id. Rows read
 * from SQL come through create, which fills the id and email id. Evidences produced in code use
 * the Email or id-less constructors. labelOccurrenceCount builds the rdfs:label evidence that
 * TopicManager inserts beside each typed concept.
 */
package de.dfki.km.email2pimo.evidence;

import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.util.E2PUtilities;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.vocabulary.RDFS;

public class DBEvidence {

	private static final Logger logger = Logger.getLogger(DBEvidence.class.getName());

	private int id;
	private String subj;
	private String pred;
	private String obj;
	private double conf;
	private String confExpl;
	private Email sourceEmail;
	private Integer sourceEmailId;

	public DBEvidence(int id, String subj, String pred, String obj, double conf, String confExpl, Integer sourceEmailId) {
		this.id = id;
		this.subj = subj;
		this.pred = pred;
		this.obj = obj;
		this.conf = conf;
		this.confExpl = confExpl;
		this.sourceEmailId = sourceEmailId;
	}

	/**
	 * The id stays at the int default 0 and sourceEmailId stays null, so getSourceEmail returns
	 * the given email.
	 */
	public DBEvidence(String subj, String pred, String obj, double conf, String confExpl, Email sourceEmail) {
		this.subj = subj;
		this.pred = pred;
		this.obj = obj;
		this.conf = conf;
		this.confExpl = confExpl;
		this.sourceEmail = sourceEmail;
	}

	/** for produced evidences without knowledge of source */
	public DBEvidence(int id, String subj, String pred, String obj, double conf, String confExpl) {
		this(id, subj, pred, obj, conf, confExpl, null);
	}
	
	/** for produced evidences without knowledge of db id or source */
	public DBEvidence(String subj, String pred, String obj, double conf, String confExpl) {
		// The id is set to -1 here, unlike the Email constructor, which leaves it at 0.
		this(-1, subj, pred, obj, conf, confExpl, null);
	}

	@Override
	public String toString() {
		return "(DB-EV " + subj + " " + pred + " " + obj + " :conf (" + E2PUtilities.decimalFormat4.format(conf) + " \"" + confExpl + "\"))";
	}	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSubj() {
		return subj;
	}

	public void setSubj(String subj) {
		this.subj = subj;
	}

	public String getPred() {
		return pred;
	}

	public void setPred(String pred) {
		this.pred = pred;
	}

	public String getObj() {
		return obj;
	}

	public void setObj(String obj) {
		this.obj = obj;
	}

	public double getConf() {
		return conf;
	}

	public void setConf(double conf) {
		this.conf = conf;
	}

	public String getConfExpl() {
		return confExpl;
	}

	public void setConfExpl(String confExpl) {
		this.confExpl = confExpl;
	}

	/**
	 * Only an Email passed in at construction is returned. An evidence built from a row with an
	 * email id throws UnsupportedOperationException instead of loading the email, and one with
	 * neither returns null.
	 */
	public Email getSourceEmail() {
		if (sourceEmail != null) {
			return sourceEmail;
		} else if (sourceEmailId != null) {
			throw new UnsupportedOperationException();
		} else {
			return null;
		}
	}
	
	/**
	 * The prefix is normalised so that "e" and "e." both read column "e.id". Returns null if
	 * reading fails. A SQL NULL email_id is kept as null.
	 */
	public static DBEvidence create(ResultSet res, String columnPrefix) {
		if (columnPrefix == null) {
			columnPrefix = "";
		} else if (!columnPrefix.endsWith(".")) {
			columnPrefix = columnPrefix + ".";
		}
		DBEvidence result = null;
		try {
			// getInt gives 0 for a SQL NULL, so getObject is checked first to keep a missing email
			// id apart from id 0.
			result = new DBEvidence(
					res.getInt(columnPrefix + "id"),
					res.getString(columnPrefix + "subj"),
					res.getString(columnPrefix + "pred"),
					res.getString(columnPrefix + "obj"),
					res.getDouble(columnPrefix + "conf"),
					res.getString(columnPrefix + "conf_expl"),
					res.getObject(columnPrefix + "email_id") == null ? null : res.getInt(columnPrefix + "email_id")
					);
		} catch (SQLException e) {
			// Callers such as EvidenceIterator.next then receive null and must check for it.
			logger.warn("Could not create DBEvidence object from result set: " + e.getMessage());
		}
		return result;
	}
	
	public static DBEvidence labelOccurrenceCount(String conceptUri, String label) {
		// The object is the raw label, the confidence is fixed at 1.0, and no id or source is set.
		return new DBEvidence(conceptUri, RDFS.label.toString(), label, 1.0, E2P.EvSrc.labelOccurrenceCount);
	}
}
