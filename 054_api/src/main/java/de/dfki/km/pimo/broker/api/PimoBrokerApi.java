/*
 * Extends PimoApi with two broker lookups, each taking a root auth token: the broker's host name
 * and its port.
 */
package de.dfki.km.pimo.broker.api;

import de.dfki.km.pimo.api.PimoApi;

public interface PimoBrokerApi extends PimoApi {

	/* -------------------- BROKER -------------------- */
	
	public String getBrokerHost(String rootAuthToken) throws Exception;
	
	public int getBrokerPort(String rootAuthToken) throws Exception;

}
