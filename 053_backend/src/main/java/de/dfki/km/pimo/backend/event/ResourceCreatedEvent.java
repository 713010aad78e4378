/*
 * Event naming a created resource by its URI together with an auth key, both set only through the
 * constructor.
 */
package de.dfki.km.pimo.backend.event;

import de.dfki.km.pimo.event.PimoEvent;

public class ResourceCreatedEvent implements PimoEvent {

	private String authKey;
	private String resourceUri;

	public ResourceCreatedEvent(String authKey, String resourceUri) {
		this.authKey = authKey;
		this.resourceUri = resourceUri;
	}

	/**
	 * Leaves both fields null.
	 */
	public ResourceCreatedEvent() {
	}

	public String getAuthKey() {
		return authKey;
	}

	public String getResourceUri() {
		return resourceUri;
	}
}
