/*
 * Marks which resource properties are switched on, as Boolean flags in a public map keyed by the
 * enum, and absent keys count as off. setActivationStatus writes a flag, isActivated reads it, and
 * getActivated first maps a property name to its key.
 */
package de.dfki.km.aloe.aloeutilities.beans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResourcePropertiesBean implements Serializable {

	private static final long serialVersionUID = -645150274700778466L;

	public enum ResourcePropertyKey {

		ASSOCIATED_DATE, CREATOR, DESCRIPTION, LICENSE, RIGHTSHOLDER, TAGS, TITLE
	}

	public Map<ResourcePropertyKey, Boolean> m_activatedElements = new HashMap<ResourcePropertyKey, Boolean>();

	public boolean getActivated(String resourceProperty) {

		// The lookup is case-sensitive: "TITLE" resolves, but "Title" throws
		// IllegalArgumentException.
		return this.isActivated(ResourcePropertyKey.valueOf(resourceProperty));
	}

	public boolean isActivated(ResourcePropertyKey resourcePropertyKey) {

		return (this.m_activatedElements.get(resourcePropertyKey) != null && this.m_activatedElements
				.get(resourcePropertyKey).booleanValue());
	}

	public void setActivationStatus(ResourcePropertyKey resourcePropertyKey, boolean isActivated) {

		this.m_activatedElements.put(resourcePropertyKey, isActivated);
	}
}
