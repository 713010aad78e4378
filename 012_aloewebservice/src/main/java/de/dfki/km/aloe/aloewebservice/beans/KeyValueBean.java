package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A key with its value.
 */
public class KeyValueBean implements Serializable {

	/**
	 * Fixed id; altering it makes older serialized key-value beans unreadable.
	 */
	private static final long serialVersionUID = 3117160293201063562L;
}
