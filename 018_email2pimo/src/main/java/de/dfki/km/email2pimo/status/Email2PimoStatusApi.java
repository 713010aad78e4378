package de.dfki.km.email2pimo.status;

/**
 * interface for updating / obtaining the status of Email2PIMO
 */
public interface Email2PimoStatusApi {

	/** event that the contact table has been finished */
	void reportContactsTableFinished();
	
	/** has the email Pr changed */
	boolean hasEmailPrChanged();
	
	/** set whether the email Pr changed */
	void setEmailPrChanged(boolean emailPrChanged);
	
	/** event that the groups worker has FAILED */
	void reportGroupsWorkerFailed();
	
	/** event that the groups worker has terminated successfully */
	void reportGroupsWorkerFinished();
	
	/** event that the topic disambiguation worker has started ... */
	void reportDisambiguateTopicWorkerStarted();
	
	/** event that the topic disambiguation worker has finished */
	void reportDisambiguateTopicWorkerFinished();
	
	/** event that the topics panel / worker has finished ... */
	void reportTopicsPanelFinished();
	
	/** event that the dimensions worker has started ... */
	void reportDimensionsWorkerStarted();
	
	/** event that the dimensions worker has FAILED */
	void reportDimensionsWorkerFailed();
	
	/** event that the dimensions worker has finished ... */
	void reportDimensionsWorkerFinished();
	
	/** current status of contacts table, e.g., unknown or finished */
	String getContactsTableStatus();
	
	/** current status of topic disambiguation worker */
	String getDisambiguateTopicWorkerStatus();
	
	/** current status of groups worker */
	String getGroupsWorkerStatus();
	
	/** current status of topics panel worker */
	String getTopicsPanelStatus();
	
	/** current status of dimensions panel worker */
	String getDimensionsPanelStatus();
	
}
