/*
 * Runs the whole email-to-dimension pipeline on the calling thread. It builds an email content
 * analyzer and registers the patterns of the contact, group, location, organization and topic
 * managers. It runs the analysis, then runs the contacts, group, evidence-dimension and
 * candidate-classification workers one after another. The evidence-dimension worker runs a second
 * time at the end. The contact and group managers are also added to the Manager singleton under
 * "contacts" and "groups". The worker fields are reset at the start of each run and afterwards
 * hold the instances from the latest run.
 */
package de.dfki.km.email2pimo;

import de.dfki.km.email2pimo.analyzer.EmailContentAnalyzerRunnable;
import de.dfki.km.email2pimo.dimension.RefreshEvidenceDimensionsWorker;
import de.dfki.km.email2pimo.dimension.contacts.ContactManager;
import de.dfki.km.email2pimo.dimension.contacts.RefreshContactsTableWorker;
import de.dfki.km.email2pimo.dimension.groups.GroupManager;
import de.dfki.km.email2pimo.dimension.groups.RefreshGroupConceptsWorker;
import de.dfki.km.email2pimo.dimension.locations.LocationManager;
import de.dfki.km.email2pimo.dimension.organizations.OrganizationManager;
import de.dfki.km.email2pimo.dimension.topics.ClassifyCandidatesWorker;
import de.dfki.km.email2pimo.dimension.topics.TopicManager;
import de.dfki.km.email2pimo.status.Email2PimoStatus;

public class AnalyzeContentAndRefreshDimensions implements Runnable{
  
  private Email2PimoStatus status;
  /**
   * Passed unchanged to the analyzer, which treats zero or a negative value as no limit.
   */
  private int earlyStopAtNumberOfEmails;
  
  private EmailContentAnalyzerRunnable emailContentAnalyzerRunnable;
  private RefreshContactsTableWorker refreshContactsTableWorker;
  private RefreshGroupConceptsWorker refreshGroupConceptsWorker;
  private RefreshEvidenceDimensionsWorker refreshEvidenceDimensionsWorker;
  private ClassifyCandidatesWorker classifyCandidatesWorker;
  
  public AnalyzeContentAndRefreshDimensions(Email2PimoStatus status, int earlyStopAtNumberOfEmails){
    this.status = status;
    this.earlyStopAtNumberOfEmails = earlyStopAtNumberOfEmails;
    
    emailContentAnalyzerRunnable = null;
    refreshContactsTableWorker = null;
    refreshGroupConceptsWorker = null;
    refreshEvidenceDimensionsWorker = null;
    classifyCandidatesWorker = null;
  }
  
  public void run(){
    // Clearing the fields first means a repeated run never reuses objects from an earlier run;
    // each one below is created anew.
    emailContentAnalyzerRunnable = null;
    refreshContactsTableWorker = null;
    refreshGroupConceptsWorker = null;
    refreshEvidenceDimensionsWorker = null;
    classifyCandidatesWorker = null;
    
    //creates a runnable to do the email analysis
    this.emailContentAnalyzerRunnable = new EmailContentAnalyzerRunnable();
    this.emailContentAnalyzerRunnable.setEarlyStopAtNumberOfEmails(earlyStopAtNumberOfEmails);
    // Patterns from every manager are registered before the analysis starts, since the analyzer
    // only reports to patterns it already holds.
    // The contact and group managers are the dimensions that the workers below read from the Manager.
    ContactManager contactManager = new ContactManager();
    GroupManager groupManager = new GroupManager();
    Manager.getInstance().addDimension("contacts", contactManager);
    Manager.getInstance().addDimension("groups", groupManager);
    this.emailContentAnalyzerRunnable.registerAllPatterns(contactManager.patternMap().values());
    this.emailContentAnalyzerRunnable.registerAllPatterns(groupManager.patternMap().values());
    this.emailContentAnalyzerRunnable.registerAllPatterns(new LocationManager().patternMap().values());
    this.emailContentAnalyzerRunnable.registerAllPatterns(new OrganizationManager().patternMap().values());
    this.emailContentAnalyzerRunnable.registerAllPatterns(new TopicManager().patternMap().values());
    // EmailContentAnalyzerRunnable extends Thread, but run() is called directly rather than
    // start(). The analysis therefore finishes on this thread before any worker below begins.
    emailContentAnalyzerRunnable.run();
    
    //run contacts table worker
    refreshContactsTableWorker = new RefreshContactsTableWorker(status);
    refreshContactsTableWorker.run();
    
    //run group concepts table worker
    refreshGroupConceptsWorker = new RefreshGroupConceptsWorker(status);
    refreshGroupConceptsWorker.run();
    
    //run dimensions worker
    refreshEvidenceDimensionsWorker = new RefreshEvidenceDimensionsWorker(status);
    refreshEvidenceDimensionsWorker.run();
    
    //run classify candidates workers
    classifyCandidatesWorker = new ClassifyCandidatesWorker(status);
    classifyCandidatesWorker.run();
    
    //run final dimensions worker
    refreshEvidenceDimensionsWorker.run();
  }
  
}
