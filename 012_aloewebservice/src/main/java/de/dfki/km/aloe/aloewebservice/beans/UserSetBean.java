package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A named set of users.
 */
public class UserSetBean implements Serializable {

	/**
	 * Fixed id keeps serialized user sets readable across class changes.
	 */
	private static final long serialVersionUID = 8736579986052892656L;
}
