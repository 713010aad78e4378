/*
 * Holds one entry linking a resource id to a container id and container type, plus the id of a
 * corresponding container type and the date the entry was added. Unlike the other beans here it is
 * not Serializable, and its adding date is a long that defaults to 0 and is stored as given, with
 * no truncation.
 */
package de.dfki.km.aloe.aloewebservice.beans;

public class ContainerEntry {

	public long getAddingDate() {
		return m_addingDate;
	}

	public void setAddingDate(long addingDate) {
		m_addingDate = addingDate;
	}

	public String getResourceId() {
		return m_resourceId;
	}

	public void setResourceId(String resourceId) {
		m_resourceId = resourceId;
	}

	public String getContainerId() {
		return m_containerId;
	}

	public void setContainerId(String containerId) {
		m_containerId = containerId;
	}

	public String getContainerType() {
		return m_containerType;
	}

	public void setContainerType(String containerType) {
		m_containerType = containerType;
	}

	private long m_addingDate;
	private String m_resourceId;
	private String m_containerId;
	private String m_containerType;
	private String m_idOfCorrespondingContainerType;

	public String getIdOfCorrespondingContainerType() {
		return m_idOfCorrespondingContainerType;
	}

	public void setIdOfCorrespondingContainerType(String idOfCorrespondingContainerType) {
		m_idOfCorrespondingContainerType = idOfCorrespondingContainerType;
	}
}
