package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A resource usage event of a user.
 */
public class ResourceCamBean implements Serializable {

	private static final long serialVersionUID = 5987749709416622004L;

	private String userId;
	private String resourceId;
	private String date;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
