/*
 * Event naming a shared resource by its URI alone, set only through the constructor.
 */
package de.dfki.km.pimo.backend.event;

import de.dfki.km.pimo.event.PimoEvent;

public class ResourceSharedEvent implements PimoEvent {

	private String resourceUri;

	public ResourceSharedEvent(String resourceUri) {
		this.resourceUri = resourceUri;
	}

	/**
	 * Leaves the URI null.
	 */
	public ResourceSharedEvent() {
	}

	public String getResourceUri() {
		return resourceUri;
	}
}
