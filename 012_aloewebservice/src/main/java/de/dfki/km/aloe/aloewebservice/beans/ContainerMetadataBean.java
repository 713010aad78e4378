/*
 * Declares no fields, so only its type and serialization id matter.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Metadata of a container.
 */
public class ContainerMetadataBean implements Serializable {

	private static final long serialVersionUID = 381969994783442694L;
}
