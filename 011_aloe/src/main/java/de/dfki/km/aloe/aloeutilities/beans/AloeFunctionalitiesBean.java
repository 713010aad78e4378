/*
 * Keeps an on/off flag per feature key in a public map, and a key never set reads as off.
 * getActivated takes the constant's exact name as text and hands it to isActivated.
 */
package de.dfki.km.aloe.aloeutilities.beans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AloeFunctionalitiesBean implements Serializable {

	private static final long serialVersionUID = -7916062514124416372L;

	public enum AloeFunctionalityKey {

		COLLECTION, COMMENT, CONTACT, GROUP, PORTFOLIO, RATING, REGISTRATION, SEARCHPROFILE
	}

	public Map<AloeFunctionalityKey, Boolean> m_activatedElements = new HashMap<AloeFunctionalityKey, Boolean>();

	public boolean getActivated(String aloeFunctionalityKey) {

		// Names must match case exactly: "RATING" works, but "rating" makes valueOf throw
		// IllegalArgumentException.
		return this.isActivated(AloeFunctionalityKey.valueOf(aloeFunctionalityKey));
	}

	public boolean isActivated(AloeFunctionalityKey aloeFunctionalityKey) {

		// A missing entry gives null, so it is checked before unboxing to avoid a
		// NullPointerException.
		return (this.m_activatedElements.get(aloeFunctionalityKey) != null && this.m_activatedElements
				.get(aloeFunctionalityKey).booleanValue());
	}

	public void setActivationStatus(AloeFunctionalityKey aloeFunctionalityKey, boolean isActivated) {

		this.m_activatedElements.put(aloeFunctionalityKey, isActivated);
	}
}
