/*
 * Describes a person by name, email address, organization and website, all plain strings null
 * until set; PersonObjectRelationBean pairs it with a relation type.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A person related to a resource (author, staff, visitor, ...).
 */
public class PersonBean implements Serializable {

	private static final long serialVersionUID = 7071591975661671995L;

	private String name;
	/**
	 * Not validated as an address; any string, empty or null, is kept.
	 */
	private String emailAddress;
	private String organization;
	/**
	 * Kept as text and never parsed as a URL.
	 */
	private String website;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
