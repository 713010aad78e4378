/*
 * Holds one configuration entry as a key string and a value string, both null until set and stored
 * unchecked.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * One configuration property of the Aloe service: key and value.
 */
public class AloeConfigurationBean implements Serializable {

	private static final long serialVersionUID = 8051038641399632018L;

	/**
	 * Nothing enforces uniqueness, so a collection of these beans may hold the same key twice.
	 */
	private String propertyKey;
	private String propertyValue;

	public String getPropertyKey() {
		return propertyKey;
	}

	public void setPropertyKey(String propertyKey) {
		this.propertyKey = propertyKey;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
}
