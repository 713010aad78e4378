package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Metadata of an event resource.
 */
public class EventMetadataBean extends ResourceMetadataBean implements Serializable {

	private static final long serialVersionUID = 7049317943961384494L;

	private String location;
	private String startDate;
	private String endDate;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
