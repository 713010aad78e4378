/*
 * Extends ResourceMetadataBean with fields for a resource that holds others: how many resources
 * are associated with it, its insert right as text, and a separate boolean for insert access that
 * the setters do not keep in step with that text.
 */
package de.dfki.km.aloe.aloewebservice.beans;

public class ResourceWithContainerMetadataBean extends ResourceMetadataBean {

	private static final long serialVersionUID = -6386616822572814471L;

	private int numberOfAssociatedResources;

	private String insertAccessRight;

	private boolean containerInsertAccess;

	public int getNumberOfAssociatedResources() {
		return numberOfAssociatedResources;
	}

	public void setNumberOfAssociatedResources(int numberOfAssociatedResources) {
		this.numberOfAssociatedResources = numberOfAssociatedResources;
	}

	public String getInsertAccessRight() {
		return insertAccessRight;
	}

	public void setInsertAccessRight(String insertAccessRight) {
		this.insertAccessRight = insertAccessRight;
	}

	public boolean isContainerInsertAccess() {
		return containerInsertAccess;
	}

	public void setContainerInsertAccess(boolean containerInsertAccess) {
		this.containerInsertAccess = containerInsertAccess;
	}

}
