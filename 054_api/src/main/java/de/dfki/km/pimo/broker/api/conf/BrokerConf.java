/*
 * Broker settings read from JSON, with the port under key "port", staying 1883 when the key is
 * absent.
 */
package de.dfki.km.pimo.broker.api.conf;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.dfki.km.pimo.conf.PimoConf;

public class BrokerConf extends PimoConf {
	@JsonProperty("port")
	private int port = 1883;

	public int getPort() {
		return port;
	}
}
