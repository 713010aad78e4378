/*
 * Extends ResourceRepresentationBean with a start and an end date as plain strings.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Representation of a gallery resource.
 */
public class GalleryRepresentationBean extends ResourceRepresentationBean implements Serializable {

	private static final long serialVersionUID = 6990844708057872242L;

	/**
	 * Neither date is parsed or compared, so their format and order rest with the caller.
	 */
	private String startDate;
	private String endDate;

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
