/*
 * Event recording that a subject's literal under a property was replaced, holding both the old and
 * the new literal plus an auth key; there are no setters, so all values come from the
 * five-argument constructor.
 */
package de.dfki.km.pimo.backend.event;

import de.dfki.km.pimo.event.PimoEvent;

public class LiteralChangedEvent implements PimoEvent {

	private String authKey;
	private String subject;
	private String property;
	private String oldLiteral;
	private String newLiteral;

	public LiteralChangedEvent(String authKey, String subject, String property, String oldLiteral, String newLiteral) {
		this.authKey = authKey;
		this.subject = subject;
		this.property = property;
		this.oldLiteral = oldLiteral;
		this.newLiteral = newLiteral;
	}

	/**
	 * Leaves all five fields null, so every getter returns null.
	 */
	public LiteralChangedEvent() {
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

	public String getOldLiteral() {
		return oldLiteral;
	}

	public String getNewLiteral() {
		return newLiteral;
	}

}
