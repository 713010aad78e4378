/*
 * Stores imported mail (folders, emails, their people and full text), contacts, concepts and
 * weighted subject–predicate–object evidences in a MySQL database over JDBC, and rebuilds Folder
 * and Email objects from it. Id lookups for folders, emails, emailpersons, contacts and concept
 * uris check in-memory maps first and go to the database only on a miss, storing each hit. The
 * default connection per database runs in JDBC's auto-commit mode. A second pooled connection
 * keyed insert-emails has auto-commit off and gathers all rows of one email until
 * getOrCreateEmailId commits or rolls back. Batch evidence and concept writes open their own
 * short-lived connections. The constructor reads the credentials and then creates or upgrades
 * tables and views from the versioned schema files under data/schema, so every later call can
 * assume the schema is in place.
 */
package de.dfki.km.email2pimo.accessor;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.hp.hpl.jena.vocabulary.RDFS;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.dimension.PIMOConcept;
import de.dfki.km.email2pimo.dimension.contacts.Contact;
import de.dfki.km.email2pimo.evidence.DBEvidence;
import de.dfki.km.email2pimo.evidence.EvidenceIterator;
import de.dfki.km.email2pimo.evidence.PIMORelevanceScore;
import de.dfki.km.email2pimo.util.CollectionsUtil;
import de.dfki.km.email2pimo.util.Payload;
import de.dfki.km.email2pimo.util.ScoredObject;
import de.dfki.km.email2pimo.util.UmlautString;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.HiddenFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.NotFileFilter;
import org.apache.commons.io.filefilter.PrefixFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.ontoware.rdf2go.vocabulary.RDF;

/**
 * Class for handling the MySQL database of the email2pimo software.
 * The database uses a simple cache to prevent repeating unnecessary database operations.
 * The caches must be emptied by hand.
 */
public class E2PDatabase extends AbstractAccessor {
	private static final Logger logger = Logger.getLogger(E2PDatabase.class.getName());
	/**
	 * Parses the date column string in createEmailObject; the pattern expects a fractional-second
	 * part after the seconds, while insertEmail writes dates with its own second-precision
	 * pattern.
	 */
	private static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
	/**
	 * Splits the space-joined token_str column back into terms; omitEmptyStrings drops the empty
	 * pieces left by doubled, leading or trailing spaces, so an empty string yields no terms at
	 * all.
	 */
	private static Splitter splitter = Splitter.on(" ").omitEmptyStrings();
	/**
	 * Counterpart of splitter: joins an email's terms with single spaces for the token_str column,
	 * skipping null terms instead of failing on them.
	 */
	private static Joiner joinTokens = Joiner.on(" ").skipNulls();


	/**
	 * Open connections keyed by database name, plus the extra key insert-emails for the
	 * transactional email connection; entries are opened lazily on first use and leave the map
	 * only through removeConnection.
	 */
	private Map<String, Connection> conpool = Maps.newHashMap();

	//Database access data
	private String hostname = null;
	private String username = null;
	private String password = null;
	private String database = null;
	
	
	/*
	 * Cache data 
	 * Bidirectional maps must be synchronized by hand.
	 */
	private BiMap<String, Integer> unsyncCacheFolderId = HashBiMap.create();
	/**
	 * Folder uri to row id, read and written only through this synchronized view; its inverse maps
	 * ids back to uris in getEmail. A HashBiMap put throws IllegalArgumentException when the id is
	 * already bound to a different uri.
	 */
	private BiMap<String, Integer> cacheFolderId = Maps.synchronizedBiMap(unsyncCacheFolderId);
	
	private BiMap<String, Integer> unsyncCacheEmailId = HashBiMap.create();
	/**
	 * Email uri to row id; getEmailUri reads the inverse view, so one put serves lookups in both
	 * directions.
	 */
	private BiMap<String, Integer> cacheEmailId = Maps.synchronizedBiMap(unsyncCacheEmailId);
	
	private BiMap<String, Integer> unsyncCacheEmailpersonId = HashBiMap.create();
	/**
	 * Emailperson address to row id, usable in both directions like the email cache.
	 */
	private BiMap<String, Integer> cacheEmailpersonId = Maps.synchronizedBiMap(unsyncCacheEmailpersonId);
	
	private Map<String, Integer> unsyncCacheContactId = Maps.newHashMap();
	/**
	 * Contact concept uri to dim_contacts id; a plain map, so no reverse lookup by id is possible.
	 */
	private Map<String, Integer> cacheContactId = Collections.synchronizedMap(unsyncCacheContactId);
	private Map<String, String> unsyncCacheConceptUri = Maps.newHashMap();
	/**
	 * Normalized concept key, as produced by toHumanReadableConcept, to concept uri.
	 */
	private Map<String, String> cacheConceptUri = Collections.synchronizedMap(unsyncCacheConceptUri);
	
	
	
	/*
	 * INITIALIZATION & UTILS
	 */
	
	/**
	 * Creates a new database accessor. 
	 * The used database and its properties are read from the given properites file.
	 * If the database setting file is not correctly defined, the program exits.
	 * The table schemas are checked and updated afterwards.
	 */
	public E2PDatabase(String propertiesFile) {
		logger.info("Initializing Email2Pimo database using " + propertiesFile + "...");

		try {
			// Any exception in this block, including a missing key whose getProperty returns null
			// and then fails on trim, lands in the catch below and ends the JVM.
			Properties dbProps = Manager.loadProperties(propertiesFile);
			//set email database connection data
			this.hostname = dbProps.getProperty("HOSTNAME").trim();
			this.username = dbProps.getProperty("USERNAME").trim();
			this.password = dbProps.getProperty("PASSWORD").trim();
			this.database = dbProps.getProperty("DATABASE").trim();
			
			
		} catch (Exception e) {
			// All four keys are read before the catch can tell which one was missing, so the
			// message names the whole set.
			logger.error("Email2Pimo database configuration '"+propertiesFile+"' is incomplete or missing! Expected keys: HOSTNAME, USERNAME, PASSWORD and DATABASE.");
			System.exit(-1);
		}

		// Runs only after the credentials are set, because every schema check opens a connection
		// built from them.
		checkTableVersions();
	}
	
	/**
	 * Truncates the given table.
	 * @param table
	 * @return true if the table could be truncated.
	 */	
	public boolean truncate(String table) {
		// The table name is concatenated as is, so it must be a plain table name; an SQL error is
		// logged and reported as false instead of being thrown.
		Statement stmt = null;
		try {
			stmt = getConnection().createStatement();
			stmt.execute("TRUNCATE TABLE "+table);
		} catch (SQLException e) {
			logger.warn("Could not truncate table '"+table+"': "+e.getMessage());
			return false;
		} finally {
			closeStmtRes(stmt, null);
		}
		return true;
	}

	/**
	 * Truncates the given tables and empties the database caches.
	 * @param tables the tables to truncate
	 */
	public void truncateCachesAndTables(Iterable<String> tables) {
		// A failed truncate of one table does not stop the others or the cache clearing; the
		// inherited resetRootFolder is called last, after the id caches are already empty.
		for(String table: tables)
			truncate(table);
		clearFolderIdCache();
		clearEmailIdCache();
		clearEmailpersonIdCache();
		clearConceptUriCache();
		resetRootFolder();
	}
	

	
	/*
	 * RESET DATABASE
	 */
	
	/**
	 * Deletes all evidences, contacts and concepts from the database.
	 */
	public void resetEvidencesAndConcepts() {
		// Removes the results of analysis while keeping the imported mail (emails, folders,
		// emailpersons, full text), so the emails can be analysed again from scratch.
		ImmutableSet<String> tables = ImmutableSet.of(
				"concepts",
				"dim_contacts",
				"emailpr",
				"evidence",
				"group_contacts"
				);
		
		// Only the concept and contact caches hold keys for rows in the truncated tables; the
		// folder, email and emailperson caches stay valid because those tables are kept.
		cacheConceptUri.clear();
		cacheContactId.clear();
		// After truncation, the two update calls use a null where, which makes them apply to every
		// row: all emailpersons lose their contact link and every email's analyzed flag goes back
		// to 0.
		for(String table: tables)
			truncate(table);
		
		// delete contact assignments of emailpersons
		update("emailpersons", "contact_id = null", null);
		
		//reset the analyzed flag of emails
		update("emails", "analyzed = 0", null);
	}

	/**
	 * Deletes all data from the database.
	 */
	public void resetDatabase() {
		// Truncates every table written by this class, then empties all five caches; unlike
		// truncateCachesAndTables it does not call resetRootFolder.
		ImmutableSet<String> tables = ImmutableSet.of(
				"concepts",
				"dim_contacts",
				"email_emailpersons",
				"email_fulltext",
				"email_group",
				"email_sender",
				"emailpersons",
				"emailpr",
				"emails",
				"evidence",
				"folders",
				"group_contacts"
				);
		
		for(String table: tables)
			truncate(table);
		cacheConceptUri.clear();
		cacheContactId.clear();
		cacheEmailId.clear();
		cacheEmailpersonId.clear();
		cacheFolderId.clear();
	}
	
	/*
	 * Folders
	 */

	/**
	 * Clears the folder uri - id cache.
	 */
	public void clearFolderIdCache() {
		cacheFolderId.clear();
	}
	
	/**
	 * Determines the id of the given folder uri.
	 * If no id exists for the given folder uri, null is returned.
	 * 
	 * @param folderUri the uri of the folder
	 * @return the id of the folder
	 */
	public Integer getFolderId(String folderUri) {
		// Cache first; a database hit is cached, a miss is not, so a row inserted later is still
		// found by the next call. Null is returned both for an unknown uri and on an SQL error.
		Integer folderId = cacheFolderId.get(folderUri); 
		if (null == folderId) {
			Statement stmt = null;
			ResultSet res = null;
			try {
				stmt = getConnection().createStatement();
				// escapeSql doubles single quotes, so a uri such as a'b is matched as the literal
				// a'b inside the quoted SQL string.
				res = stmt.executeQuery("SELECT id FROM folders WHERE uri = '" + StringEscapeUtils.escapeSql(folderUri) + "'");
				if (res.first()) {
					folderId = res.getInt("id");
					cacheFolderId.put(folderUri, folderId);
				}
			}catch (SQLException e) {
				logger.warn("Error determining folder id: " + e.getMessage());
				folderId = null;
			} finally {
				closeStmtRes(stmt, res);
			}
		}
		return folderId;
	}
	
	/**
	 * Determines the id of the given folder, inserting the folder if it does not exist yet.
	 * If the folder could not be inserted, null is returned.
	 * 
	 * @param folder The folder to determine the id for.
	 * @return The id of the folder
	 */
	public Integer getOrCreateFolderId(Folder folder) {
		// Lookup then insert; insertFolder resolves the parent through this same method before
		// inserting its own row, so creating a deep folder inserts any missing ancestors from the
		// top down.
		Integer folderId = getFolderId(folder.getUri());
		if (null == folderId) {
			folderId = insertFolder(folder);
		}
		return folderId;
	}
	
