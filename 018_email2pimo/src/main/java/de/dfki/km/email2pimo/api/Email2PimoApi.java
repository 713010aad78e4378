package de.dfki.km.email2pimo.api;

import de.dfki.km.email2pimo.status.Email2PimoStatus;

/**
 * Remote status comes back as a serializable Email2PimoStatus object.
 */
public interface Email2PimoApi {

	/** ping the PIMO API server */
	String ping();
	
	/** obtain the current status via the API */
	Email2PimoStatus getStatus();
	
}
