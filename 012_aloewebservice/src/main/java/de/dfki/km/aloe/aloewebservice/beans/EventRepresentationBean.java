/*
 * Extends ResourceRepresentationBean with an event's location and start and end dates, all plain
 * strings.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Representation of an event resource.
 */
public class EventRepresentationBean extends ResourceRepresentationBean implements Serializable {

	private static final long serialVersionUID = 1470028043973625591L;

	private String location;
	/**
	 * The dates stay strings; nothing parses them or checks that the start is not after the end.
	 */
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
