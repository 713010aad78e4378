package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A tag given to a resource by a user.
 */
public class UserResourceTagBean implements Serializable {

	/**
	 * Keep unchanged, or older serialized user tags fail to load.
	 */
	private static final long serialVersionUID = 7468766694752206758L;
}
