package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A resource usage event of a user.
 */
public class ResourceCamBean implements Serializable {

	/**
	 * Keep this id stable to read usage events serialized earlier.
	 */
	private static final long serialVersionUID = 5987749709416622004L;
}
