package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Metadata of a container.
 */
public class ContainerMetadataBean implements Serializable {

	private static final long serialVersionUID = 381969994783442694L;

	private String containerId;
	private String containerType;
	private String title;

	public String getContainerId() {
		return containerId;
	}

	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}

	public String getContainerType() {
		return containerType;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
