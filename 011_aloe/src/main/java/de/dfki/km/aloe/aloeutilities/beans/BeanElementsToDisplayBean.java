/*
 * Holds a display flag for each kind of element shown for a bean, in a public map that callers may
 * also fill directly. Unlike the other flag beans it has no string lookup, so callers need the
 * enum constant.
 */
package de.dfki.km.aloe.aloeutilities.beans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BeanElementsToDisplayBean implements Serializable {

	private static final long serialVersionUID = 6035476500045872693L;

	public enum BeanElementToDisplayKey {

		ADDED_BY_AND_DATE, DESCRIPTION, ICON, RATINGS, SORT_ORDER_VALUE, TAGS, TITLE, URL, VIEWS
	}

	public Map<BeanElementToDisplayKey, Boolean> m_activatedElements = new HashMap<BeanElementToDisplayKey, Boolean>();

	public boolean isActivated(BeanElementToDisplayKey beanElementToDisplayKey) {

		// A key that was never set yields false rather than failing on a null unboxing.
		return (this.m_activatedElements.get(beanElementToDisplayKey) != null && this.m_activatedElements
				.get(beanElementToDisplayKey).booleanValue());
	}

	public void setActivationStatus(BeanElementToDisplayKey beanElementToDisplayKey, boolean isActivated) {

		this.m_activatedElements.put(beanElementToDisplayKey, isActivated);
	}
}
