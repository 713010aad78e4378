/*
 * Rebuilds the precomputed dimension columns of the concepts table from the evidence table, on a
 * SwingWorker background thread. doInBackground first refreshes the email relevance table and the
 * concept labels. Then processEvidenceTable and processPrEvidences fill two in-memory maps:
 * combined type confidences per concept, and relevance scores grouped per concept and super
 * concept. After the columns are zeroed, updateConceptsTable turns the maps into one UPDATE per
 * concept inside a single transaction, using calcPr and calcPrExpl for the relevance value and its
 * text. done then reports the outcome to the status API on the event thread.
 */
package de.dfki.km.email2pimo.dimension;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.hp.hpl.jena.vocabulary.RDF;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.evidence.AssuredEvidenceScore;
import de.dfki.km.email2pimo.evidence.DSScore;
import de.dfki.km.email2pimo.evidence.EvidenceScore;
import de.dfki.km.email2pimo.evidence.PIMORelevanceScore;
import de.dfki.km.email2pimo.status.Email2PimoStatusApi;
import de.dfki.km.email2pimo.util.E2PUtilities;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * This SwingWorker refreshes the precomputed dimension data of the concepts
 * table. The precomputed data can be reproduced by analyzing the evidences.
 * 
 */
public class RefreshEvidenceDimensionsWorker extends SwingWorker<Boolean, Void> {

	private static final Logger logger = Logger
			.getLogger(RefreshEvidenceDimensionsWorker.class.getName());

	private Email2PimoStatusApi status;
	private E2PDatabase db;
	
	/**
	 * Maps concept URI to concept type URI to the confidence combined from every rdf:type evidence
	 * for that pair. Its key set decides which concept rows updateConceptsTable writes.
	 */
	Map<String, Map<String, EvidenceScore>> conceptUri2confs = Maps
			.newHashMap();
	/**
	 * Maps concept URI to super-concept key to every relevance score gathered for it. A list
	 * multimap keeps duplicates, so calcPr can fold all of them.
	 */
	Map<String, Multimap<String, EvidenceScore>> conceptUri2prs = Maps
			.newHashMap();

	public RefreshEvidenceDimensionsWorker(Email2PimoStatusApi status) {
		// The database handle is taken from the Manager singleton when the worker is built, not
		// when it runs.
		db = Manager.getInstance().getE2PDatabase();
		this.status = status;
	}

	@Override
	protected Boolean doInBackground() throws Exception {

		logger.info("RefreshEvidenceDimensionsWorker started...");
		status.reportDimensionsWorkerStarted();

		// First recreate the email PIMO relevance table if it has changed
		if (status.hasEmailPrChanged()) {
			// The flag is cleared before the table is rebuilt, so a change reported while the
			// rebuild runs sets it again and is picked up by the next run.
			status.setEmailPrChanged(false);
			db.recreateEmailPrTable();
		}
		
		db.updateConceptLabels();

		// Both passes only read the evidence table and fill the maps; nothing in the concepts
		// table changes until the reset below.
		processEvidenceTable();
		processPrEvidences();

		// reset the precomputed values of the concepts table
		db.update("concepts",
				"location_conf=0,"
						+ "location_city_conf=0,"
						+ "location_country_conf=0,"
						+ "location_pr=0,"
						+ "location_pr_expl=NULL,"
						+ "organization_conf=0,"
						+ "organization_company_conf=0,"
						+ "organization_university_conf=0,"
						+ "organization_pr=0,"
						+ "organization_pr_expl=NULL,"
						+ "topic_conf=0,"
						+ "topic_project_conf=0,"
						+ "topic_pr=0,"
						+ "topic_pr_expl=NULL",
				null);

		// The reset above zeroes every concept, but this call writes only the concepts found in
		// conceptUri2confs. A concept whose evidence has disappeared therefore ends up with zeros
		// instead of stale values.
		updateConceptsTable();

		return true;
	}

