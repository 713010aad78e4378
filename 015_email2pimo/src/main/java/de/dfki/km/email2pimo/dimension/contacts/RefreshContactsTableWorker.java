/*
 * Rebuilds contact statistics and contact types from the email database on a SwingWorker
 * background thread. Grouped SQL queries over email_emailpersons and email_sender produce
 * per-emailperson count maps, and each map is handed to the ContactManager. After that the manager
 * recomputes contacts and labels and concept URIs are ensured. Each merged contact then gets a
 * type, where stored user evidence wins over the classifier. Finally contacts are persisted over
 * the worker's connection and the emailpr table is recreated. done() always notifies the status
 * object, logging any failure from the background run.
 */
package de.dfki.km.email2pimo.dimension.contacts;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.hp.hpl.jena.vocabulary.RDF;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.accessor.Emailperson;
import de.dfki.km.email2pimo.status.Email2PimoStatusApi;
import de.dfki.km.email2pimo.util.CountMap;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class RefreshContactsTableWorker extends SwingWorker<Void, Void>
{
	/** Logger */
	private static final Logger logger = Logger.getLogger(RefreshContactsTableWorker.class.getName());

	private Email2PimoStatusApi status;
	private E2PDatabase db;
	private Connection con;
	private ContactManager cm;
	
	/**
	 * Emailperson id to a count per role, taken from the number of email_emailpersons rows with
	 * that role.
	 */
	private Map<Integer, CountMap<Emailperson.Role>> occurrences;
	private Map<Integer, CountMap<Integer>> frequencies;	// (epid) -> yyyymm (made up from date) -> counts
	private Map<Integer, CountMap<String>> labelCount;
	
	/**
	 * Emailperson id to the number of emails whose only email_sender row has that person as
	 * receiver.
	 */
	private CountMap<Integer> exclusiveReceiver;
	
	public RefreshContactsTableWorker(Email2PimoStatusApi contactsPanel)
	{
		status = contactsPanel;
		db = Manager.getInstance().getE2PDatabase();
		cm = Manager.getInstance().getContactManager();
	}
	
	@Override
	public Void doInBackground() throws Exception
	{
		long start = System.currentTimeMillis();
		
		// This one connection serves the fill queries and is later passed to persistToDB. A
		// failure to switch off autocommit is only printed and the run goes on.
		con = db.getSingleUseConnection();
		
		try
		{
			con.setAutoCommit(false);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}

		// Reset comes first because each fill step below installs its map into the manager, and
		// update() further down works from those maps.
		cm.reset();
		
		long s2 = System.currentTimeMillis();
		fillOccurrencesCountMap();
		long t = System.currentTimeMillis() - s2;
		logger.info("Filled occurrences map with " + occurrences.size() + " entries in " + t + "ms.");
		
		s2 = System.currentTimeMillis();
		fillFrequencyCountMap();
		t = System.currentTimeMillis() - s2;
		logger.info("Filled frequency count map with " + frequencies.size() + " contacts in " + t + "ms.");
		
		s2 = System.currentTimeMillis();
		fillSentReceivedEmailsMap();
		t = System.currentTimeMillis() - s2;
		System.out.println("Filled sent emails map in " + t + "ms.");
		
		s2 = System.currentTimeMillis();
		fillExclusiveReceiverCountMap();
		t = System.currentTimeMillis() - s2;
		System.out.println("Filled exclusive receiver count map in " + t + "ms.");
		
		s2 = System.currentTimeMillis();
		fillLabelCountMap();
		t = System.currentTimeMillis() - s2;
		System.out.println("Fill label count map in " + t + "ms.");
		
		cm.update();
		cm.updateLabels();
		
		// A failure to create concepts is logged and the run goes on. Classification then reads
		// contact.getConceptUri() on whatever exists.
		try
		{
			// ensure all concepts exist
			db.getOrCreateConceptUris(cm.getMergedContactsIfPossible(), Contact.FUNCTION_CONTACT2LABEL);
		}
		catch(Exception e)
		{
			logger.error("Exception: ", e);
		}
		
		logger.info("Classifying contacts...");
		s2 = System.currentTimeMillis();
		// Runs before persistToDB, so contacts already carry their concept type when they are
		// written.
		classifyContacts();
		t = System.currentTimeMillis() - s2;
		logger.info("Finished in " + t + "ms.");
		
		logger.info("Inserting contacts...");
		s2 = System.currentTimeMillis();
		cm.persistToDB(con);
		t = System.currentTimeMillis() - s2;
		logger.info("Finished in " + t + "ms.");
		
		logger.info("Recreating emailpr table...");
		s2 = System.currentTimeMillis();
		db.recreateEmailPrTable();
		t = System.currentTimeMillis() - s2;
		logger.info("Finished in " + t + "ms.");
		
		logger.info("RefreshContactsTableWorker finished in " + (System.currentTimeMillis() - start) + "ms.");

		return null;
	}

	private void fillSentReceivedEmailsMap()
	{
		// One row per sender, receiver and role, with how many email_sender rows share that
		// triple.
		String sql = "SELECT from_ep_id, to_ep_id, role, COUNT(role) as count FROM email_sender GROUP BY from_ep_id, to_ep_id, role";
		Statement stmt = null;
		ResultSet res = null;
		
		try
		{
			stmt = con.createStatement();
			
			res = stmt.executeQuery(sql);
			
			while(res.next())
			{
				String from = db.getEmailpersonAddress(res.getInt("from_ep_id"));
				String to = db.getEmailpersonAddress(res.getInt("to_ep_id"));
				// An unknown role string makes valueOf throw IllegalArgumentException. It is not a
				// SQLException, so it ends doInBackground and done() logs it.
				Emailperson.Role role = Emailperson.Role.valueOf(res.getString("role"));
				int count = res.getInt("count");
				
				// Rows whose ids resolve to no address, or with a zero count, are skipped. Each
				// kept row is recorded in both directions: sent-to for the sender and
				// received-from for the receiver.
				if(from != null && to != null && role != null && count > 0)
				{
					cm.addSentTo(from, to, role, count);
					cm.addReceivedFrom(to, from, role, count);
				}
			}
		}
		catch (SQLException e)
		{
			logger.warn("Could not fill sentTo/receivedFrom maps: " + e.getMessage());
		}
		finally
		{
			E2PDatabase.closeStmtRes(stmt, res);
		}
	}

	private void fillExclusiveReceiverCountMap()
	{
		exclusiveReceiver = CountMap.create();
		
		// The inner query keeps emails with exactly one email_sender row. The outer query counts
		// those emails per receiver, so an email sent to two people adds nothing here.
		String sql = "SELECT to_ep_id as epid, COUNT(c) as count FROM (SELECT email_id, to_ep_id, COUNT(email_id) as c FROM email_sender GROUP BY email_id HAVING c = 1) as t GROUP BY to_ep_id";
		Statement stmt = null;
		ResultSet res = null;
		
		try
		{
			stmt = con.createStatement();
			
			res = stmt.executeQuery(sql);
			
			while(res.next())
			{
				exclusiveReceiver.increment(res.getInt("epid"), res.getInt("count"));
			}
		}
		catch (SQLException e)
		{
			logger.warn("Could not fill exclusive receiver count: " + e.getMessage());
		}
		finally
		{
			E2PDatabase.closeStmtRes(stmt, res);
		}
		
		// The map is handed over even when the query failed, in which case it is empty or partial.
		cm.setExclusiveReceiverCountMap(exclusiveReceiver);
	}
	
	

	/**
	 * Create occurrence map for emailpersons in the database
	 */
	private void fillOccurrencesCountMap() {
		occurrences = Maps.newHashMap();
		String sql = "SELECT emailperson_id, role, COUNT(emailperson_id) as occurrence FROM email_emailpersons GROUP BY emailperson_id, role";
		Statement stmt = null;
		ResultSet res = null;
		
		try {
			stmt = con.createStatement();	
			
			res = stmt.executeQuery(sql);
			
			while (res.next()) {
				
				int ep = res.getInt("emailperson_id");
				// Each emailperson gets its CountMap lazily on its first row; later rows for other
				// roles add to the same map.
				CountMap<Emailperson.Role> ocm = occurrences.get(ep);
				if (ocm == null) {
					ocm = CountMap.create();
					occurrences.put(ep, ocm);
				}
				ocm.increment(Emailperson.Role.valueOf(res.getString("role")), res.getInt("occurrence"));
			}

		} catch (SQLException e) {
			logger.warn("Could not fill occurrences map: " + e.getMessage());
		} finally {
			E2PDatabase.closeStmtRes(stmt, res);
		}
		// As with the other fills, the manager receives the map even after a SQLException.
		cm.setOccurrencesMap(occurrences);
	}
	
	/**
	 * Create frequency count map
	 */
	private void fillFrequencyCountMap() {
		frequencies = Maps.newHashMap();		
		// year*100+month packs the month into one sortable integer, so month 7 gives a key ending
		// in 07 and keys for one year range over its twelve months.
		String sql = "SELECT emailperson_id, year*100+month as date, COUNT(emailperson_id) as count FROM email_emailpersons GROUP BY emailperson_id, date";
		Statement stmt = null;
		ResultSet res = null;
		
		try {
			stmt = con.createStatement();
			
			res = stmt.executeQuery(sql);
			while (res.next()) {
				int epId = res.getInt("emailperson_id");
				// This local cm shadows the ContactManager field inside the loop. The field is
				// meant again at setFrequenciesMap below.
				CountMap<Integer> cm = frequencies.get(epId);
				if (cm == null) {
					cm = CountMap.create();
					frequencies.put(epId, cm);
				}
				cm.increment(res.getInt("date"), res.getInt("count"));
			}

		} catch (SQLException e) {
			logger.warn("Could not fill frequencies count map: " + e.getMessage());
		} finally {
			E2PDatabase.closeStmtRes(stmt, res);
		}
		cm.setFrequenciesMap(frequencies);
	}
	
	/**
	 * Create label count map
	 */
	private void fillLabelCountMap()
	{
		labelCount = Maps.newHashMap();		
		String sql = "SELECT emailperson_id, label, COUNT(emailperson_id) as count FROM email_emailpersons WHERE label IS NOT NULL GROUP BY emailperson_id, label";
		Statement stmt = null;
		ResultSet res = null;
		
		try
		{
			stmt = con.createStatement();
			
			res = stmt.executeQuery(sql);
			while (res.next()) {
				int epId = res.getInt("emailperson_id");
				CountMap<String> cm = labelCount.get(epId);
				if (cm == null) {
					cm = CountMap.create();
					labelCount.put(epId, cm);
				}
				// Labels are normalised before counting, so raw variants that preprocess to the
				// same string add to one entry. A label that becomes null or empty is dropped, but
				// the person still gets an empty CountMap.
				String label = ContactLabelAnnotator.preprocessLabel(res.getString("label"));
				if(label != null && !label.equals("")) {
					cm.increment(label, res.getInt("count"));
				}
			}

		} catch (SQLException e) {
			logger.warn("Could not label count count map: " + e.getMessage());
		} finally {
			E2PDatabase.closeStmtRes(stmt, res);
		}
		cm.setLabelCountsMap(labelCount);
	}
	
	/**
	 * User provided contact type information overrides.
	 */
	private void classifyContacts() {
		/* Read user provided contact concept types */
		Map<String, String> conceptUri2userEvidence = Maps.newHashMap();
		// select the conceptUri -> contact type evidence for user input
		String sql =  "SELECT subj, obj FROM evidence WHERE pred = '" + RDF.type.toString() + "' AND " +
					  "(" + Joiner.on(" OR ").join(Iterables.transform(E2P.Contact.allConcepts, new Function<String, String>() {
							@Override
							public String apply(String input) {
								// Each contact concept URI becomes an equality test on obj, ORed
								// together. The query therefore returns rdf:type evidence naming
								// any contact concept that came from user input.
								return "obj = '" + input + "'";
							}
						})) + ") AND " +
					  "conf_expl = '" + E2P.EvSrc.userInput +"'";
		Statement stmt = null;
		ResultSet res = null;
		try {
			// Reads go through the database's own connection, not the worker's con.
			stmt = db.getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next()) {
				String conceptUri = res.getString("subj");
				String conceptTypeUri = res.getString("obj");
				// When one concept has several user evidences, a warning is logged and the last
				// row read wins.
				if (conceptUri2userEvidence.containsKey(conceptUri)) {
					logger.warn("Multiple contact type user evidences: " + conceptUri);
				}
				conceptUri2userEvidence.put(conceptUri, conceptTypeUri);
			}
		} catch (SQLException e) {
			logger.warn("Exception creating user evidence for classifying contacts: " + e.getMessage());
		} finally {
			E2PDatabase.closeStmtRes(stmt, res);
		}
		
		ContactTypeClassifier classifier = Manager.getInstance().getContactTypeClassifier();
		for (Contact contact : cm.getMergedContactsIfPossible()) {
			String conceptType = "urn:email2pimo:contact:contact";
			String userEvidence = conceptUri2userEvidence.get(contact.getConceptUri());
			
			// Stored user evidence decides the type. Only contacts without it go to the
			// classifier.
			if (userEvidence != null)
				conceptType = userEvidence;
			else // nobody said anything about the concept type, lets use our classifier
				conceptType = classifier.classify(contact);
			
			contact.setConceptTypeUri(conceptType);
		}		
	}	
	
	@Override
	public void done()
	{
		// get() rethrows anything doInBackground threw, wrapped, so failures are logged here. The
		// status is told the run finished either way.
		try
		{
			get();
		}
		catch(Exception e)
		{
			logger.error("RefreshContactsTableWorker failed: ", e);
		}
		status.reportContactsTableFinished();
	}
	
}