	private Integer insertFolder(Folder folder) {
		Integer folderId = null;
		String sql = "INSERT INTO folders SET uri = '" + StringEscapeUtils.escapeSql(folder.getUri()) + "', "
				+ "name = '" + StringEscapeUtils.escapeSql(folder.getName()) + "', "
				+ "path = '" + StringEscapeUtils.escapeSql(folder.getPath()) + "'";
		if (null != folder.getParent()) {
			// The parent id is resolved, and inserted if needed, before this row is written; if
			// that resolution returns null the text parent = null is appended, which stores SQL
			// NULL.
			sql += ", parent = " + getOrCreateFolderId(folder.getParent());
		}
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			// Runs on the auto-commit default connection, so a folder stays stored even when the
			// email insertion that triggered it is rolled back afterwards.
			stmt.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
			res = stmt.getGeneratedKeys();
			// MySQL Connector/J labels the generated key column GENERATED_KEY; beforeFirst puts
			// the cursor before the single key row that next() then reads.
			res.beforeFirst();
			if (res.next()) {
				folderId = res.getInt("GENERATED_KEY");
				cacheFolderId.put(folder.getUri(), folderId);
			}
		} catch (SQLException e) {
			logger.warn("Could not insert folder: "+e.getMessage());
			folderId = null;
		} finally {
			closeStmtRes(null, res);
		}
		return folderId;
	}
	
	/*
	 * Emails
	 */
	
	/**
	 * Clears the email uri - id cache.
	 */
	public void clearEmailIdCache() {
		cacheEmailId.clear();
	}
	
	/**
	 * Determines the uri of the given email.
	 * If no uri is found for the given email id, null is returned.
	 * 
	 * @param emailId the id of the email
	 * @return the uri of the email
	 */
	public String getEmailUri(int emailId) {
		// Reverse lookup through the inverse view of the email bimap; a database hit is cached in
		// both directions by the single put.
		String emailUri = cacheEmailId.inverse().get(emailId);
		if (emailUri == null) {
			Statement stmt = null;
			ResultSet res = null;
			try {
				stmt = getConnection().createStatement();
				res = stmt.executeQuery("SELECT uri FROM emails WHERE id = " + emailId);
				if (res.first()) {
					emailUri = res.getString("uri");
					cacheEmailId.put(emailUri, emailId);
				}
			} catch (SQLException e) {
				logger.warn("Error determining email uri: " + e.getMessage());
				emailUri = null;
			} finally {
				closeStmtRes(stmt, res);
			}
		}
		return emailUri;
	}
	
	/**
	 * Determines the id of the email with the given email uri.
	 * If no id exists for the given email uri, null is returned.
	 * 
	 * @param emailUri the uri of the email
	 * @return The id of the email
	 */
	public Integer getEmailId(String emailUri) {
		// Same cache-then-query pattern as getFolderId. Within getOrCreateEmailId the id comes
		// from the cache that insertEmail filled, because the uncommitted row on the insert-emails
		// connection is generally not visible to this separate default connection.
		Integer emailId = cacheEmailId.get(emailUri);
		if (emailId == null) {
			Statement stmt = null;
			ResultSet res = null;
			try {
				stmt = getConnection().createStatement();
				res = stmt.executeQuery("SELECT id FROM emails WHERE uri = '" + StringEscapeUtils.escapeSql(emailUri) + "'");
				if (res.first()) {
					emailId = res.getInt("id");
					cacheEmailId.put(emailUri, emailId);
				}
			} catch (SQLException e) {
				logger.warn("Error determining email id: " + e.getMessage());
				emailId = null;
			} finally {
				closeStmtRes(stmt, res);
			}
		}
		return emailId;
	}
	
	/**
	 * Determines the id of the given email, inserting the email if it does not exist yet.
	 * If the email could not be inserted, null is returned.
	 * 
	 * @param email The email to determine the id for.
	 * @return The id of the email
	 */
	public Integer getOrCreateEmailId(Email email) {
		// The email row and its dependent rows (full text, new emailpersons, participant group,
		// sender links and per-person links) go through the insert-emails connection, whose
		// auto-commit is off, and become permanent together here.
		Integer emailId = getEmailId(email.getUri());
		if (null == emailId) {
			emailId = insertEmail(email);
			if (null != emailId) {
				// insertEmailpersons must run before updateEmailSender and updateEmailEmailperson,
				// because those two only look emailperson ids up and never create them.
				insertEmailFulltext(email);
				insertEmailpersons(email);
				updateEmailSender(email);
				updateEmailEmailperson(email);

				try {
					// The helpers above only log their own failures, so this commit still runs and
					// keeps whatever dependent rows did succeed.
					getInsertEmailsConnection().commit();
				} catch (SQLException e) {
					e.printStackTrace();
				}

			} else {
				// Reached only when the email row got no id; the rollback discards whatever is
				// pending on the insert-emails connection, while folders created on the way stay
				// because they were written on the default connection.
				logger.error("Rollback email insertion...");
				try {
					getInsertEmailsConnection().rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		
		return emailId;
	}
	private Integer insertEmail(Email email) {
		// A missing date becomes the epoch and a subject longer than 254 characters is cut to its
		// first 254; both changes are made on the Email object itself, so later readers see the
		// altered values.
		if (email.getDate() == null) email.setDate(new Date(0L));
		if (email.getContent().getRawSubject() != null && email.getContent().getRawSubject().length() > 254) email.getContent().setRawSubject(email.getContent().getRawSubject().substring(0, 254));
		
		// The folder is resolved or created first; setObject with a null id stores SQL NULL in
		// folder_id.
		Integer folderId = getOrCreateFolderId(email.getFolder());
		String sql = "INSERT INTO emails SET uri = ?, folder_id = ?, messageId = ?, listId = ?, date = ?, subject = ?, language = ?";
		Integer emailId = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			// Statement runs on the insert-emails connection, so the row stays pending until
			// getOrCreateEmailId commits or rolls back.
			stmt = getInsertEmailsConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			stmt.setString(1, email.getUri());
			stmt.setObject(2, folderId);
			stmt.setString(3, (email.getMessageId() == null) ? "" : email.getMessageId());
			stmt.setString(4, (email.getListId() == null) ? "" : email.getListId());
			// Dates are written with a fresh second-precision pattern in the default time zone,
			// for example 2010-03-04 12:30:00; the shared df with milliseconds is only used when
			// reading.
			stmt.setString(5, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(email.getDate().getTime()));
			stmt.setString(6, (email.getContent().getRawSubject() == null) ? "" : email.getContent().getRawSubject());
			// String.valueOf turns a null language into the four-character text null rather than
			// SQL NULL.
			stmt.setString(7, String.valueOf(email.getContent().getLanguage()));
			stmt.executeUpdate();
			res = stmt.getGeneratedKeys();
			res.beforeFirst();
			if (res.next()) {
				emailId = res.getInt("GENERATED_KEY");
				// Caching the new id at once is what lets the later helpers in getOrCreateEmailId
				// find it before the commit.
				cacheEmailId.put(email.getUri(), emailId);
			}
			
		} catch (SQLException e) {
			logger.warn("Could not insert email: "+e.getMessage());
			emailId = null;
		} finally {
			closeStmtRes(stmt, res);
		}
		return emailId;
	}
	

	private void insertEmailFulltext(Email email) {
		String sql = "INSERT INTO email_fulltext SET email_id = ?, subject = ?, text = ?, tokens = ?, token_str = ?";
		PreparedStatement stmt = null;
		try {
			stmt = getInsertEmailsConnection().prepareStatement(sql);
			// The id comes from the cache entry written by insertEmail, since the row itself is
			// not yet committed.
			stmt.setObject(1, getEmailId(email.getUri()));
			// Subject and body are stored with every single quote removed, e.g. it's becomes its;
			// tokens holds the token count and token_str the space-joined terms that
			// createEmailObject splits back.
			stmt.setString(2, ((email.getContent().getRawSubject() == null) ? "" : email.getContent().getRawSubject()).replaceAll("'", ""));
			stmt.setString(3, ((email.getContent().getRawMessage() == null) ? "" : email.getContent().getRawMessage()).replaceAll("'", ""));
			stmt.setObject(4, email.getContent().getNumberOfTokens());
			stmt.setString(5, joinTokens.join(email.getContent().getTerms()));
			stmt.executeUpdate();
		} catch (SQLException e) {
			logger.warn("Could not insert email fulltext: " + e.getMessage());
		} finally {
			closeStmtRes(stmt, null);
		}
	}

	private void insertEmailpersons(Email email) {
		List<Integer> epIds = Lists.newArrayList();
		Integer fromEpId = null;
		// Looks up or creates an id for every emailperson of the email; an address that appears in
		// several roles contributes its id once per role, and the last FROM person found becomes
		// the sender.
		for (Emailperson ep: email.getEmailpersons()) {
			Integer epId = getOrCreateEmailpersonId(ep);
			if (epId != null) {
				epIds.add(epId);
				if (ep.getRole().equals(Emailperson.Role.FROM))
					fromEpId = epId;
			}
		}
		// Sorting makes the group text canonical, so the same participants always produce the same
		// string, e.g. ids 7, 3 and 12 are stored as 3,7,12.
		Collections.sort(epIds);
		// No group row is written without a sender or with at most one participant; the
		// emailperson rows created above are kept either way.
		if (fromEpId == null || epIds.size() <= 1)
			return;
		
		// VALUES is positional: email id, quoted id list, sender id, so it depends on the column
		// order of email_group.
		String sql = "INSERT INTO email_group VALUES ("
					+ getEmailId(email.getUri())+", "
					+ "'"+ Joiner.on(",").join(epIds) + "', "
					+ fromEpId
					+ ")"
					;
		Statement stmt = null;
		ResultSet res = null;
	try {
		stmt = getInsertEmailsConnection().createStatement();
		stmt.execute(sql);
	} catch (SQLException e) {
		logger.warn("Could not insert emailpersons group: " + e.getMessage());
	} finally {
		closeStmtRes(null, res);
	}
	}


	/**
	 * Writes one email_sender row per TO, CC and BCC recipient, pairing the sender's id with the
	 * recipient's id and the recipient's role name.
	 */
	private void updateEmailSender(Email email) {
		Integer emailId = getEmailId(email.getUri());
		Emailperson fromEp = email.getFrom();
		if (fromEp == null) {
			logger.trace("Email " + email + " has no valid 'From' emailperson");
			return;
		}
			
		// Lookup only, no creation: this relies on insertEmailpersons having run first, as
		// getOrCreateEmailId arranges.
		Integer fromEpId = getEmailpersonId(fromEp.getAddress());
		
		//create prepared statement
		String sql = "INSERT INTO email_sender SET email_id = ?, from_ep_id = ?, to_ep_id = ?, role = ?";
		PreparedStatement stmt = null;
		try {
			stmt = getInsertEmailsConnection().prepareStatement(sql);
		} catch (SQLException e) {
			logger.warn("Error creating prepared statement to insert email_sender relations:" + e.getMessage());
			closeStmtRes(stmt, null);
			return;
		}
		// The one prepared statement is refilled and executed for each recipient; a recipient
		// whose id or the email or sender id is missing is skipped with a warning.
		for (Emailperson toEp: email.getEmailpersons(Emailperson.Role.TO, Emailperson.Role.CC, Emailperson.Role.BCC)) {
			Integer toEpId = getEmailpersonId(toEp.getAddress());
			if (emailId == null || fromEpId == null || toEpId == null) {
				logger.warn("Could not add email_sender relation. (emailId=" + emailId + ", fromEpId=" + fromEpId + ", toEpId=" + toEpId + ")");
				continue;
			}
			//execute prepared statement
			try {
				stmt.setInt(1, emailId);
				stmt.setInt(2, fromEpId);
				stmt.setInt(3, toEpId);
				stmt.setString(4, toEp.getRole().toString());
				stmt.execute();
			} catch (SQLException e) {
				// A failing row is logged at trace level only and the loop continues with the next
				// recipient.
				logger.trace("Could not insert email_sender relations:" + e.getMessage());
				continue;
			}
		}
		closeStmtRes(stmt, null);
	}

	/**
	 * Writes one email_emailpersons row per participant in any role, with role name, display name
	 * and the email's year and month, relying on the table's column order.
	 */
	private void updateEmailEmailperson(Email email) {
		//create prepared statement
		String sql = "INSERT INTO email_emailpersons VALUES(?, ?, ?, ?, ?, ?)";
		PreparedStatement stmt = null;
		try {
			stmt = getInsertEmailsConnection().prepareStatement(sql);
		} catch (SQLException e) {
			logger.warn("Exception creating prepared statement for update emailperson frequencies: "+e.getMessage());
			return;
		}
		Integer emailId = getEmailId(email.getUri());
		Integer epId = null;
		// Roles are listed explicitly, so FROM, TO, CC and BCC people are covered here, whereas
		// updateEmailSender only takes the three recipient roles.
		for (Emailperson ep: email.getEmailpersons(Emailperson.Role.FROM, Emailperson.Role.TO, Emailperson.Role.CC, Emailperson.Role.BCC)) {
			epId = getEmailpersonId(ep.getAddress());  
			if (emailId == null || epId == null) {
				logger.warn("Could not insert email_emailperson relation (emailId="+emailId+", epId="+epId+")");
				continue;
			}
			// Year and month are the same for every participant of this email; they are read per
			// iteration but do not change.
			int year = email.getYear();
			int month = email.getMonth();
			//execute prepared statement
			try {
				stmt.setInt(1, emailId);
				stmt.setInt(2, epId);
				stmt.setString(3, ep.getRole().toString());
				stmt.setString(4, ep.getName());
				stmt.setInt(5, year);
				stmt.setInt(6, month);
				stmt.execute();
			} catch (SQLException e) {
				logger.trace("Could not inesrt email_emailperson relation: "+e.getMessage());
				continue;
			}
		}
		closeStmtRes(stmt, null);
	}

	
	/**
	 * Marks the given email as analyzed.
	 * 
	 * @param email The email to mark
	 */
	public void setAnalyzed(Email email, boolean b) {
		// Works by email id, so the email must already be stored; for an unknown email only a
		// warning is logged.
		Integer emailId = getEmailId(email.getUri());
		if (null == emailId) {
			logger.warn("Could not mark email as analyzed: " + email);
			return;
		}
		
		String sql = "UPDATE emails SET analyzed = 1 WHERE id = " + emailId;
		Statement stmt = null;
		try {
			stmt = getConnection().createStatement();
			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			logger.warn("Could not mark email as analyzed: "+e.getMessage());
		} finally {
			closeStmtRes(stmt, null);
		}
	}
	
	/**
	 * Returns if the given email is analyzed.
	 * 
	 * @param email The email to check
	 * @return True if the email is already analyzed.
	 */
	public boolean isAnalyzed(Email email) {
		// Returns false for an unknown uri and after an SQL error alike; only a stored value of
		// exactly 1 counts as analyzed.
		boolean result = false;
		String sql = "SELECT analyzed FROM emails WHERE uri = '" + StringEscapeUtils.escapeSql(email.getUri()) + "'";
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			if (res.first()) {
				result = res.getInt("analyzed") == 1;
			} else {
				result = false;
			}
		} catch (SQLException e) {
			logger.warn("Error executing query: " + e.getMessage());
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;
	}
	
	/**
	 * Returns all analyzed email uris. 
	 * To determine if a certain email uri has been alalyzed, fetch this set once and use java contains on it, instead of several calls of #isAnalyzed.
	 * @return
	 */
	public Set<String> analyzedEmailUris() {
		// One query for every analyzed uri, so callers can test membership in memory instead of
		// querying per email.
		Set<String> result = Sets.newHashSet();
		String sql = "SELECT uri FROM emails WHERE analyzed = 1";
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next())
				result.add(res.getString("uri"));
		} catch (SQLException e) {
			logger.warn("Error fetching analyzed email uris: " + e.getMessage());
		} finally {
			closeStmtRes(null, res);
		}
		return result;
	}
	
	
	/*
	 * Emailpersons
	 */
	
	/**
	 * Clears the emailperson address - id cache.
	 */
	public void clearEmailpersonIdCache() {
		cacheEmailpersonId.clear();
	}
	
	/**
	 * Determines the id of the given emailperson address.
	 * If no id exists for the given emailperson, null is returned.
	 * 
	 * @param address the email address
	 * @return The id of the emailperson
	 */
	public Integer getEmailpersonId(String address) {
		// The address is bound as a parameter, so no escaping is needed; a miss is not cached, and
		// null covers both an unknown address and an SQL error.
		Integer emailpersonId = cacheEmailpersonId.get(address);
		if (emailpersonId == null) {
			PreparedStatement stmt = null;
			ResultSet res = null;
			try {
				stmt = getConnection().prepareStatement("SELECT id FROM emailpersons WHERE address = ?");
				stmt.setString(1, address);
				res = stmt.executeQuery();
				if (res.first()) {
					emailpersonId = res.getInt("id");
					cacheEmailpersonId.put(address, emailpersonId);
				}
			} catch (SQLException e) {
				logger.warn("Error determining emailperson id: " + e.getMessage());
				emailpersonId = null;
			} finally {
				closeStmtRes(stmt, res);
			}
		}
		return emailpersonId;
	}
	
	/**
	 * Determines the address of the given emailperson id.
	 * If no address exists for the given emailperson, null is returned.
	 * 
	 * @param id the emailperson id
	 * @return The address of the emailperson
	 */
	public String getEmailpersonAddress(Integer id) {
		// Reverse lookup through the inverse view; a database hit is put into the bimap once and
		// then serves both directions.
		String address = cacheEmailpersonId.inverse().get(id);
		if (address == null) {
			Statement stmt = null;
			ResultSet res = null;
			try {
				stmt = getConnection().createStatement();
				res = stmt.executeQuery("SELECT address FROM emailpersons WHERE id = " + id + "");
				if (res.first()) {
					address = res.getString("address");
					cacheEmailpersonId.put(address, id);
				}
			} catch (SQLException e) {
				logger.warn("Error determining emailperson address: " + e.getMessage());
				address = null;
			} finally {
				closeStmtRes(stmt, res);
			}
		}
		return address;
	}
	
	/**
	 * Determines the id of the given emailperson, inserting the emailperson if it does not exist yet.
	 * If the emailperson could not be inserted, null is returned.
	 * 
	 * @param ep The emailperson to determine the id for.
	 * @return The id of the emailperson
	 */
	public Integer getOrCreateEmailpersonId(Emailperson ep) {
		// Lookup then insert; the insert goes through the insert-emails connection, so a new
		// emailperson only becomes permanent when that connection is committed.
		Integer emailpersonId = getEmailpersonId(ep.getAddress());
		if (null == emailpersonId) {
			emailpersonId = insertEmailperson(ep);
		}
		return emailpersonId;
	}

	private Integer insertEmailperson(Emailperson ep) {
		Integer emailpersonId = null;
		String sql = "INSERT INTO emailpersons SET address = ?";
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			// Unlike folders and contacts, new emailpersons are written on the transactional
			// insert-emails connection, while the cache entry is added immediately.
			stmt = getInsertEmailsConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			stmt.setString(1, ep.getAddress());
			stmt.executeUpdate();
			res = stmt.getGeneratedKeys();
			res.beforeFirst();
			if (res.next()) {
				emailpersonId = res.getInt("GENERATED_KEY");
				cacheEmailpersonId.put(ep.getAddress(), emailpersonId);
			}
		} catch (SQLException e) {
			logger.warn("Could not insert emailperson: "+e.getMessage());
			emailpersonId = null;
		} finally {
			closeStmtRes(stmt, res);
		}
		return emailpersonId;
	}

	/*
	 * Contacts
	 */
	
	/**
	 * Clears the contact uri - id cache.
	 */
	public void clearContactIdCache() {
		cacheContactId.clear();
	}
	
	
	/**
	 * Determines the id of the given contact.
	 * If no id exists for the given contact, null is returned.
	 * 
	 * @param contact The contact to determine the id for.
	 * @return The id of the contact
	 */
	public Integer getContactId(Contact contact) {
		// Contacts are identified by their concept uri, so this just delegates to the uri variant.
		return getContactId(contact.getConceptUri());
	}


	/**
	 * Determines the id of the given contact uri.
	 * If no id exists for the given contact uri, null is returned.
	 * @param contactUri
	 * @return The id of the contact
	 */
	public Integer getContactId(String contactUri) {
		// Same cache-then-query pattern as the other id lookups; misses are not cached and errors
		// yield null.
		Integer contactId = cacheContactId.get(contactUri);
		if (contactId == null) {
			Statement stmt = null;
			ResultSet res = null;
			try {
				stmt = getConnection().createStatement();
				res = stmt.executeQuery("SELECT id FROM dim_contacts WHERE uri = '"+StringEscapeUtils.escapeSql(contactUri)+"'");
				if (res.first()) {
					contactId = res.getInt("id");
					cacheContactId.put(contactUri, contactId);
				}
			}catch (SQLException e) {
				logger.warn("Error determining contact id: " + e.getMessage());
				contactId = null;
			} finally {
				closeStmtRes(stmt, res);
			}
		}
		return contactId;
	}
	public Integer getOrCreateContactId(Contact contact) {
		// Only a newly created contact gets its emailpersons pointed at the new id; an existing
		// contact is returned without touching emailpersons.
		Integer contactId = getContactId(contact.getConceptUri());
		if (null == contactId) {
			contactId = insertContact(contact);
			// If the insert failed, contactId is null and the update sets contact_id of the
			// contact's known emailpersons to NULL.
			updateEmailpersonContacts(contact, contactId);
		}
		return contactId;
	}
	
	/**
	 * Stores the contact, its overall relevance and each relevance component read by key from
	 * pimoRelevanceElements; every listed key must be present with the cast type, or unboxing a
	 * null throws NullPointerException or the cast throws ClassCastException, neither caught here.
	 */
	public Integer insertContact(Contact contact) {
		Integer contactId = null;
		String sql= "INSERT INTO dim_contacts SET " +
				"uri = ?, " +
				"pr = ?, " +
				"concept = ?, " +
				"label = ?, " +
				"label_conf = ?, " +
				"addresses = ?, " +
				"caf = ?, " +
				"cbf = ?, " +
				"rf = ?, " +
				"sent_sum = ?, " +
				"sent_to = ?, " +
				"sent_cc = ?, " +
				"sent_bcc = ?, " +
				"sent_max_by_user = ?, " +
				"received_sum = ?, " +
				"received_to = ?, " +
				"received_cc = ?, " +
				"received_bcc = ?, " +
				"received_max_by_user = ?, " +
				"occurrences_sum = ?, " +
				"occurrences_from = ?, " +
				"occurrences_sender = ?, " +
				"occurrences_to = ?, " +
				"occurrences_cc = ?, " +
				"occurrences_bcc = ?, " +
				"occurrences_max = ?, " +
				"sender_count = ?, " +
				"receiver_count = ?, " +
				"exclusive_receiver = ?";

		PreparedStatement pstmt = null;
		ResultSet res = null;
		try {
			// All addresses go into one column, separated by single spaces.
			String addresses = Joiner.on(" ").join(contact.getAddresses());
			Map<String, Object> elems = contact.pimoRelevanceElements();

			// Uses the auto-commit default connection, so the contact is stored immediately and
			// independently of any email transaction.
			pstmt = getConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			pstmt.setString(1, contact.getConceptUri());
			pstmt.setDouble(2, contact.pimoRelevance());
			pstmt.setString(3, contact.getConceptTypeUri());
			pstmt.setString(4, (contact.getLabel() != null) ? contact.getLabel() : "");
			// A missing label is stored as an empty string and a missing label confidence as 0.
			pstmt.setDouble(5, (contact.getLabelConfidence() != null) ? contact.getLabelConfidence() : 0);
			pstmt.setString(6, addresses);
			pstmt.setDouble(7, (Double) elems.get("caf"));
			pstmt.setDouble(8, (Double) elems.get("cbf"));
			pstmt.setDouble(9, (Double) elems.get("rf"));
			pstmt.setInt(10, (Integer) elems.get("sent_sum"));
			pstmt.setInt(11, (Integer) elems.get("sent_to"));
			pstmt.setInt(12, (Integer) elems.get("sent_cc"));
			pstmt.setInt(13, (Integer) elems.get("sent_bcc"));
			pstmt.setInt(14, (Integer) elems.get("sent_max_by_user"));
			pstmt.setInt(15, (Integer) elems.get("received_sum"));
			pstmt.setInt(16, (Integer) elems.get("received_to"));
			pstmt.setInt(17, (Integer) elems.get("received_cc"));
			pstmt.setInt(18, (Integer) elems.get("received_bcc"));
			pstmt.setInt(19, (Integer) elems.get("received_max_by_user"));
			pstmt.setInt(20, (Integer) elems.get("occurrences_sum"));
			pstmt.setInt(21, (Integer) elems.get("occurrences_from"));
			pstmt.setInt(22, (Integer) elems.get("occurrences_sender"));
			pstmt.setInt(23, (Integer) elems.get("occurrences_to"));
			pstmt.setInt(24, (Integer) elems.get("occurrences_cc"));
			pstmt.setInt(25, (Integer) elems.get("occurrences_bcc"));
			pstmt.setInt(26, (Integer) elems.get("occurrences_max"));
			pstmt.setInt(27, (Integer) elems.get("sender_count"));
			pstmt.setInt(28, (Integer) elems.get("receiver_count"));
			pstmt.setInt(29, (Integer) elems.get("exclusive_receiver"));
			
			pstmt.executeUpdate();
			
			res = pstmt.getGeneratedKeys();
			res.beforeFirst();
			if (res.next()) {
				contactId = res.getInt("GENERATED_KEY");
				cacheContactId.put(contact.getConceptUri(), contactId);
			}
		} catch (SQLException e) {
			logger.warn("Could not persist contact '"+contact.getLabel()+"' to database: " + e.getMessage());
			contactId = null;
		} finally {
			closeStmtRes(null, res);
		}
		return contactId;
	}
	
	private void updateEmailpersonContacts(Contact contact, Integer contactId) {
		// Iterables.transform is lazy: each address is looked up only when the joiner below
		// iterates, and unknown addresses yield null ids that skipNulls drops.
		Iterable<Integer> ids = Iterables.transform(contact.getAddresses(), new Function<String, Integer>() {
			@Override
			public Integer apply(String address) {
				return getEmailpersonId(address);
			}
		});
		// With a null contactId the SQL reads contact_id = null, which detaches the emailpersons.
		// When none of the addresses is known the list is empty, the text becomes WHERE id IN (),
		// and the resulting SQL error is only logged by query.
		query("UPDATE emailpersons SET contact_id = " + contactId + " "
				+ "WHERE id IN (" + Joiner.on(", ").skipNulls().join(ids) + ")");
	}
	
	/** 
	 * Deletes the contact with the given uri and resets the contact assignment of its emailpersons.
	 * 
	 * @param contactUri
	 */
	public void deleteContact(String contactUri) {
		// Emailpersons are detached first, while the id can still be looked up in dim_contacts.
		// For an unknown uri the id is null, contact_id = null matches no row, and only the delete
		// runs.
		query("UPDATE emailpersons SET contact_id = null WHERE contact_id = " + getContactId(contactUri));
		query("DELETE FROM dim_contacts WHERE uri = '"+StringEscapeUtils.escapeSql(contactUri)+"'");
		cacheContactId.remove(contactUri);
	}
	
	/**
	 * Detaches the emailpersons found through the contact's own addresses rather than through the
	 * stored contact_id, then deletes the row and its cache entry.
	 */
	public void deleteContact(Contact contact) {
		updateEmailpersonContacts(contact, null);
		query("DELETE FROM dim_contacts WHERE uri = '"+StringEscapeUtils.escapeSql(contact.getConceptUri())+"'");
		cacheContactId.remove(contact.getConceptUri());
	}

	
	public List<String> getContactAddresses(String contactConceptUri) {
		List<String> result = Lists.newArrayList();
		// Addresses are found through the emailpersons linked to the contact's row, not the
		// addresses column of dim_contacts; an SQL error yields an empty list.
		String sql = "SELECT address FROM emailpersons ep JOIN dim_contacts c ON c.id = ep.contact_id " +
		"WHERE c.uri = '" + StringEscapeUtils.escapeSql(contactConceptUri) + "'";
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next())
				result.add(res.getString("address"));
		} catch (SQLException e) {
			logger.warn("Could not fetch contact addresses: " + e.getMessage());
			result = Lists.newArrayList();
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;	
	}
	
	/**
	 * Same as the uri variant but filters emailpersons by contact id directly, without the join.
	 */
	public List<String> getContactAddresses(int contactId) {
		List<String> result = Lists.newArrayList();
		String sql = "SELECT address FROM emailpersons " +
		"WHERE contact_id = " + contactId;
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next())
				result.add(res.getString("address"));
		} catch (SQLException e) {
			logger.warn("Could not fetch contact addresses: " + e.getMessage());
			result = Lists.newArrayList();
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;	
	}
	
	/*
	 * CONTACT MANIPULATION
	 */
	
	/**
	 * Updates the contact label for the given concept uri.
	 * 
	 * @param contactConceptUri
	 * @param newLabel
	 */	
	public void updateContactLabel(String contactConceptUri, String newLabel) {
		// Replaces user-input label evidence for every address of the contact in one transaction
		// through executeEvidenceChanges.
		List<DBEvidence> del = Lists.newArrayList();
		List<DBEvidence> ins = Lists.newArrayList();
		for (String address : getContactAddresses(contactConceptUri)) {
			// The deletion evidence carries a null object, which leaves obj out of the delete
			// condition, so every user-input label of that mailto subject is removed.
			del.add(new DBEvidence("mailto:" + address, RDFS.label.toString(), null, 0.0, E2P.EvSrc.userInput));
			// The new label gets confidence 1.01 and is inserted after the deletions within the
			// same transaction.
			ins.add(new DBEvidence("mailto:" + address, RDFS.label.toString(), newLabel, 1.01, E2P.EvSrc.userInput));
		}

		executeEvidenceChanges(del, null, ins);
	}
	
	/**
	 * Updates the concept type of the given contact id.
	 * 
	 * @param contactId
	 * @param newConcept
	 */	
	public void updateContactConcept(Integer contactId, String newConcept) {
		// The concept column is updated on its own, and each address's rdf:type evidence is then
		// replaced with separate auto-commit statements, not as one transaction.
		String sql = "UPDATE dim_contacts SET concept = '" + StringEscapeUtils.escapeSql(newConcept) + "' " +
		"WHERE id = " + contactId;
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			logger.warn("Exception when updating contact concept: "+e.getMessage());
		} finally {
			closeStmtRes(stmt, res);
		}

		for (String address : getContactAddresses(contactId)) {
			// Null object and email make the delete match every user-input rdf:type evidence of
			// the address before the new type is added.
			removeEvidence("mailto:" + address, RDF.type.toString(), null, E2P.EvSrc.userInput, null);
			addEvidence("mailto:" + address, RDF.type.toString(), newConcept, 1.0, E2P.EvSrc.userInput);
		}
	}
	
	/**
	 * Splits one contact into two contacts.
	 * Not implemented; always returns null.
	 * 
	 * @param oldContactLabel
	 * @param oldContactAddresses
	 * @param newContactLabel
	 * @param newContactAddresses
	 * @return null
	 */	
	public Integer splitContact(String oldContactLabel, Set<String> oldContactAddresses, String newContactLabel, Set<String> newContactAddresses) {
		return null;
	}
	
	
	/*
	 * User manipulation
	 */
	
	/**
	 * Determines the current user uri of the database.
	 * 
	 * @return the user uri, or null if it is not unique
	 */	
	public String getUserUri() {		
		// Builds an IN list of the quoted, escaped user addresses from Manager and collects the
		// distinct contact uris linked to them. Exactly one uri is required, e.g. user addresses
		// linked to two different contacts give two uris and a null result.
		String sql = "SELECT c.uri as uri FROM emailpersons ep, dim_contacts c WHERE ep.contact_id = c.id AND address IN (" +
		Joiner.on(", ").join(Iterables.transform(Manager.getInstance().getUserAddresses(),
			new Function<String, String>() {
				@Override
				public String apply(String from) {
					return "'" + StringEscapeUtils.escapeSql(from) + "'";
				}
		})) + ")";
		
		Set<String> userUris = Sets.newHashSet();
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();				
			res = stmt.executeQuery(sql);
			while (res.next())
				userUris.add(res.getString("uri"));
		} catch (SQLException e) {
			logger.error("Could not determine user uri: " + e.getMessage());
		} finally {
			closeStmtRes(stmt, res);
		}
		
		// Zero uris also ends here, including the case of an empty address list, whose IN () text
		// fails as SQL and leaves the set empty.
		if (userUris.size() != 1) {
			logger.error("Could not determine user uri: The number of returned uris is " + userUris.size());
			return null;
		}
		
		return CollectionsUtil.extractSingleObject(userUris);
	}

	/**
	 * Returns an empty set whenever the user uri cannot be determined; otherwise the ids of all
	 * emailpersons linked to the user's contact.
	 */
	public Set<Integer> getUserEmailpersonIds() {
		Set<Integer> result = Sets.newHashSet();
		
		String userUri = getUserUri();
		if (null == userUri) return result;
		
		String sql = "SELECT ep.id as id FROM emailpersons ep, dim_contacts c WHERE ep.contact_id = c.id AND c.uri = '" + StringEscapeUtils.escapeSql(userUri) + "'";
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();				
			res = stmt.executeQuery(sql);
			while (res.next())
				result.add(res.getInt("id"));
		} catch (SQLException e) {
			logger.warn("Exception determining user emailperson ids: " + e.getMessage());
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;
	}
	

	/*
	 * Group Relations
	 */

	public List<Payload> getGroupContacts(String groupUri) {
		List<Payload> result = Lists.newArrayList();
		// The inner join with concepts leaves out group members that have no concepts row; each
		// result row becomes a Payload keyed group_uri, contact_uri, is_discussion and the
		// rdfs:label uri.
		String sql = "SELECT gc.group_uri as guri, gc.contact_uri as curi, gc.is_discussion as is_discussion, pc.label as label FROM group_contacts gc JOIN concepts pc ON gc.contact_uri = pc.uri WHERE gc.group_uri = '"
				+ StringEscapeUtils.escapeSql(groupUri) + "'";
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next()) {
				Payload pl = new Payload();
				pl.setPayload("group_uri", res.getString("guri"));
				pl.setPayload("contact_uri", res.getString("curi"));
				pl.setPayload("is_discussion", res.getInt("is_discussion"));
				pl.setPayload(RDFS.label.toString(), res.getString("label"));
				result.add(pl);
			}
		} catch (SQLException e) {
			logger.warn("Exception fetching group to contact relations: "+e.getMessage());
		} finally {
			closeStmtRes(stmt, res);
		}

		return result;
	}
	
	/*
	 * Concepts
	 */
	
	/**
	 * Turns the given concept label into a human readable version
	 * 
	 * @param str
	 * @return
	 */	
	public String toHumanReadableConcept(String str) {
		//may be null
		String result = null;
		try {
			// Normalizes a label into a lookup key: UmlautString conversion, URL encoding as
			// UTF-8, lower-casing, trimming and SQL escaping. URLEncoder turns Project Plan into
			// Project+Plan, which lower-casing makes project+plan. Because of the escaping the key
			// can be placed directly into quoted SQL; it also serves as the cache key.
			result = StringEscapeUtils.escapeSql(URLEncoder.encode(UmlautString.convert(str), "UTF-8").toLowerCase().trim());
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must provide, so this branch is not expected
			// to run; if it did, null would be returned.
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Clears the label - uri cache.
	 */
	public void clearConceptUriCache() {
		cacheConceptUri.clear();
	}
	
	/**
	 * Ask the cacheConceptUri if there is a connection between the given HumanReadableConcept and a ConceptUri.<br/>
	 * If an uri exist he is returned.
	 * @param humanReadableConcept
	 * @return
	 */
	private String askConceptUriCache(String humanReadableConcept){
		return cacheConceptUri.get(humanReadableConcept);
	}
	
	/**
	 * Update the conceptUriCache with the new HumanReadableConcept(key) and the conceptUri(value).
	 * 
	 * @param uri - the unique concept uri
	 * @param humanReadableConcept - the human readable version of the concept surface form
	 */
	private void updateConceptUriCache(String uri, String humanReadableConcept){
		try {
			// The map is keyed by the normalized form, so labels that differ only in letter case
			// share one entry.
			cacheConceptUri.put(humanReadableConcept, uri);
		} catch (Exception e) {
			logger.warn("Could not update concept uri cache: " + e.getMessage());
		}
	}
	
	/**
	 * Determines the uri of the given concept label.
	 * @param concept - the concept to search for
	 * @return the concept uri, or null if none exists
	 */	
	public String getConceptUri(String concept) {
		// Concepts are matched by normalized key rather than raw label, so Project Plan and
		// project plan resolve to the same uri, while surrounding spaces are already encoded as +
		// before trimming and still count.
		String humanReadableConcept = toHumanReadableConcept(concept);

		String conceptUri = askConceptUriCache(humanReadableConcept);

		if (conceptUri == null) {
			Statement stmt = null;
			ResultSet res = null;
			try {
				stmt = getConnection().createStatement();
				// The key is concatenated without further escaping because toHumanReadableConcept
				// already escaped it.
				res = stmt.executeQuery("SELECT uri FROM concepts WHERE humanReadable = '"+humanReadableConcept+"'");
				if (res.first()) {
					conceptUri = res.getString("uri");
					updateConceptUriCache(conceptUri, humanReadableConcept);
				}
			} catch (SQLException e) {
				logger.warn("Error determining concept uri: " + e.getMessage());
				conceptUri = null;
			} finally {
				closeStmtRes(stmt, res);
			}
		}
		return conceptUri;
	}

	public String getOrCreateConceptUri(String concept) {
		String conceptUri = getConceptUri(concept);
		if (conceptUri == null) {
			String humanReadableConcept = toHumanReadableConcept(concept);
			// A new concept gets a random UUID-based uri; the insert stores the uri, the
			// normalized key and the original label.
			conceptUri = "urn:email2pimo:pimoconcept:" + UUID.randomUUID().toString();
			// The uri needs no escaping, as it is a fixed prefix plus a UUID, and the key is
			// already escaped; only the raw label is escaped here.
			String sql = "INSERT INTO concepts (uri, humanReadable, label) VALUES('"+conceptUri+"', '"+humanReadableConcept+"', '"+StringEscapeUtils.escapeSql(concept)+"')";
			Statement stmt = null;
			try {
				stmt = getConnection().createStatement();
				stmt.execute(sql);
				updateConceptUriCache(conceptUri, humanReadableConcept);
			} catch (SQLException e) {
				logger.warn("Could not insert new concept uri in database: " + e.getMessage());
				conceptUri = null;
			} finally {
				closeStmtRes(stmt, null);
			}
		}
		
		return conceptUri;
	}
	
	/**
	 * Determines the concept uri for the given emailperson, inserting a new concept if none exists yet.
	 * If the concept could not be inserted, null is returned.
	 * 
	 * @param ep Emailperson to determine the concept uri for.
	 * @return The concept uri of the emailperson
	 */	
	public String getOrCreateConceptUri(Emailperson ep) {
		String conceptUri = getConceptUri("mailto:" + ep.getAddress());
		if (conceptUri == null) {
			String humanReadableConcept = toHumanReadableConcept("mailto:" + ep.getAddress());
			// Unlike the label variant, the uri is built from the address itself, so the same
			// address always maps to the same uri; the key is derived from mailto plus the
			// address.
			conceptUri = "urn:email2pimo:pimoconcept:mailto:" + ep.getAddress();
			// The person's display name becomes the label; a null name is stored as the text null,
			// because escapeSql passes null through and string concatenation prints it.
			String sql = "INSERT INTO concepts (uri, humanReadable, label) VALUES('"+StringEscapeUtils.escapeSql(conceptUri)+"', '"+humanReadableConcept+"', '"+StringEscapeUtils.escapeSql(ep.getName())+"')";
			Statement stmt = null;
			try {
				stmt = getConnection().createStatement();
				stmt.execute(sql);
				updateConceptUriCache(conceptUri, humanReadableConcept);
			} catch (SQLException e) {
				logger.warn("Could not insert new concept uri for emailperson in database: " + e.getMessage());
				conceptUri = null;
			} finally {
				closeStmtRes(stmt, null);
			}
		}
		return conceptUri;
	}

	public String getOrCreateConceptUri(PIMOConcept concept) {
		String label = concept.getLabel();
		// A missing label, or one outside the configured length bounds, is replaced by the
		// concept's own uri before the lookup; with bounds of, say, 2 and 50, a one-letter label
		// resolves through the uri.
		if (label == null || label.length() < E2P.Parameters.minConceptLength || label.length() > E2P.Parameters.maxConceptLength) label = concept.getConceptUri();
		return getOrCreateConceptUri(label);
	}
	
	
	/**
	 * Resolves a batch of concepts in input order: each uri is written back into its concept with
	 * setConceptUri and appended to the result. Missing concepts are inserted on one single-use
	 * connection inside a single transaction that is opened on the first miss and committed at the
	 * end.
	 */
	public List<String> getOrCreateConceptUris(Iterable<? extends PIMOConcept> concepts, Function<PIMOConcept, String> concept2label) {
		List<String> result = Lists.newArrayList();
		
		String sql = "INSERT INTO concepts (uri, humanReadable, label) VALUES (?, ?, ?)";
		Connection con = null;
		PreparedStatement pstmt = null;
		
		for (PIMOConcept concept : concepts) {
			String conceptLabel = concept2label.apply(concept);
			// A null label aborts the whole call with IllegalArgumentException before anything is
			// committed.
			if (null == conceptLabel) throw new IllegalArgumentException();
			// A label repeated within the batch is found in the cache that updateConceptUriCache
			// filled after its first insert, so it is not inserted twice even before the commit.
			String conceptUri = getConceptUri(conceptLabel);
			
			if (conceptUri == null) {
				String humanReadableConcept = toHumanReadableConcept(conceptLabel);
				conceptUri = "urn:email2pimo:pimoconcept:" + UUID.randomUUID().toString();
				try {
					if (null == con) {
						// The connection and statement are created lazily, so a batch in which
						// every concept already exists opens no connection at all.
						con = getSingleUseConnection();
						con.setAutoCommit(false);
						pstmt = con.prepareStatement(sql);
					}
					pstmt.setString(1, conceptUri);
					pstmt.setString(2, humanReadableConcept);
					pstmt.setString(3, conceptLabel);
					pstmt.execute();
					result.add(conceptUri);
					concept.setConceptUri(conceptUri);
					// The cache is updated before the commit; that is why a failed commit below
					// clears the whole concept cache, as these entries would otherwise point at
					// rolled-back rows.
					updateConceptUriCache(conceptUri, humanReadableConcept);
				} catch (SQLException e) {
					logger.warn("Exception inserting new concept: " + e.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.add(conceptUri);
				concept.setConceptUri(conceptUri);
			}
		}
		if (con != null) {
			try {
				con.commit();
			} catch (SQLException e) {
				logger.warn("Exception committing new concepts: " + e.getMessage());
				// On a failed commit the result is emptied, the concept cache cleared and the
				// transaction rolled back, though concepts already handled keep the uri set on
				// them.
				result = Lists.newArrayList();
				clearConceptUriCache();
				try {
					con.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			closeStmtRes(pstmt, null);
			try {
				con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Fetches the business entity of the given concept uri.
	 * If multiple entity types are useable, the most confident is returned.
	 * 
	 * @param conceptUri The concept to determine the business entity for
	 * @return The business entity uri, or an empty string if no entity was found.
	 */	
	public String getBusinessEntity(String conceptUri) {
		// Sums the confidence of all business-entity evidences per object and returns the object
		// with the highest total, e.g. object A with 0.4 and 0.3 (0.7) beats object B with 0.6;
		// ties come back in database order.
		String sql = "SELECT obj, SUM(conf) AS conf FROM evidence WHERE subj = '"+StringEscapeUtils.escapeSql(conceptUri)+"' AND pred = '"+"urn:email2pimo:hasTypeOfBusinessEntity"+"' " +
				"GROUP BY obj ORDER BY conf DESC";
		String result = "";
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			// Only the first, highest-scoring row is read; no evidence or an SQL error leaves the
			// empty string.
			if (res.first())
				result = res.getString("obj");
		} catch (SQLException e) {
			logger.warn("Exception determining business type for concept uri " + conceptUri + ": " + e);
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;
	}
	
	/*
	 * Evidences
	 */
	
	public void addEvidence(String subj, String pred, String obj, double conf, String confExplanation, Email sourceEmail){
		// Stores the source email first if needed, so the evidence can reference it.
		Integer emailId = getOrCreateEmailId(sourceEmail);
		// A failed email store is only logged; the evidence is still inserted, then without
		// email_id.
		if (emailId == null) {
			logger.warn("Evidence could not added with email id into the database: " + sourceEmail.getUri());
		}
		addEvidenceWithEmailId(subj, pred, obj, conf, confExplanation, emailId);
	}

	public void addEvidence(String subj, String pred, String obj, double conf, String confExplanation){
		addEvidenceWithEmailId(subj, pred, obj, conf, confExplanation, null);
	}


	/**
	 * Deletes every evidence matching subject, predicate, object and explanation for any email,
	 * then inserts the new one, as two separate auto-commit statements; null arguments are left
	 * out of the delete condition and match any value.
	 */
	public void removeAndAddEvidence(String subj, String pred, String obj, double conf, String confExplanation){
		removeEvidence(subj, pred, obj, confExplanation, null);
		addEvidence(subj, pred, obj, conf, confExplanation);
	}
	

	public void addEvidenceWithEmailId(String subj, String pred, String obj, double conf, String confExplanation, Integer emailId){
		// conf is appended through Java's double-to-string conversion, e.g. 0.5 or 1.0E-4, both of
		// which MySQL reads as numeric literals.
		String sql = "INSERT INTO evidence SET subj = '"+StringEscapeUtils.escapeSql(subj)+"', "
		+"pred = '"+StringEscapeUtils.escapeSql(pred)+"', "
		+"obj = '"+StringEscapeUtils.escapeSql(obj)+"', "
		+"conf = "+conf;		
		
		// Explanation and email id are set only when given; otherwise those columns keep their
		// table defaults.
		if (null != confExplanation)
			sql += ", conf_expl = '"+StringEscapeUtils.escapeSql(confExplanation)+"'";
		
		if (null != emailId)
			sql += ", email_id = "+emailId;
		
		
		Statement stmt = null;
		try {
			stmt = getConnection().createStatement();
			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			logger.warn("Could not insert evidence: "+e.getMessage());
		} finally {
			closeStmtRes(stmt, null);
		}
	}
	
	/*
	 * Removes an evidence from the database.
	 * 
	 * @param subj - The evidences subject
	 * @param pred - The evidences predicate
	 * @param obj - The evidences object
	 * @param confExpl - The evidences confidence explanation
	 */
	public void removeEvidence(String subj, String pred, String obj, String confExpl, Email email){
		// The condition comes from constructEvidenceWhereClause, so null arguments act as
		// wildcards, and a call with no criteria at all deletes nothing.
		String sql = "DELETE FROM evidence WHERE " + constructEvidenceWhereClause(subj, pred, obj, confExpl, email);
		
		Statement stmt = null;
		try {
			stmt = getConnection().createStatement();
			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			logger.warn("Could not remove evidence: "+e.getMessage());
		} finally {
			closeStmtRes(stmt, null);
		}
	}
	
	/**
	 * Executes the group of delete, update and insertion operations in <b>one</b> transaction. 
	 * 
	 * @param del - Collection of evidences that need to be deleted
	 * @param upd - Collection of evidences that need to be updated
	 * @param ins - Collection of evidences that need to be inserted
	 */
	public void executeEvidenceChanges(Collection<DBEvidence> del, Collection<DBEvidence> upd, Collection<DBEvidence> ins) {
		// Nothing happens, and no connection is opened, when all three collections are null or
		// empty.
		if ((null == del || del.isEmpty()) && (null == upd || upd.isEmpty()) && (null == ins || ins.isEmpty()))
			return;

		// A fresh connection per call, closed in the last finally block, so this transaction never
		// mixes with the pooled connections.
		Connection con = getSingleUseConnection();
		Statement stmt = null;
		try {
			con.setAutoCommit(false);
			stmt = con.createStatement();
			// Deletes run before updates and inserts, so an evidence removed and re-added in one
			// call, as updateContactLabel does, ends up present.
			if (null != del) {
				for (DBEvidence ev : del)
					stmt.execute("DELETE FROM evidence WHERE " + constructEvidenceWhereClause(ev));
			}
			if (null != upd) {
				for (DBEvidence ev : upd) {
					stmt.execute("DELETE FROM evidence WHERE " + constructEvidenceWhereClause(ev));
					// An update is a delete by the evidence's criteria followed by an insert; the
					// condition ignores conf, so every matching row, whatever its confidence, is
					// replaced by this one row.
					stmt.execute("INSERT INTO evidence SET " + constcuctEvidenceSetClause(ev));
				}
			}
			if (null != ins) {
				for (DBEvidence ev : ins) {
					stmt.execute("INSERT INTO evidence SET " + constcuctEvidenceSetClause(ev));
				}
			}
		} catch (SQLException e) {
			// On an SQL error the statements run so far in this transaction are rolled back.
			logger.warn("Exception executing remove and add evidences: "+e.getMessage());
			try {
				con.rollback();
			} catch (SQLException e1) {
				logger.warn("Could not roll-back transaction: " + e1.getMessage());
			}
		} finally {
			closeStmtRes(stmt, null);
		}
		try {
			con.commit();
		} catch (SQLException e) {
			logger.warn("Could not commit evidence changes: " + e.getMessage());
			try {
				con.rollback();
			} catch (SQLException e1) {
				logger.warn("Could not roll-back transaction: " + e.getMessage());
			}
		} finally {
			closeStmtRes(stmt, null);
			if (null != con) {
				try {
					con.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				con = null;
			}
		}
	}
	
	/**
	 * Executes the group of update operations in <b>one</b> operation. 
	 * @param upd
	 */
	public void executeEvidenceUpdates(Collection<DBEvidence> upd) {
		// The empty check repeats the one in executeEvidenceChanges; either way an empty batch
		// opens no connection.
		if (null == upd || upd.isEmpty()) return;
		executeEvidenceChanges(null, upd, null);
	}
	
	/**
	 * Executes the group of delete operations in <b>one</b> operation.
	 * @param del
	 */
	public void executeEvidenceDeletions(Collection<DBEvidence> del) {
		if (null == del || del.isEmpty()) return;
		executeEvidenceChanges(del, null, null);
	}
	/**
	 * Executes the group of insert operations in <b>one</b> operation.
	 * @param ins
	 */
	public void executeEvidenceInserts(Collection<DBEvidence> ins) {
		if (null == ins || ins.isEmpty()) return;
		executeEvidenceChanges(null, null, ins);
	}	
	
	/**
	 * The delete condition uses subject, predicate, object, explanation and email of the evidence,
	 * never its confidence.
	 */
	public void removeEvidence(DBEvidence ev) {
		removeEvidence(ev.getSubj(), ev.getPred(), ev.getObj(), ev.getConfExpl(), ev.getSourceEmail());
	}
	
	public Iterator<DBEvidence> evidenceIterator(String subj, String pred, String obj, String confExpl, Email email) {
		// Only the query text is built here; EvidenceIterator receives the full SELECT and does
		// the reading.
		return new EvidenceIterator("SELECT * FROM evidence WHERE " + constructEvidenceWhereClause(subj, pred, obj, confExpl, email));
	}
	
	/**
	 * The where clause is inserted verbatim, so it must already be valid, escaped SQL.
	 */
	public Iterator<DBEvidence> evidenceIterator(String whereClause) {
		return new EvidenceIterator("SELECT * FROM evidence WHERE " + whereClause);
	}
	
	private String constcuctEvidenceSetClause(DBEvidence ev) {
		// Unpacks the evidence into the field-wise builder below; the builder returns null when
		// subject, predicate or object is missing.
		return constructEvidenceSetClause(ev.getSubj(), ev.getPred(), ev.getObj(), ev.getConf(), ev.getConfExpl(), ev.getSourceEmail());
	}
	
	private String constructEvidenceSetClause(String subj, String pred, String obj, double conf, String confExpl, Email email) {
		// With a null result the caller executes INSERT INTO evidence SET null, which fails as SQL
		// and sends executeEvidenceChanges into its rollback path.
		if (null == subj || null == pred || null == obj) return null;
		String set = "";
		set += "subj = '" + StringEscapeUtils.escapeSql(subj) + "', ";
		set += "pred = '" + StringEscapeUtils.escapeSql(pred) + "', ";
		set += "obj = '" + StringEscapeUtils.escapeSql(obj) + "', ";
		set += "conf = " + conf;		
		if (null != confExpl)
			set += ", conf_expl = '" + StringEscapeUtils.escapeSql(confExpl) + "'";
		// The email is resolved to its id; an unstored email gives email_id = null.
		if (null != email)
			set += ", email_id = " + getEmailId(email.getUri());
		return set;
	}
	
	
	private String constructEvidenceWhereClause(DBEvidence ev) {
		return constructEvidenceWhereClause(ev.getSubj(), ev.getPred(), ev.getObj(), ev.getConfExpl(), ev.getSourceEmail());
	}
	
	/**
	 * Joins one equality test per non-null argument with AND, e.g. subject s and predicate p give
	 * subj = 's' AND pred = 'p'; null arguments act as wildcards.
	 */
	private String constructEvidenceWhereClause(String subj, String pred, String obj, String confExpl, Email email) {
		// With no criteria the condition id < 0 matches no row, so a delete built from empty
		// criteria removes nothing instead of the whole table.
		if (null == subj && null == pred && null == obj && null == confExpl && null == email)
			return "id < 0";
		String where = "";
		if (null != subj) {
			if (!where.isEmpty())
				where = where + " AND ";
			where = where + "subj = '" + StringEscapeUtils.escapeSql(subj) + "'";
		}
		if (null != pred) {
			if (!where.isEmpty())
				where += " AND ";
			where = where + "pred = '" + StringEscapeUtils.escapeSql(pred) + "'";
		}
		if (null != obj) {
			if (!where.isEmpty())
				where += " AND ";
			where = where + "obj = '" + StringEscapeUtils.escapeSql(obj) + "'";
		}
		if (null != confExpl) {
			if (!where.isEmpty())
				where += " AND ";
			where = where + "conf_expl = '" + StringEscapeUtils.escapeSql(confExpl) + "'";
		}
		// An unstored email turns into email_id = null, which matches no row in SQL, so the whole
		// condition then matches nothing.
		if (null != email) {
			if (!where.isEmpty())
				where += " AND ";
			where = where + "email_id = " + getEmailId(email.getUri());
		}
		return where;
	}
	
	
	/*
	 * Database
	 */
	public String getHostname() {
		return hostname;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
	
	public String getDatabase() {
		return database;
	}
	
	public Connection getConnection() {
		// Shorthand for the pooled connection of the configured database.
		return getConnection(database);
	}
	
	public Connection getInsertEmailsConnection() {
		// Opens one shared connection under the key insert-emails with auto-commit off; everything
		// written through it stays pending until getOrCreateEmailId commits or rolls back. On
		// failure null is returned and the next call tries to connect again.
		Connection result = conpool.get("insert-emails");
		if (null == result) {
			try {
				result = DriverManager.getConnection("jdbc:mysql://"+hostname+"/"+database, username, password);
				result.setAutoCommit(false);
				conpool.put("insert-emails", result);
			} catch (SQLException e) {
				logger.error("Could not create insert emails connection: " + e.getMessage());
				result = null;
			}
		}
		return result;
	}
	
	
	/**
	 * A new, unpooled connection on every call; the caller owns it and has to close it, as
	 * executeEvidenceChanges and getOrCreateConceptUris do. Returns null if connecting fails.
	 */
	public Connection getSingleUseConnection() {
		Connection result = null;
		try {
			result = DriverManager.getConnection("jdbc:mysql://"+hostname+"/"+database, username, password);
		} catch (SQLException e) {
			logger.error("Error creating new single use dconnection: " + e.getMessage());
		}
		return result;
	}
	
	public Connection getConnection(String database) {
		Connection result = conpool.get(database);
		if (result == null) {
			try {
				result = DriverManager.getConnection("jdbc:mysql://"+hostname+"/"+database, username, password);
				conpool.put(database, result);
			}catch (SQLException e) {
				logger.error("Could not create database connection: " + e.getMessage());
				result = null;
			}
		}
		return result;
	}
	
	public void removeConnection(String database) {
		// getConnection opens a connection if none is pooled yet; an SQL error at any step is only
		// logged and leaves the entry in the pool.
		Connection con = getConnection(database);
		try {
			con.commit();
			con.close();
			conpool.remove(database);
			con = null;
		} catch (SQLException e) {
			logger.warn("Could not remove connection for database '"+database+"': "+e.getMessage());
		}
	}
	
	/**
	 * Brings the schema up to date at startup: makes sure table_versions exists, then applies the
	 * schema files under data/schema, resolved against the working directory.
	 */
	private void checkTableVersions() {
		//Check if version table exists
		if (!checkVersionsTableExists()) {
			Statement stmt = null;
			try {
				stmt = getConnection().createStatement();
				// IF NOT EXISTS keeps the statement harmless if the table appeared between the
				// check and the create.
				stmt.execute("CREATE TABLE IF NOT EXISTS table_versions (name VARCHAR(255) NOT NULL, version INT UNSIGNED NOT NULL, PRIMARY KEY (name) ) DEFAULT CHARACTER SET = utf8;");
			} catch (SQLException e) {
				logger.error("SQL exception when creating table_versions database table!");
			} finally {
				closeStmtRes(stmt, null);
			}
		}
		
		//Check all tables
		IOFileFilter tableFileFilter = new AndFileFilter(new NotFileFilter(new PrefixFileFilter("view_")), new SuffixFileFilter(".sql"));
		// Table files, that is .sql files not starting with view_, go first, so views created in
		// the second pass find their tables. iterateFiles also descends into visible
		// subdirectories, and order within a pass follows the file system listing.
		for (Iterator<File> tableFileIterator = FileUtils.iterateFiles(new File("data/schema/"), tableFileFilter, HiddenFileFilter.VISIBLE); tableFileIterator.hasNext(); ) {
			File nextFile = tableFileIterator.next();
			checkSchemaFile(nextFile);
		}
		
		//Check all views
		IOFileFilter viewFileFilter = new AndFileFilter(new PrefixFileFilter("view_"), new SuffixFileFilter(".sql"));
		// Second pass: only view_*.sql files.
		for (Iterator<File> viewFileIterator = FileUtils.iterateFiles(new File("data/schema/"), viewFileFilter, HiddenFileFilter.VISIBLE); viewFileIterator.hasNext(); ) {
			File nextFile = viewFileIterator.next();
			checkSchemaFile(nextFile);
		}
		
	}


	private boolean checkVersionsTableExists() {
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery("SHOW TABLES");
			while (res.next()) {
				// MySQL labels the SHOW TABLES column Tables_in_ followed by the database name,
				// which is why the label is built from the configured database.
				if ("table_versions".equals(res.getString("Tables_in_"+database)))
					return true;
			}
		} catch (SQLException e) {
			logger.error("SQL Exception: " + e);
		} finally {
			closeStmtRes(stmt, res);
		}
		return false;
	}

	/**
	 * Applies one schema file. Its first line must carry the version number as its second
	 * space-separated word, optionally followed by deprecated; the remaining lines hold SQL
	 * statements, each ending with a semicolon at the end of a line.
	 */
	private void checkSchemaFile(File file) {
		try {
			String tableFile = FileUtils.readFileToString(file);
			// Splits on any of the three common line endings.
			String[] lines = tableFile.split("\r\n|\r|\n");
			// A file with a single line, including an empty file whose split yields one empty
			// string, is reported as having the wrong format.
			if (null != lines && lines.length > 1) {
				//read version
				String[] firstLineElems = lines[0].split(" ");
				// A first line of the form word 3 gives version 3; a missing or non-numeric second
				// word throws a runtime exception that this method does not catch. With a third
				// word deprecated the file is skipped: no statements run and table_versions is
				// left unchanged.
				int tableVersion = Integer.parseInt(firstLineElems[1].trim());

				//check if table is deprecated
				if (firstLineElems.length > 2 && firstLineElems[2].equalsIgnoreCase("deprecated"))
					return;

				//prepare statements
				List<String> sqlStatements = Lists.newArrayList();
				StringBuilder b = new StringBuilder();
				// Lines are trimmed and joined with one space until a line ends with a semicolon,
				// e.g. CREATE TABLE t ( and id INT); become CREATE TABLE t ( id INT); as one
				// statement; a semicolon inside a line does not split, and text after the last one
				// is dropped.
				for (int i = 1; i < lines.length; i++) {
					lines[i] = lines[i].trim();

					//build statement
					b.append(lines[i]+" ");

					//save statement and clear
					if (lines[i].endsWith(";")) {
						sqlStatements.add(b.toString());
						b = new StringBuilder();
					}
				}

				//get table version
				String tableName = file.getName().substring(0, file.getName().length()-".sql".length());
				int currentVersion = checkTableVersion(tableName);
				// Runs when the recorded version is older than the file's or when no table or view
				// of that name exists, so a dropped table is recreated even at the same version.
				if (currentVersion < tableVersion || !checkTableExists(tableName)) {
					//create statement
					Statement stmt = null;
					try {
						// Statements run in file order; the first failure jumps to the catch,
						// skipping the rest and the version bookkeeping, so the version row is
						// written only after every statement succeeded.
						for (String sqlStatement: sqlStatements) {
							stmt = getConnection().createStatement();
							stmt.execute(sqlStatement);
						}
						stmt = getConnection().createStatement();
						// A version of -1 means there is no row yet, so one is inserted; otherwise
						// the existing row is updated.
						if (currentVersion < 0)
							stmt.executeUpdate("INSERT INTO table_versions VALUES('"+tableName+"', "+tableVersion+")");
						else
							stmt.executeUpdate("UPDATE table_versions SET version = "+tableVersion+" WHERE name = '"+tableName+"'");
					} catch (SQLException e) {
						logger.error("SQL exception when creating new table version of "+file+": "+e.getMessage());
					} finally {
						closeStmtRes(stmt, null);
					}
				}
			} else
				logger.warn("Wrong file format: " + file);
		} catch (IOException e) {
			logger.error("Unable to read file: "+file);
		}
	}

	private int checkTableVersion(String table) {
		// -1 stands for both no recorded version and an SQL error.
		int version = -1;
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery("SELECT version FROM table_versions WHERE name = '"+table+"'");
			if (res.first())
				version = res.getInt("version");
			else
				version = -1;
				
		} catch (SQLException e) {
			logger.error("SQL exception when reading table version for "+table);
		} finally {
			closeStmtRes(stmt, res);
		}
		return version;
	}
	
	/**
	 * Returns true, if a table of the given table name exists.
	 *
	 * @param table table name
	 * @return true, if a table of the given table name exists
	 */
	private boolean checkTableExists(String table) {
		// Compares the first SHOW TABLES column exactly with the name; MySQL lists views there as
		// well, so view files are covered by the same test.
		boolean result = false;
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery("SHOW TABLES");
			while (res.next()) {
				if (res.getString(1).equals(table))
					result = true;
			}
		} catch (SQLException e) {
			logger.error("SQL exception when reading table version for "+table);
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;
	}
	
    /**
     * Updates the given table with the given set and where clause.
     * Returns the number of affected rows, or -1 if an exception occurred.
     * @param table
     * @param set
     * @param where
     * @return
     */
    public int update(String table, String set, String where) {
        int result = -1;
        String sql = "UPDATE " + table + " SET " + set;
        // A null where applies the update to every row, which resetEvidencesAndConcepts uses; set
        // and where are raw SQL fragments inserted verbatim.
        if (null != where)
            sql += " WHERE " + where;
        try {
            Statement stmt = getConnection().createStatement();
            result = stmt.executeUpdate(sql);
        } catch (SQLException e) {
            logger.warn("Error executing update (" + sql + "): " + e.getMessage());
        }
        return result;
    }
	

	
	/*
	 * STATISTICS
	 */
	
	/**
	 * Recreates the emailpr table from the relevance values of the sender and receiver contacts.
	 */
	public void recreateEmailPrTable() {
		logger.info("Recreating table emailpr...");
		Statement stmt = null;
		// The table is rebuilt only when the truncate succeeded.
		if (truncate("emailpr")) {
			try {
				stmt = getConnection().createStatement();
				// For each email, averages the relevance of the sender contacts and of the
				// recipient contacts and mixes them as 0.8 × sender plus 0.2 × recipient, e.g. 0.5
				// and 0.25 give 0.4 + 0.05 = 0.45, stored with the token count. Emails whose
				// people are not linked to contacts drop out of the inner joins, and
				// createEmailObject later reads their missing values as 0.
				stmt.execute("INSERT INTO emailpr "+
				"SELECT es.email_id, AVG(fromc.pr) as frompr, AVG(toc.pr) as topr, (0.8*AVG(fromc.pr))+(0.2*AVG(toc.pr)) as pr, ft.tokens as tokens "+
				"FROM email_sender es, emailpersons fromep, emailpersons toep, dim_contacts fromc, dim_contacts toc, email_fulltext ft "+
				"WHERE es.email_id = ft.email_id AND es.from_ep_id = fromep.id AND es.to_ep_id = toep.id AND fromep.contact_id = fromc.id AND toep.contact_id = toc.id " +
				"GROUP BY email_id");
			} catch (SQLException e) {
				logger.warn("Error creating new emailpr table: " + e.getMessage());
			} finally {
				closeStmtRes(stmt, null);
			}
		}
	}
	

	/**
	 * For every concept, picks the label whose occurrence-count evidences sum highest over both
	 * explanation sources and writes it to concepts.label in one transaction.
	 */
	public void updateConceptLabels() {
		logger.info("Updating concept labels...");
		String sql = "SELECT subj, obj, SUM(conf) as count FROM evidence WHERE pred = '"+RDFS.label.toString()+"' AND (conf_expl = '"+E2P.EvSrc.labelOccurrenceCount+"' OR conf_expl = '"+E2P.EvSrc.tempLabelOccurrenceCount+"') " +
				"GROUP BY subj, obj";
		Map<String, ScoredObject> labels = Maps.newHashMap();
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next()) {
				String conceptUri = res.getString("subj");
				String label = res.getString("obj");
				// The sum arrives per subject and label, e.g. label A with 3 + 2 = 5 beats label B
				// with 4; on a tie the label read first stays, since only a strictly higher count
				// replaces it.
				int count = res.getInt("count");
				ScoredObject so = labels.get(conceptUri);
				if (null == so) {
					so = new ScoredObject(count);
					so.setPayload(RDFS.label.toString(), label);
					labels.put(conceptUri, so);
				} else if (count > so.getScore()) {
					so.setPayload(RDFS.label.toString(), label);
					so.setScore(count);
				}
			}
		} catch (SQLException e) {
			logger.warn("Could not fetch concept label frequencies: " + e.getMessage());
		} finally {
			closeStmtRes(stmt, res);
		}

		sql = "UPDATE concepts SET label = ? WHERE uri = ?";
		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			// The updates run on a single-use connection with auto-commit off and become visible
			// only at the commit.
			con = getSingleUseConnection();
			con.setAutoCommit(false);
			pstmt = con.prepareStatement(sql);
			for (String conceptUri : labels.keySet()) {
				ScoredObject so = labels.get(conceptUri);
				if (null != so) {
					pstmt.setString(1, so.getPayloadAsString(RDFS.label.toString()));
					pstmt.setString(2, conceptUri);
					pstmt.execute();
				}
			}
			con.commit();
		} catch (SQLException e) {
			logger.warn("Exception updating concept labels: " + e.getMessage());
		}
	}
	
	/**
	 * Writes a plain text report: a header with the user's first and last name from Manager, then
	 * the number of analyzed emails per language and the row counts of folders, evidence and
	 * concepts, each block introduced by a blank line and a title.
	 */
	public void exportEmailStat(File file) {
		List<String> lines = Lists.newArrayList();
		
		lines.add("EMAIL STAT FOR " + Manager.getInstance().getUserFirstname() + " "+Manager.getInstance().getUserLastname());
		lines.add("");
		lines.add("");
	
		
		lines.add("PROCESSED EMAILS:");
		String sql = "SELECT language, COUNT(*) as count FROM emails WHERE analyzed = 1 GROUP BY language";
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next()) {
				lines.add(res.getString("language") + " " + res.getInt("count"));
			}
		} catch (SQLException e1) {
			// A failed query only prints a stack trace and leaves its block without values, so the
			// report is still written.
			e1.printStackTrace();
		} finally {
			closeStmtRes(stmt, res);
		}
		
		lines.add("");
		lines.add("NUMBER OF FOLDERS:");
		String sql1 = "SELECT COUNT(*) as count FROM folders";
		Statement stmt1 = null;
		ResultSet res1 = null;
		try {
			stmt1 = getConnection().createStatement();
			res1 = stmt1.executeQuery(sql1);
			while (res1.next()) {
				lines.add("" + res1.getInt("count"));
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		} finally {
			closeStmtRes(stmt1, res1);
		}
		
		
		lines.add("");
		lines.add("NUMBER OF EVIDENCSE:");
		String sql2= "SELECT COUNT(*) as count FROM evidence";
		Statement stmt2 = null;
		ResultSet res2 = null;
		try {
			stmt2 = getConnection().createStatement();
			res2 = stmt2.executeQuery(sql2);
			while (res2.next()) {
				lines.add("" + res2.getInt("count"));
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		} finally {
			closeStmtRes(stmt2, res2);
		}
		
		lines.add("");
		lines.add("SIZE OF CONCEPTS TABLE:");
		String sql3= "SELECT COUNT(*) as count FROM concepts";
		Statement stmt3 = null;
		ResultSet res3 = null;
		try {
			stmt3 = getConnection().createStatement();
			res3 = stmt3.executeQuery(sql3);
			while (res3.next()) {
				lines.add("" + res3.getInt("count"));
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		} finally {
			closeStmtRes(stmt3, res3);
		}
		
		
		
		try {
			// writeLines uses the platform line separator and default encoding.
			FileUtils.writeLines(file, lines);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public List<String> allEmailUris() {
		// An SQL error yields an empty list instead of a partial one.
		List<String> result = Lists.newArrayList();
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery("SELECT uri FROM emails");
			while (res.next())
				result.add(res.getString("uri"));
		} catch (SQLException e1) {
			logger.warn("Could not obtain all email uris: " + e1.getMessage());
			result = Lists.newArrayList();
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;
	}
	
	@Override
	public void close() {
	}

	@Override
	public int countEmails() {
		// The count is read by the column label COUNT(id); 0 stands for both no emails and an SQL
		// error.
		int result = 0;
		String sql = "SELECT COUNT(id) FROM emails";
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			if (res.first())
				result = res.getInt("COUNT(id)");
		} catch (SQLException e) {
			logger.warn("Error fetching email count: " + e.getMessage());
			result = 0;
		} finally {
			closeStmtRes(stmt, null);
		}
		return result;
	}

	@Override
	public int countEmailsOfFolder(Folder folder) {
		int result = 0;
		
		// For an unknown folder the id is null, the condition becomes folder_id = null, and the
		// count is 0.
		String sql = "SELECT COUNT(id) FROM emails WHERE folder_id = " + getFolderId(folder.getUri());
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			if (res.first())
				result = res.getInt("COUNT(id)");
		} catch (SQLException e) {
			logger.warn("Error fetching email count for folder " + folder + ": " + e.getMessage());
			result = 0;
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;
	}

	@Override
	public List<String> emailUrisOfFolder(Folder folder) {
		List<String> result = Lists.newArrayList();
		// Same null-id behaviour as countEmailsOfFolder: an unknown folder gives an empty list.
		String sql = "SELECT uri FROM emails WHERE folder_id = " +getFolderId(folder.getUri());
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next())
				result.add(res.getString("uri"));
		} catch (SQLException e) {
			logger.warn("Error fetching email uris for folder " + folder + ": " + e.getMessage());
			result = Lists.newArrayList();
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;
	}
	
	@Override
	public List<Emailperson> emailpersonsOf(Email email) {
		List<Emailperson> result = Lists.newArrayList();
		// The email id is taken from the cache only, with no database lookup, so the email must
		// have been stored or loaded earlier in this session; otherwise the condition becomes
		// email_id = null and the list is empty.
		Integer emailId = cacheEmailId.get(email.getUri());

		Statement stmt = null;
		ResultSet res = null;
		try {
			String sql = "SELECT ep.role, ep.label, e.address FROM email_emailpersons ep, emailpersons e WHERE ep.emailperson_id = e.id AND email_id = " + emailId;

			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			// The role is stored as the enum name and read back with valueOf; an unknown role text
			// throws IllegalArgumentException, which is not caught here.
			while (res.next())
				result.add(new Emailperson(res.getString("ep.label"), res.getString("e.address"), Emailperson.Role.valueOf(res.getString("ep.role"))));

		} catch (SQLException e) {
			logger.warn("SQL exception when fetching emailpersons for email " + email.getUri() + ": " + e.getMessage());
			result = Lists.newArrayList();
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;
	}

	@Override
	public List<Email> emailsOfFolder(Folder folder) {
		List<Email> result = Lists.newArrayList();
		// The inner join with email_fulltext skips emails without a full-text row, while the LEFT
		// JOIN keeps emails without emailpr values, whose nulls createEmailObject turns into 0.
		String sql = "SELECT " +
		"m.id, m.uri, m.messageId, m.listId, m.date, m.language, " +
		"ft.subject, ft.text, ft.token_str, " +
		"epr.frompr as frompr, epr.topr as topr, epr.tokens as tokens " +
		"FROM emails m " + 
		"JOIN email_fulltext ft ON m.id = ft.email_id " +
		"LEFT JOIN emailpr epr on m.id = epr.email_id " +
		"WHERE m.folder_id = " + getFolderId(folder.getUri())
		;
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next()) {
				Email email = createEmailObject(res, folder);
				if (null != email)
					result.add(email);
			}
		} catch (SQLException e) {
			logger.warn("Error fetching emails for folder " + folder + ": " + e.getMessage());
			result = Lists.newArrayList();
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;
	}

	@Override
	public Email getEmail(String emailUri) {
		Email result = null;
		String sql = "SELECT " +
		"m.id, m.uri, m.messageId, m.listId, m.date, m.folder_id, m.language, " +
		"ft.subject, ft.text, ft.token_str, " +
		"epr.frompr as frompr, epr.topr as topr, epr.tokens as tokens " +
		"FROM emails m " + 
		"JOIN email_fulltext ft ON m.id = ft.email_id " +
		"LEFT JOIN emailpr epr on m.id = epr.email_id " +
		"WHERE m.uri = '"+StringEscapeUtils.escapeSql(emailUri)+"'"
		;
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next()) {
				// The folder uri comes only from the cached id-to-uri map and is then searched in
				// the root folder tree; when no folder is found a warning is logged and null
				// returned.
				String folderUri = cacheFolderId.inverse().get(res.getInt("m.folder_id"));
				Folder folder = getRootFolder().find(folderUri);
				if (null == folder) {
					logger.warn("Could not determine folder of email " + emailUri);
					return null;
				}
				// Should several rows match, the object built from the last one is returned.
				result = createEmailObject(res, folder);
			}
		} catch (SQLException e) {
			logger.warn("Error fetching email with uri " + emailUri + ": " + e.getMessage());
			result = null;
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;
	}
	
	@Override
	protected Folder identifyRootFolder() {
		Folder result = null;
		
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery("SELECT f.id, f.uri, f.name, f.path FROM folders f WHERE parent IS null");
			while (res.next()) {
				if (result != null) {
					logger.warn("Found multiple root folders in database!");
					return null;
				}
				result = createFolderObject(res, null);
				// The subtree is loaded immediately, depth first, before the loop checks for
				// another root row.
				identifySubfolders(result);
			}
		} catch (SQLException e) {
			logger.warn("Could not obtain root folder URI: " + e.getMessage());
			result = null;
		} finally {
			closeStmtRes(stmt, res);
		}
		return result;
	}
	
	/**
	 * One query per folder for its direct children, then recursion over folder.getSubfolders(); a
	 * tree of ten folders costs ten such queries. getFolderId is answered from the cache, because
	 * createFolderObject stored each folder's id when it read the row.
	 */
	protected void identifySubfolders(Folder folder) {
		Integer folderId = getFolderId(folder.getUri());
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = getConnection().createStatement();
			res = stmt.executeQuery("SELECT f.id, f.uri, f.name, f.path FROM folders f WHERE parent = " +folderId);
			while (res.next()) {
				createFolderObject(res, folder);
			}
		} catch (SQLException e) {
			logger.warn("Could not identify subfolders: " + e.getMessage());
		} finally {
			closeStmtRes(stmt, res);
		}
		for (Folder subfolder : folder.getSubfolders()) {
			identifySubfolders(subfolder);
		}
	}
	
	/**
	 * Creates an email object from the given result set.
	 * 
	 * @param res
	 * @param parent
	 * @return The new created email object
	 */
	public Email createEmailObject(ResultSet res, Folder parent) {
		// Expects the column labels used by emailsOfFolder and getEmail: m.*, ft.*, frompr, topr
		// and tokens. An unparsable date keeps the current time, a null token_str gives no terms,
		// and the relevance score is recomputed from the emailpr values, with its change flag
		// cleared.
		Email result = null;
		try {
			result = new Email(this);
			result.setUri(res.getString("m.uri"));
			result.setFolder(parent);
			result.setMessageId(res.getString("m.messageId"));
			result.setListId(res.getString("m.listId"));
			Date d = new Date();
			try {
				d = df.parse(res.getString("m.date"));
			} catch (ParseException e) {
				logger.warn("Could not parse date: "+res.getString("m.date"));
			}
			result.setDate(d);
			EmailContent ec = new EmailContent(res.getString("m.language"), res.getString("ft.subject"), res.getString("ft.text"));
			String tokenStr = res.getString("ft.token_str");
			if (null == tokenStr)
				tokenStr = "";
			ec.setTerms(splitter.split(tokenStr));
			result.setContent(ec);
			double frompr = res.getDouble("frompr");
			// wasNull refers to the column read just before it, so each check has to follow its
			// own getter directly.
			if (res.wasNull())
				frompr = 0;
			double topr = res.getDouble("topr");
			if (res.wasNull())
				topr = 0;
			int tokens = res.getInt("tokens");
			if (res.wasNull())
				tokens = 0;
			result.setPimoRelevance(new PIMORelevanceScore(frompr, topr, tokens).score());
			result.setPimoRelevanceExplanation("");
			result.setPimoRelevanceChanged(false);
			// Caching the id here is what lets emailpersonsOf and the evidence methods work with
			// emails that were loaded rather than inserted in this session.
			cacheEmailId.put(res.getString("m.uri"), res.getInt("m.id"));
		} catch (SQLException e) {
			logger.warn("Could not create email object: " + e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Builds a folder from one folders row and caches its uri and id; on an SQL error the partly
	 * filled object is still returned.
	 */
	private Folder createFolderObject(ResultSet res, Folder parent) {
		Folder result = null;
		try {
			result = new Folder(this);
			result.setUri(res.getString("f.uri"));
			result.setName(res.getString("f.name"));
			result.setPath(res.getString("f.path"));
			result.setParent(parent);
			cacheFolderId.put(res.getString("f.uri"), res.getInt("f.id"));
		} catch (SQLException e) {
			logger.warn("Could not create folder: " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Runs any statement on the default connection and returns true only when it produced a result
	 * set, so a successful UPDATE or DELETE returns false, just like an error.
	 */
	public boolean query(String sql) {
		
		Statement stmt = null;
		try {
			stmt = getConnection().createStatement();
			return stmt.execute(sql);
		} catch (SQLException e) {
			logger.warn("Exception executing query: " + e.getMessage());
			return false;
		} finally {
			closeStmtRes(stmt, null);
		}
	}
	
	/**
	 * Tolerates nulls and only prints closing errors. Closing a statement also closes its current
	 * result set under JDBC, and closing an already closed result set does nothing.
	 */
	public static void closeStmtRes(Statement stmt, ResultSet res) {
		if (null != stmt) {
			try {
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (null != res) {
			try {
				res.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

}
