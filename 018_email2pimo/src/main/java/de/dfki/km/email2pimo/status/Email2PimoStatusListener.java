/*
 * Receives stage changes from the status object; each callback gets that stage's new value, one of
 * the status class's constant strings.
 */
package de.dfki.km.email2pimo.status;

/** listener on Email2Pimo status updates */
public interface Email2PimoStatusListener {
	
	void changedContactsTableStatus(String status);
	
	void changedDisambiguateTopicWorkerStatus(String status);
	
	void changedGroupsWorkerStatus(String status);
	
	void changedTopicsPanelStatus(String status);
	
	void changedDimensionsPanelStatus(String status);
	
}
