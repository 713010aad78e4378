package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A key with its value.
 */
public class KeyValueBean implements Serializable {

	private static final long serialVersionUID = 3117160293201063562L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