	@Override
	protected void done() {
		super.done();
		// get rethrows anything doInBackground threw, wrapped in an ExecutionException, which is
		// how background failures reach the status API.
		try {
			get();
		} catch (InterruptedException e) {
			status.reportDimensionsWorkerFailed();
			logger.warn("RefreshEvidenceDimensionsWorker failed: "
					+ e.getMessage());
		} catch (ExecutionException e) {
			status.reportDimensionsWorkerFailed();
			logger.warn("RefreshEvidenceDimensionsWorker failed: "
					+ e.getMessage());
		}
		// Reached after success and after a caught failure alike, so listeners see a failed report
		// followed by a finished report.
		status.reportDimensionsWorkerFinished();
	}

	private void processEvidenceTable() {
		Statement stmt = null;
		ResultSet res = null;
		String sql = null;
		try {
			// Only rdf:type evidences are read. The LEFT JOIN keeps evidences whose email has no
			// emailpr row, and the CASE expressions turn their missing frompr, topr and tokens
			// into 0.
			sql = "SELECT subj, pred, obj, conf, conf_expl, "
					+ "CASE WHEN frompr IS NULL THEN 0 ELSE frompr END as frompr, "
					+ "CASE WHEN topr IS NULL THEN 0 ELSE topr END as topr, "
					+ "CASE WHEN tokens IS NULL THEN 0 ELSE tokens END as tokens "
					+ "FROM evidence LEFT JOIN emailpr ON evidence.email_id = emailpr.email_id "
					+ "WHERE pred = '" + RDF.type.toString() + "'";

			stmt = db.getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next()) {
				String conceptUri = res.getString("subj");
				String conceptTypeUri = res.getString("obj");
				double conf = res.getDouble("conf");
				String confExpl = res.getString("conf_expl");
				double frompr = res.getDouble("frompr");
				double topr = res.getDouble("topr");
				int tokens = res.getInt("tokens");

				EvidenceScore score;
				// User-entered evidence gets an assured score; every other source uses DSScore.
				if (confExpl.equals(E2P.EvSrc.userInput)) {
					score = new AssuredEvidenceScore(conf);
				} else {
					score = new DSScore(conf);
				}

				Map<String, EvidenceScore> data = conceptUri2confs
						.get(conceptUri);
				if (data == null) {
					data = Maps.newHashMap();
					conceptUri2confs.put(conceptUri, data);
				}
				// Several evidences for the same concept and type are merged with combine in
				// result-set order; three rows a, b and c give (a combine b) combine c.
				EvidenceScore oldScore = data.get(conceptTypeUri);
				if (oldScore == null) {
					data.put(conceptTypeUri, score);
				} else {
					data.put(conceptTypeUri, oldScore.combine(score));
				}

				// Only rows with some email relevance become relevance evidence, so the zeros
				// produced for emails without an emailpr row never reach conceptUri2prs.
				if (frompr > 0 || topr > 0) {
					addPr(conceptUri, conceptTypeUri, new PIMORelevanceScore(
							frompr, topr, tokens));
				}
			}

		} catch (SQLException e) {
			logger.warn("Error processing evidence data: " + e.getMessage());
			// Rethrowing aborts doInBackground before the concepts table is reset, so the old
			// precomputed values stay in place and done reports a failure.
			throw new RuntimeException("Error processing evidence data: " + e.getMessage(), e);
		} finally {
			E2PDatabase.closeStmtRes(stmt, res);
		}
	}
	
	private void processPrEvidences() {
		Statement stmt = null;
		ResultSet res = null;
		String sql = null;
		try {
			// PIMO relevance evidences are added to both location and organization
			sql = "SELECT subj, obj, conf FROM evidence "
					+ "WHERE pred = 'urn:email2pimo:pimorelevance' "
							+ "AND conf_expl = '" + E2P.EvSrc.userInput + "'";

			// Only user-entered relevance evidences are read, and their object column holds the
			// relevance value as text.
			stmt = db.getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next()) {
				String conceptUri = res.getString("subj");
				Double pr = null;
				try {
					// An object that is not a number is skipped silently rather than failing the
					// whole refresh.
					pr = Double.parseDouble(res.getString("obj"));
				} catch (NumberFormatException ignore) {}
				if (pr != null)  {
					// With no concept type, addPr files the score under both the location key and
					// the organization key, never under topic.
					addPr(conceptUri, null, new AssuredEvidenceScore(pr));
				}

			}

		} catch (SQLException e) {
			logger.warn("Error processing user pimo relevance data: " + e.getMessage());
			throw new RuntimeException("Error processing user pimo relevance data: " + e.getMessage(), e);
		} finally {
			E2PDatabase.closeStmtRes(stmt, res);
		}
	}

	// updates the concepts table with the data from the maps; attention, the
	// old data has to be deleted before (e.g. by db.update)
	private void updateConceptsTable() {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			// Autocommit is off so that all concept rows are written together at the commit below.
			// If a statement fails, the updates are rolled back and the worker fails.
			con = db.getSingleUseConnection();
			con.setAutoCommit(false);
		}
		catch (SQLException e) {
			// When no connection can be set up, the method logs and returns without writing.
			// doInBackground still returns true, and the concepts keep the zeros just written.
			logger.warn(e.getMessage());
			closeConnection(con);
			return;
		}

		try {
			String sql = "UPDATE concepts SET " + "location_conf=?, "
					+ "location_city_conf=?, " + "location_country_conf=?, "
					+ "location_max_conf_concept=?, " + "location_pr=?, "
					+ "location_pr_expl=?, " + "organization_conf=?, "
					+ "organization_company_conf=?, "
					+ "organization_university_conf=?, "
					+ "organization_max_conf_concept=?, " + "organization_pr=?, "
					+ "organization_pr_expl=?, " + "topic_conf=?, "
					+ "topic_project_conf=?, "
					+ "topic_max_conf_concept=?, "
					+ "topic_pr=?, topic_pr_expl=? "
					+ "WHERE uri = ?";
			pstmt = con.prepareStatement(sql);

			// Only concepts with at least one rdf:type evidence are visited. A concept that has
			// only user relevance evidence in conceptUri2prs gets no row update here.
			for (String conceptUri : conceptUri2confs.keySet()) {
				Map<String, EvidenceScore> data = conceptUri2confs
						.get(conceptUri);
				if (data == null) {
					continue;
				}
				Multimap<String, EvidenceScore> prs = conceptUri2prs
						.get(conceptUri);
				if (prs == null) {
					prs = ArrayListMultimap.create();
				}

				String locMaxConfConcept = null;
				// Double.MIN_VALUE is the smallest positive double, so a type scoring 0 never
				// becomes the max concept, and the strict comparison keeps the earlier type on a
				// tie. For example, city 0.6 and country 0.6 give city, and all zeros give null.
				double max = Double.MIN_VALUE;
				EvidenceScore locConf = data.get("urn:email2pimo:location:location");
				if (locConf != null && locConf.score() > max) {
					max = locConf.score();
					locMaxConfConcept = "urn:email2pimo:location:location";
				}
				EvidenceScore locCityConf = data.get("urn:email2pimo:location:city");
				if (locCityConf != null && locCityConf.score() > max) {
					max = locCityConf.score();
					locMaxConfConcept = "urn:email2pimo:location:city";
				}
				EvidenceScore locCountryConf = data.get("urn:email2pimo:location:country");
				if (locCountryConf != null && locCountryConf.score() > max) {
					max = locCountryConf.score();
					locMaxConfConcept = "urn:email2pimo:location:country";
				}
				// Relevance is looked up once per dimension under a single key. The key must match
				// what addPr stores through superconceptOf, or the dimension gets the zero score.
				EvidenceScore locPr = calcPr(conceptUri, "urn:email2pimo:location:location");
				String locPrExpl = calcPrExpl(locPr, conceptUri, "urn:email2pimo:location:location");

				String orgMaxConfConcept = null;
				max = Double.MIN_VALUE;
				EvidenceScore orgConf = data.get("urn:email2pimo:organization");
				if (orgConf != null && orgConf.score() > max) {
					max = orgConf.score();
					orgMaxConfConcept = "urn:email2pimo:organization";
				}
				EvidenceScore orgCompConf = data
						.get("urn:email2pimo:organization:company");
				if (orgCompConf != null && orgCompConf.score() > max) {
					max = orgCompConf.score();
					orgMaxConfConcept = "urn:email2pimo:organization:company";
				}
				EvidenceScore orgUnivConf = data
						.get("urn:email2pimo:organization:university");
				if (orgUnivConf != null && orgUnivConf.score() > max) {
					max = orgUnivConf.score();
					orgMaxConfConcept = "urn:email2pimo:organization:university";
				}
				EvidenceScore orgPr = calcPr(conceptUri, "urn:email2pimo:organization");
				String orgPrExpl = calcPrExpl(orgPr, conceptUri, "urn:email2pimo:organization");

				String topMaxConfConcept = null;
				max = Double.MIN_VALUE;
				EvidenceScore topConf = data.get("urn:email2pimo:topic:topic");
				if (topConf != null && topConf.score() > max) {
					max = topConf.score();
					topMaxConfConcept = "urn:email2pimo:topic:topic";
				}
				EvidenceScore topProjConf = data.get("urn:email2pimo:topic:project");
				if (topProjConf != null && topProjConf.score() > max) {
					max = topProjConf.score();
					topMaxConfConcept = "urn:email2pimo:topic:project";
				}
				EvidenceScore topPr = calcPr(conceptUri, "urn:email2pimo:topic:topic");
				String topPrExpl = calcPrExpl(topPr, conceptUri, "urn:email2pimo:topic:topic");

				// Parameter indexes 1 to 18 follow the placeholder order of the SQL above. A
				// missing confidence is written as 0, and a missing max concept or explanation as
				// NULL.
				pstmt.setDouble(1, locConf == null ? 0 : locConf.score());
				pstmt.setDouble(2, locCityConf == null ? 0 : locCityConf
						.score());
				pstmt.setDouble(3, locCountryConf == null ? 0 : locCountryConf
						.score());
				if (locMaxConfConcept == null) {
					pstmt.setNull(4, Types.VARCHAR);
				} else {
					pstmt.setString(4, locMaxConfConcept);
				}
				pstmt.setDouble(5, locPr == null ? 0 : locPr.score());
				if (locPrExpl == null) {
					pstmt.setNull(6, Types.BLOB);
				} else {
					pstmt.setString(6, locPrExpl);
				}
				pstmt.setDouble(7, orgConf == null ? 0 : orgConf.score());
				pstmt.setDouble(8, orgCompConf == null ? 0 : orgCompConf
						.score());
				pstmt.setDouble(9, orgUnivConf == null ? 0 : orgUnivConf
						.score());
				if (orgMaxConfConcept == null) {
					pstmt.setNull(10, Types.VARCHAR);
				} else {
					pstmt.setString(10, orgMaxConfConcept);
				}
				pstmt.setDouble(11, orgPr == null ? 0 : orgPr.score());
				if (orgPrExpl == null) {
					pstmt.setNull(12, Types.BLOB);
				} else {
					pstmt.setString(12, orgPrExpl);
				}
				pstmt.setDouble(13, topConf == null ? 0 : topConf.score());
				pstmt.setDouble(14, topProjConf == null ? 0 : topProjConf
						.score());
				if (topMaxConfConcept == null) {
					pstmt.setNull(15, Types.VARCHAR);
				} else {
					pstmt.setString(15, topMaxConfConcept);
				}
				pstmt.setDouble(16, topPr == null ? 0 : topPr.score());
				if (topPrExpl == null) {
					pstmt.setNull(17, Types.BLOB);
				} else {
					pstmt.setString(17, topPrExpl);
				}

				pstmt.setString(18, conceptUri);
				// Each row is executed separately inside the open transaction, and none of the
				// updates is committed until the loop ends.
				pstmt.execute();
			}

			con.commit();
		} catch (SQLException e) {
			logger.warn(e.getMessage());
			try {
				// A failed rollback is ignored, so the original SQLException is the one rethrown,
				// and done reports it as a failure.
				con.rollback();
			} catch (SQLException ignore) {}
			throw new RuntimeException(e);
		} finally {
			// The statement and the connection are closed on success and on failure alike.
			E2PDatabase.closeStmtRes(pstmt, null);
			closeConnection(con);
		}
	}

	/**
	 * Accepts null so it can be called on the setup failure path before a connection exists; close
	 * errors are only logged.
	 */
	private static void closeConnection(Connection con) {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				logger.warn(e.getMessage());
			}
		}
	}

	private void addPr(String conceptUri, String conceptTypeUri,
			EvidenceScore pr) {
		
		// without a concept type (user assured pimo relevance), add the pr
		// to the location and organization relevance
		if (conceptTypeUri == null) {
			addPr(conceptUri, "urn:email2pimo:location:location", pr);
			addPr(conceptUri, "urn:email2pimo:organization", pr);
		}
		else {
			// Every type URI is mapped through superconceptOf before it is stored, so several type
			// URIs can share one relevance list.
			String superConceptUri = E2P.Concept.superconceptOf(conceptTypeUri);
		
			// the pr is stored under the super concept of the concept type
			Multimap<String, EvidenceScore> prs = conceptUri2prs
					.get(conceptUri);
			if (prs == null) {
				prs = ArrayListMultimap.create();
				conceptUri2prs.put(conceptUri, prs);
			}
			// A multimap put appends, so the same score value coming from two emails counts twice
			// in calcPr.
			prs.put(superConceptUri, pr);
		}
	}

	/**
	 * Starts from an all-zero PIMORelevanceScore and folds each stored score into it with combine.
	 * The fold runs only when more than one score exists; a single score is returned as it is.
	 */
	private EvidenceScore calcPr(String conceptUri, String conceptTypeUri) {
		// A concept with no relevance evidence at all gets this zero score, so calcPr never
		// returns null.
		EvidenceScore result = new PIMORelevanceScore(0, 0, 0);

		Multimap<String, EvidenceScore> prs = conceptUri2prs.get(conceptUri);
		if (prs == null)
			return result;

		// A concept with exactly one relevance evidence gets that evidence's score.
		if (prs.get(conceptTypeUri).size() > 1) {
			// For example, two scores s1 and s2 yield (zero combine s1) combine s2.
			for (EvidenceScore es : prs.get(conceptTypeUri)) {
				result = result.combine(es);
			}
		} else if (prs.get(conceptTypeUri).size() == 1) {
			result = prs.get(conceptTypeUri).iterator().next();
		}

		return result;
	}

	/**
	 * Chooses the text by the runtime type of pr. An assured score names user input, and a
	 * PIMORelevanceScore names the number of stored scores. Any other type, or an empty list,
	 * gives null, which updateConceptsTable writes as SQL NULL.
	 */
	private String calcPrExpl(EvidenceScore pr, String conceptUri, String conceptTypeUri) {
		String result = null;

		Multimap<String, EvidenceScore> prs = conceptUri2prs.get(conceptUri);
		if (prs != null) {

			// if there is at least one pr available
			if(prs.get(conceptTypeUri).size() > 0) {

				if (pr instanceof AssuredEvidenceScore) {
					result = "The concept has a PIMO relevance of "
							+ E2PUtilities.decimalFormat4.format((pr.score()))
							+ " due to user input.";
				} else if (pr instanceof PIMORelevanceScore) {
					// The count is the number of scores stored under this key, which includes any
					// user score that was pooled with the email scores.
					result = "The concept has a PIMO relevance of "
							+ E2PUtilities.decimalFormat4.format((pr.score()))
							+ " because it is the average PIMO relevance of the "
							+ prs.get(conceptTypeUri).size() + " email messages that "
							+ "contain the concept.";

				}
			}
		}

		return result;
	}

}
