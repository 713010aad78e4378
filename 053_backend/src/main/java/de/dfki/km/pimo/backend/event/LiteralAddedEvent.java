/*
 * Event recording a literal added to a subject under a property, together with an auth key; there
 * are no setters, so the values can only come from the four-argument constructor.
 */
package de.dfki.km.pimo.backend.event;

import de.dfki.km.pimo.event.PimoEvent;

public class LiteralAddedEvent implements PimoEvent {

	private String authKey;
	private String subject;
	private String property;
	private String literal;

	public LiteralAddedEvent(String authKey, String subject, String property, String literal) {
		this.authKey = authKey;
		this.subject = subject;
		this.property = property;
		this.literal = literal;
	}

	/**
	 * Leaves all four fields null, so every getter returns null.
	 */
	public LiteralAddedEvent() {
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

	public String getLiteral() {
		return literal;
	}

}
