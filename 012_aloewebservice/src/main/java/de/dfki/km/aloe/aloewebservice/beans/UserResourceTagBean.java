package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A tag given to a resource by a user.
 */
public class UserResourceTagBean implements Serializable {

	private static final long serialVersionUID = 7468766694752206758L;

	private String userId;
	private String resourceId;
	private String tag;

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

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
