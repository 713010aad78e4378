/*
 * Walks every email under the accessor's root folder, in random or plain order as the Manager
 * decides. Each email whose URI is not yet recorded as analyzed goes to the registered content
 * patterns and is then marked analyzed in the E2P database. Before the walk, prepare gives every
 * folder a database id, writes evidence about the user's own identity and calls the start
 * patterns. After the walk, finish calls the finished patterns. Progress, messages and an
 * estimated time left go to property change listeners. The isStopped flag is checked between
 * phases and once per email, and an optional limit caps how many emails are taken.
 */
package de.dfki.km.email2pimo.analyzer;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.Emailperson;
import de.dfki.km.email2pimo.accessor.Folder;
import de.dfki.km.email2pimo.evidence.DBEvidence;
import de.dfki.km.email2pimo.pattern.E2PPattern;
import de.dfki.km.email2pimo.util.E2PUtilities;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This runnable analyses the email content using the registered
 * patterns. It reports its progress via property change events and writes the
 * result into the e2p database.
 * 
 */
public class EmailContentAnalyzerRunnable extends Thread{
  
  private static final Logger logger = Logger.getLogger(EmailContentAnalyzerRunnable.class.getName());  
    
	/**
	 * Listeners get "message", "indeterminate", "progress" and "finished" events, fired on
	 * whichever thread executes run.
	 */
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	
	private E2PDatabase db;
	
	/**
	 * registerPattern fills these three lists by the interfaces a pattern implements, so one
	 * pattern can sit in several lists.
	 */
	private List<EmailAnalyzerStartPattern> 		startPatterns    = Lists.newArrayList();
	private List<EmailAnalyzerFinishedPattern> 	finishedPatterns = Lists.newArrayList();
	private List<EmailAnalyzerContentPattern> 		contentPatterns  = Lists.newArrayList();
	
	private boolean isStopped = false; // Thread currently not stopped
	
	/**
	 * Last integer percentage that was announced; a progress event fires only when this value
	 * changes.
	 */
	private int progress;
	/**
	 * Loaded from the database in prepare, so prepare must run before analyzeEmails. URIs are
	 * added as emails are handled, so a URI met twice is reported to the patterns only once.
	 */
	private Set<String> analyzedEmailUris;
	/**
	 * Created once in the constructor, so one instance can walk the emails only once.
	 */
	private Iterator<Email> emailIterator;
	private int emailsSize;
	/**
	 * Starts at -1 in analyzeEmails, so the first email brings it to 0.
	 */
	private int emailsAnalyzed;
	
	/**
	 * Zero or negative means no limit.
	 */
	private int earlyStopAtNumberOfEmails = -1;
	
	  public EmailContentAnalyzerRunnable(){
	    // The constructor reads the Manager singleton, so the accessor and the randomization
	    // setting must be configured before construction.
	    Folder root = Manager.getInstance().getAccessor().getRootFolder();
	    this.emailsSize = root.getNumberOfEmailsRek();
	    if(Manager.getInstance().isRandomized()){
	      this.emailIterator = root.randomizedEmailIterator();
	    } else{
	      this.emailIterator = root.emailIterator();
	    }
	  }
	
	public void setEarlyStopAtNumberOfEmails(int earlyStopAtNumberOfEmails){
	  this.earlyStopAtNumberOfEmails = earlyStopAtNumberOfEmails;
	}
	  
	@Override
	public void run(){
    
		pcs.firePropertyChange("message", null, " ");
		pcs.firePropertyChange("indeterminate", null, true);
		pcs.firePropertyChange("progress", null, 0);
		
		logger.info("START EmailContentAnalyzer...");
		
		long start = System.currentTimeMillis();
		
		db = Manager.getInstance().getE2PDatabase();
		
		//prepare
		if(!isStopped)
			prepare();
		
		//analyze emails
		if(!isStopped)
			analyzeEmails();
		
		//finish
		if(!isStopped)
			finish();
		
		// Elapsed time is truncated to whole minutes: for example, 150 s gives 150/60 = 2, and any
		// run under 60 s reports 0 minutes.
		int end = (int) ((System.currentTimeMillis()-start)/1000L);
		end /= 60;
    int minutes = end;
		
		
		logger.info("FINISHED EmailContentAnalyzer");
	   // These final events sit outside the isStopped checks, so listeners also get "finished"
	   // after a stopped run.
	   pcs.firePropertyChange("message", null, "Finished after "+minutes+" minutes.");
	   pcs.firePropertyChange("indeterminate", null, false);
	   pcs.firePropertyChange("progress", null, 100);
	   pcs.firePropertyChange("finished", null, true);
	}
	
