/*
 * Event naming a modified resource by URI with a lastModified value; unlike the created and
 * deleted events, it carries no auth key.
 */
package de.dfki.km.pimo.backend.event;

import de.dfki.km.pimo.event.PimoEvent;

public class ResourceModifiedEvent implements PimoEvent {

	private String resourceUri;
	private long lastModified;

	public ResourceModifiedEvent(String resourceUri, long lastModified) {
		this.resourceUri = resourceUri;
		this.lastModified = lastModified;
	}

	/**
	 * Leaves the URI null and lastModified at 0.
	 */
	public ResourceModifiedEvent() {
	}

	public String getResourceUri() {
		return resourceUri;
	}

	public long getLastModified() {
		return lastModified;
	}
}
