package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A named set of users.
 */
public class UserSetBean implements Serializable {

	private static final long serialVersionUID = 8736579986052892656L;

	private String userSetId;
	private String name;

	public String getUserSetId() {
		return userSetId;
	}

	public void setUserSetId(String userSetId) {
		this.userSetId = userSetId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