	private void prepare(){
		Manager mgr = Manager.getInstance();
		pcs.firePropertyChange("indeterminate", null, true);
		pcs.firePropertyChange("message", null, "Checking folder hierarchy...");
		logger.info("Checking folder hierarchy...");
		
		Iterator<Folder> iter = mgr.getAccessor().getRootFolder().folderIterator();
		
		while(iter.hasNext())
		{
			db.getOrCreateFolderId(iter.next());
		}
		
		pcs.firePropertyChange("message", null, "Adding user information...");
		logger.info("Adding user information...");
		
		// The user's display name is the first name, a space, then the last name; the concept URI
		// is looked up or created under that name.
		String name = mgr.getUserFirstname() + " " + mgr.getUserLastname();
		String userConceptUri = db.getOrCreateConceptUri(name);
		Map<Integer,String> id2address = Maps.newHashMap();
		for(String address: mgr.getUserAddresses()){
			// Keyed by emailperson id, so two addresses that resolve to the same id leave only the
			// later address in the map.
			id2address.put(db.getOrCreateEmailpersonId(new Emailperson(name, address)), address);
		}

		List<DBEvidence> evidencesToDelete = Lists.newArrayList();
		List<DBEvidence> evidencesToUpdate = Lists.newArrayList();
		List<DBEvidence> evidencesToInsert = Lists.newArrayList();
	
		List<Integer> ids = Lists.newArrayList(id2address.keySet());
		
		// Links every ordered pair of distinct user addresses with sameAs: n addresses give
		// n*(n-1) evidences, for example 6 for 3 addresses.
		for(int i = 0; i < ids.size(); i++){
		  for(int j = 0; j < ids.size(); j++){
		    if(j != i){
		      evidencesToUpdate.add(new DBEvidence("mailto:"+id2address.get(ids.get(i)), OWL.sameAs.toString(), "mailto:"+id2address.get(ids.get(j)), 1., E2P.EvSrc.userInput));
		    }
		  }
		}
		
		for(Integer i : ids){
		  // Each user address gets the same label, first name and last name evidence.
		  evidencesToUpdate.add(new DBEvidence("mailto:"+id2address.get(i), RDFS.label.toString(), name, 1., E2P.EvSrc.userInput, null));
		  evidencesToUpdate.add(new DBEvidence("mailto:"+id2address.get(i), "urn:email2pimo:contact:hasFirstname", mgr.getUserFirstname(), 1., E2P.EvSrc.userInput, null));
		  evidencesToUpdate.add(new DBEvidence("mailto:"+id2address.get(i), "urn:email2pimo:contact:hasLastname", mgr.getUserLastname(), 1., E2P.EvSrc.userInput, null));
		}
		
		  evidencesToUpdate.add(new DBEvidence(userConceptUri, RDF.type.toString(), "urn:email2pimo:contact:person", 1., E2P.EvSrc.userInput, null));
		  
		  //mark users contact as important so he is visible in all concept-tables
		  evidencesToDelete.add(new DBEvidence(userConceptUri, "urn:email2pimo:pimorelevance", null, 0., E2P.EvSrc.userInput, null));
		  evidencesToInsert.add(new DBEvidence(userConceptUri, "urn:email2pimo:pimorelevance", "1.0", 1., E2P.EvSrc.userInput, null));
		
		// The delete list and the insert list together replace any existing relevance value of the
		// user concept with "1.0".
		db.executeEvidenceChanges(evidencesToDelete, evidencesToUpdate, evidencesToInsert);
		
		
		// Read after the evidence changes are written, so it reflects the database at that point.
		analyzedEmailUris = db.analyzedEmailUris();
		
		pcs.firePropertyChange("message", null, "Running EmailAnalyzerStartPatterns...");
		logger.info("Run EmailAnalyzerStartPatterns...");
		
		// Start patterns run in registration order, with a stop check before each one.
		for(EmailAnalyzerStartPattern p : startPatterns){
			if(isStopped)
				return;
			p.reportAnalyzerStart();
		}
	}
	
	private void finish(){	
		pcs.firePropertyChange("message", null, "Running EmailAnalyzerFinishedPatterns...");
		pcs.firePropertyChange("indeterminate", null, true);
		logger.info("Run EmailAnalyzerFinishedPatterns...");
		for(EmailAnalyzerFinishedPattern p : finishedPatterns){
			if(isStopped)
				return;
			p.reportAnalyzerFinished();
		}
	}
	
