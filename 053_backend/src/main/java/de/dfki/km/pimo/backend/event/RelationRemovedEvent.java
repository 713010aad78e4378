/*
 * Event recording a relation removed between a subject and an object under a property, together
 * with an auth key; there are no setters, so values come only from the four-argument constructor.
 */
package de.dfki.km.pimo.backend.event;

import de.dfki.km.pimo.event.PimoEvent;

public class RelationRemovedEvent implements PimoEvent {

	private String authKey;
	private String subject;
	private String property;
	private String object;

	public RelationRemovedEvent(String authKey, String subject, String property, String object) {
		this.authKey = authKey;
		this.subject = subject;
		this.property = property;
		this.object = object;
	}

	/**
	 * Leaves all four fields null, so every getter returns null.
	 */
	public RelationRemovedEvent() {
	}

	public String getAuthKey() {
		return authKey;
	}

	public String getSubject() {
		return subject;
	}

	public String getProperty() {
		return property;
	}

	public String getObject() {
		return object;
	}

}
