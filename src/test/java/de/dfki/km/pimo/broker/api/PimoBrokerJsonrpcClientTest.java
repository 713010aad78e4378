/*
 * Starts the PIMO stub server on a free port and talks to it through the broker and maintenance
 * JSON-RPC clients. It checks ping and the broker port, that the MQTT client factory builds its
 * server URI from that port, and that the maintenance flag can be switched on.
 */
package de.dfki.km.pimo.broker.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.pimo.maintenance.api.PimoMaintenanceApi;
import de.dfki.km.pimo.maintenance.api.PimoMaintenanceJsonrpcClient;
import de.dfki.km.pimo.stubserver.PimoStubServer;

import java.io.File;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.Test;

/**
 * The broker and maintenance JSON-RPC clients against the PIMO stub server.
 */
public class PimoBrokerJsonrpcClientTest {

	@Test
	public void brokerAndMaintenanceServicesAnswer() throws Exception {
		// pimo.home is set before the stub server starts, so it works under target instead of a
		// user directory.
		System.setProperty("pimo.home", new File("target/pimo-home").getAbsolutePath());
		// Port 0 lets the server take any free port; getBaseUrl then reports it.
		PimoStubServer server = PimoStubServer.start(0);
		try {
			PimoBrokerJsonrpcClient broker = new PimoBrokerJsonrpcClient("test", server.getBaseUrl());
			assertEquals("pong", broker.getPimoBrokerApi().ping());
			assertEquals(1883, broker.getPimoBrokerApi().getBrokerPort("rootkey"));
			MqttClient mqtt = PimoBrokerClientFactory.getInstance().create(broker, "rootkey", "brokertest");
			// The port 1883 answered by the broker API and the loopback host make up the MQTT
			// server URI.
			assertEquals("tcp://127.0.0.1:1883", mqtt.getServerURI());
			mqtt.close();

			PimoMaintenanceApi maintenance = new PimoMaintenanceJsonrpcClient("test", server.getBaseUrl()).getPimoMaintenanceApi();
			assertFalse(maintenance.isInMaintenance());
			maintenance.setMaintenance("admin", true);
			assertTrue(maintenance.isInMaintenance());
		} finally {
			// Stopping in finally frees the server even when an assertion fails.
			server.stop();
		}
	}
}