	 protected void analyzeEmails() {
	    this.progress = 0;
	    this.emailsAnalyzed = -1;
	    // Sliding window of per-email durations in milliseconds, capped at 200 entries by the trim
	    // further down.
	    LinkedList<Integer> processingTimes = Lists.newLinkedList();
	    int avg = 0;
	    int eta = 0;
	    pcs.firePropertyChange("indeterminate", null, false);
	    pcs.firePropertyChange("progress", null, 0);
	    long start = System.currentTimeMillis();

	    int currentlyProcessedNumberOfEmails = 0;
	    while(emailIterator.hasNext() && !isStopped){
	      // The counter is incremented before the limit check. With a limit of 3, emails 1 and 2
	      // are analyzed and the third pass returns, so at most limit-1 emails are taken.
	      currentlyProcessedNumberOfEmails++;
	      if(earlyStopAtNumberOfEmails <= 0 || currentlyProcessedNumberOfEmails < earlyStopAtNumberOfEmails){
	        Email email = emailIterator.next();
	        emailsAnalyzed++;
	        // The percentage is truncated: 37 of 200 emails gives 18.5, which becomes 18.
	        if(this.progress != (int) ((double) emailsAnalyzed / emailsSize * 100.0)){
	          pcs.firePropertyChange("progress", this.progress, (int) ((double) emailsAnalyzed / emailsSize * 100.0));
	          this.progress = (int) ((double) emailsAnalyzed / emailsSize * 100.0);
	        }
	        // Average time and time left are recomputed only on every fifth email (0, 5, 10, ...),
	        // and null entries are filtered out first.
	        if(emailsAnalyzed % 5 == 0){
	          avg = E2PUtilities.avg(Iterables.filter(processingTimes, new Predicate<Object>(){
	            @Override
	            public boolean apply(Object input){
	              return input != null;
	            }
	          }));

	          // Time left in minutes, using integer division: with 1000 emails, 400 done and a 250
	          // ms average, (601*250)/1000/60 = 150/60 = 2.
	          eta = (emailsSize - emailsAnalyzed + 1) * avg / 1000 / 60;
	          String strEta = "eta " + eta + "mins";
	          if(eta == 0)
	            strEta = "eta < 1min";
	          pcs.firePropertyChange("message", " ", "Processing email " + emailsAnalyzed + " of " + emailsSize + " (avg " + avg + "ms; " + strEta + ")");
	        }
	        
	        // Emails already recorded as analyzed skip the patterns but still count toward
	        // progress and timing.
	        if(!analyzedEmailUris.contains(email.getUri())){
	          analyzedEmailUris.add(email.getUri());
	          // The email is marked analyzed even when there are no content patterns or it has no
	          // content or tokens.
	          if(!contentPatterns.isEmpty() && email.getContent() != null && email.getContent().getTokens() != null){
	            for(EmailAnalyzerContentPattern p : contentPatterns){
	              // A failing pattern is logged, and the remaining patterns still see the email.
	              try{
	                p.reportContent(email);
	              }catch(Exception e){
	                logger.warn("Could not process EmailAnalyzerContentPattern " + p.getClass().getName() + " for email " + email.getUri() + ": " + e.getMessage(), e);
	              }
	            }
	          }
	          Manager.getInstance().getE2PDatabase().setAnalyzed(email, true);
	        }

	        // Each duration runs from the previous timestamp, so it includes the progress and
	        // message work for that email.
	        processingTimes.addLast((int) (System.currentTimeMillis() - start));
	        if(processingTimes.size() > 200)
	          processingTimes.removeFirst();
	        start = System.currentTimeMillis();
	        if(isStopped){
	          return;
	        }
	      }else return;
	    }
	  }
	   
	/**
	 * @return the progress
	 */
	public int getProgress() {
		return progress;
	}
	
	/**
	 * @return the startPatterns
	 */
	public List<EmailAnalyzerStartPattern> getStartPatterns() {
		// These getters return the lists themselves, so changes made by callers affect later
		// registration and analysis.
		return startPatterns;
	}
	/**
	 * @return the finishedPatterns
	 */
	public List<EmailAnalyzerFinishedPattern> getFinishedPatterns() {
		return finishedPatterns;
	}
	/**
	 * @return the contentPatterns
	 */
	public List<EmailAnalyzerContentPattern> getContentPatterns() {
		return contentPatterns;
	}

	/**
	 * One pattern implementing several interfaces is added to each matching list, and registering
	 * the same pattern twice adds it twice.
	 */
	public void registerPattern(E2PPattern pattern){
		if(pattern instanceof EmailAnalyzerContentPattern)contentPatterns.add((EmailAnalyzerContentPattern)pattern);
		if(pattern instanceof EmailAnalyzerStartPattern)startPatterns.add((EmailAnalyzerStartPattern)pattern);
		if(pattern instanceof EmailAnalyzerFinishedPattern)finishedPatterns.add((EmailAnalyzerFinishedPattern)pattern);
	}
	
	public void registerAllPatterns(Collection<E2PPattern> list)
	{
		for(E2PPattern pattern : list){
			this.registerPattern(pattern);
		}
	}
   
   
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

	/**
	 * @param isStopped 
	 */
	public void setStopped(boolean isStopped) 
	{
		// Takes effect at the next check, either between phases or after the current email or
		// pattern.
		this.isStopped = isStopped;
	}
	
	public boolean isStopped(){
	  return isStopped;
	}
	
   /**
    * No patterns are registered here, so the run only writes folder ids, user evidence and
    * analyzed marks.
    */
   public static void main(String[] args){
	  EmailContentAnalyzerRunnable analyzerRunnable = new EmailContentAnalyzerRunnable();
	  
	  // Start analyzer
	  analyzerRunnable.start();
  }
}
