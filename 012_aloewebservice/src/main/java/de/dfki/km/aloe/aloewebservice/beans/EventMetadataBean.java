package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Metadata of an event resource.
 */
public class EventMetadataBean extends ResourceMetadataBean implements Serializable {

	/**
	 * Adds no fields of its own; only its type distinguishes events.
	 */
	private static final long serialVersionUID = 7049317943961384494L;
}
