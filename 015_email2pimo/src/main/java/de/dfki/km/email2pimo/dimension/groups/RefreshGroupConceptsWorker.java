/*
 * Recomputes group concept confidences in a SwingWorker background thread, but only once contacts
 * have been merged. When the status reports changed email data it clears that flag and rebuilds
 * the emailpr table. It zeroes every group confidence column in concepts, then replays every
 * email_group row into a fresh GroupManager and persists it. done() reports failure or completion
 * to the status object.
 */
package de.dfki.km.email2pimo.dimension.groups;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.status.Email2PimoStatusApi;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class RefreshGroupConceptsWorker extends SwingWorker<Void, Void>
{
	/** Logger */
	private static final Logger logger = Logger.getLogger(RefreshGroupConceptsWorker.class.getName());

	/** Status */
	private Email2PimoStatusApi status;
	
	/** Database */
	private E2PDatabase db;

	/** Action time */
	private long ms;

	/**
	 * Constructor
	 * @param status to access status
	 */
	public RefreshGroupConceptsWorker(Email2PimoStatusApi status)
	{
		this.status = status;
		db = Manager.getInstance().getE2PDatabase();
	}
	
	@Override
	public Void doInBackground() throws Exception
	{
		if(!Manager.getInstance().getContactManager().isMerged())
			return null;

		logger.info("Started RefreshGroupConceptsWorker...");
		long start = System.currentTimeMillis();	

		/* Update emailpr table if news arrived */
		if (status.hasEmailPrChanged()) {
			status.setEmailPrChanged(false);
			db.recreateEmailPrTable();
		}

		/* Reset group concept stats */
		String sqlUpdate = Joiner.on(", ").join(Iterables.concat(
				Iterables.transform(E2P.Group.allConcepts, new Function<String, String>() {
					@Override
					public String apply(String from) {
						// Each group concept URI maps to its confidence column as "column=0".
						// These are joined by commas with the group_pr and group_pr_expl resets
						// into one SET list.
						return E2P.TRANSLATIONS.conceptUri2dbConfColumn.get(from) + "=0";
					}
				}),
				Lists.newArrayList("group_pr=0",
								   "group_pr_expl=NULL")
		));
		logger.info("Resetting group concept confidences...");
		db.update("concepts", sqlUpdate, null);

		/* Re-classify all groups (all emails will be reported once again) */
		GroupManager gm = new GroupManager();
		// The manager is reset and initialised before any occurrence is reported.
		gm.reset();
		gm.init();
		String sql = "SELECT * FROM email_group";
		Statement stmt = null;
		ResultSet res = null;
		try {
			stmt = db.getConnection().createStatement();
			res = stmt.executeQuery(sql);
			// Each row gives the email id, its ep_ids string and the sender id.
			while (res.next()) {
				gm.reportGroupOccurrence(res.getInt("email_id"),
										 res.getString("ep_ids"),
										 res.getInt("from_ep_id"));
			}
		} catch (SQLException e) {
			logger.warn("Exception refreshing groups table: " + e.getMessage());
		} finally {
			E2PDatabase.closeStmtRes(stmt, res);
		}
		// Persisting also runs after a SQLException, with whatever rows were reported before it.
		gm.persistToDB(null);

		ms = System.currentTimeMillis() - start;
		return null;
	}

	/**
	 * Interruption or an exception from the background run reports failure and returns without the
	 * finished report. When contacts were not merged, ms stays 0, so "0 ms" is logged and finished
	 * is reported.
	 */
	@Override
	protected void done() {
		super.done();
		try {
			get();
		}
		catch (InterruptedException e) {
			status.reportGroupsWorkerFailed();
			logger.warn("RefreshGroupConceptsWorker failed: " + e.getMessage());
			return;
    	}
    	catch (ExecutionException e) {
    		status.reportGroupsWorkerFailed();
    		logger.warn("RefreshGroupConceptsWorker failed!", e);
    		return;
    	}
		logger.info("Finished RefreshGroupConceptsWorker in " + ms + " ms.");

		status.reportGroupsWorkerFinished();
	}
}
