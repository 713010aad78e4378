/*
 * Tracks five processing stages as status strings plus one boolean flag, and pushes each stage
 * change to registered listeners. Each report method overwrites one stage field with a constant,
 * then calls that stage's callback on every listener with the new value; getters only read the
 * fields. Stages read "unknown" until their first report, and calling a report again re-notifies
 * listeners even when the value is unchanged.
 */
package de.dfki.km.email2pimo.status;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Email2PimoStatus implements Email2PimoStatusApi, Serializable {

	private static final long serialVersionUID = -8241708702918185550L;
	
	/**
	 * Changed only through its setter; unlike the stage fields, no listener is told when it
	 * changes.
	 */
	private boolean emailPrChanged = false;
	
	/**
	 * Report methods assign only STARTED, FINISHED or FAILED, so UNKNOWN appears solely as the
	 * initial value of each stage field.
	 */
	public static final String UNKNOWN = "unknown";
	public static final String STARTED = "started";
	public static final String FINISHED = "finished";
	public static final String FAILED = "failed";

	private String contactsTableStatus = UNKNOWN;
	private String disambiguateTopicWorkerStatus = UNKNOWN;
	private String groupsWorkerStatus = UNKNOWN;
	private String topicsPanelStatus = UNKNOWN;
	private String dimensionsPanelStatus = UNKNOWN;
	
	/**
	 * Listeners are called in the order they were added; a listener added twice gets two calls per
	 * report, and one removal drops only one entry. Adding or removing a listener from inside a
	 * callback makes the running for-each loop throw ConcurrentModificationException.
	 */
	private List<Email2PimoStatusListener> listeners = new LinkedList<Email2PimoStatusListener>();
	
	/** add a listener */
	public void addEmail2PimoStatusListener(Email2PimoStatusListener listener) { listeners.add(listener); }
	
	/** remove a listener */
	public void removeEmail2PimoStatusListener(Email2PimoStatusListener listener) { listeners.remove(listener); }
	
	@Override
	public String getContactsTableStatus() {
		return contactsTableStatus;
	}

	@Override
	public String getDisambiguateTopicWorkerStatus() {
		return disambiguateTopicWorkerStatus;
	}

	@Override
	public String getGroupsWorkerStatus() {
		return groupsWorkerStatus;
	}

	@Override
	public String getTopicsPanelStatus() {
		return topicsPanelStatus;
	}

	@Override
	public String getDimensionsPanelStatus() {
		return dimensionsPanelStatus;
	}

	/** has the email Pr changed */
	@Override
	public boolean hasEmailPrChanged() { return emailPrChanged; }
	
	/** set whether the email Pr has changed */
	@Override
	public void setEmailPrChanged(boolean emailPrChanged) { this.emailPrChanged = emailPrChanged; }
	
	@Override
	public void reportContactsTableFinished() {
		contactsTableStatus = FINISHED;
		// The field is set before the loop, so a listener that calls the getter from its callback
		// already sees the new value.
		for(Email2PimoStatusListener listener:listeners) {
			listener.changedContactsTableStatus(contactsTableStatus);
		}
	}

	@Override
	public void reportDisambiguateTopicWorkerFinished() {
		disambiguateTopicWorkerStatus = FINISHED;
		for(Email2PimoStatusListener listener:listeners) {
			listener.changedDisambiguateTopicWorkerStatus(disambiguateTopicWorkerStatus);
		}
	}

	@Override
	public void reportDisambiguateTopicWorkerStarted() {
		disambiguateTopicWorkerStatus = STARTED;
		for(Email2PimoStatusListener listener:listeners) {
			listener.changedDisambiguateTopicWorkerStatus(disambiguateTopicWorkerStatus);
		}
	}

	@Override
	public void reportGroupsWorkerFailed() {
		groupsWorkerStatus = FAILED;
		for(Email2PimoStatusListener listener:listeners) {
			listener.changedGroupsWorkerStatus(groupsWorkerStatus);
		}
	}

	@Override
	public void reportGroupsWorkerFinished() {
		groupsWorkerStatus = FINISHED;
		for(Email2PimoStatusListener listener:listeners) {
			listener.changedGroupsWorkerStatus(groupsWorkerStatus);
		}
	}

	@Override
	public void reportTopicsPanelFinished() {
		topicsPanelStatus = FINISHED;
		for(Email2PimoStatusListener listener:listeners) {
			listener.changedTopicsPanelStatus(topicsPanelStatus);
		}
	}

	/**
	 * The three dimensions report methods write the field returned by getDimensionsPanelStatus,
	 * which can hold started, failed or finished.
	 */
	@Override
	public void reportDimensionsWorkerStarted() {
		dimensionsPanelStatus = STARTED;
		for(Email2PimoStatusListener listener:listeners) {
			listener.changedDimensionsPanelStatus(dimensionsPanelStatus);
		}
	}
	
	@Override
	public void reportDimensionsWorkerFailed() {
		dimensionsPanelStatus = FAILED;
		for(Email2PimoStatusListener listener:listeners) {
			listener.changedDimensionsPanelStatus(dimensionsPanelStatus);
		}
	}

	@Override
	public void reportDimensionsWorkerFinished() {
		dimensionsPanelStatus = FINISHED;
		for(Email2PimoStatusListener listener:listeners) {
			listener.changedDimensionsPanelStatus(dimensionsPanelStatus);
		}
	}

	
}
