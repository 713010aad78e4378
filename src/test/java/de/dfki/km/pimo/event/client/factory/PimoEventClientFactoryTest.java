/*
 * Checks the PIMO event bus over a local MQTT broker. A client created for a unique application
 * key gets a listener, and events are published until one comes back. The second test then forces
 * the broker to drop the client and expects events to arrive again.
 */
package de.dfki.km.pimo.event.client.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.pimo.backend.event.ResourceCreatedEvent;
import de.dfki.km.pimo.broker.api.PimoBrokerClientFactory;
import de.dfki.km.pimo.event.client.PimoEventClient;
import de.dfki.km.pimo.event.listener.PimoEventHandler;
import de.dfki.km.pimo.event.listener.PimoListener;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The event bus over the Mosquitto broker on 127.0.0.1:1883 (the default broker.yml).
 */
public class PimoEventClientFactoryTest {

	static {
		// Set before any test so the factories read the broker settings from this home.
		System.setProperty("pimo.home", new File("target/pimo-home").getAbsolutePath());
	}

	public static class CreatedListener implements PimoListener {
		/**
		 * A blocking queue hands each event from the thread that calls onCreated to the waiting
		 * test thread.
		 */
		final BlockingQueue<ResourceCreatedEvent> received = new LinkedBlockingQueue<>();

		@PimoEventHandler
		public void onCreated(ResourceCreatedEvent e) {
			received.add(e);
		}
	}

	/** Sends events until the listener hears one (an event sent before the client is subscribed is lost). */
	private static ResourceCreatedEvent receive(PimoEventClient client, CreatedListener listener) throws Exception {
		ResourceCreatedEvent got = null;
		// Up to 40 sends, each followed by a 500 ms wait, so about twenty seconds in all. Each
		// event carries its own URN so repeats can be told apart.
		for (int i = 0; i < 40 && got == null; i++) {
			client.callEvent(new ResourceCreatedEvent("key1", "urn:test:" + i));
			got = listener.received.poll(500, TimeUnit.MILLISECONDS);
		}
		assertTrue("no event arrived", got != null);
		return got;
	}

	@Test
	public void listenerAddedRightAfterCreateReceivesEvent() throws Exception {
		// nanoTime keeps the key, and so the client id, distinct from earlier runs on the same
		// broker.
		PimoEventClient client = PimoEventClientFactory.create("eventtest-" + System.nanoTime());
		CreatedListener listener = new CreatedListener();
		try {
			client.addListener(listener);
			ResourceCreatedEvent got = receive(client, listener);
			assertEquals("key1", got.getAuthKey());
			assertTrue(got.getResourceUri().startsWith("urn:test:"));
		} finally {
			// shutdown in finally disconnects the client even when an assertion fails.
			client.shutdown();
		}
	}

	@Test
	public void listenerReceivesAgainAfterTheConnectionIsDropped() throws Exception {
		String appKey = "eventtest-" + System.nanoTime();
		PimoEventClient client = PimoEventClientFactory.create(appKey);
		CreatedListener listener = new CreatedListener();
		try {
			client.addListener(listener);
			receive(client, listener);
			// a second client with the same client id makes the broker drop the event client's connection
			PimoBrokerClientFactory.getInstance().create("PimoEventClient/" + appKey).connect();
			// Events that came in before the drop are discarded, so the next receive only succeeds
			// once the client is subscribed again.
			listener.received.clear();
			receive(client, listener);
		} finally {
			client.shutdown();
		}
	}
}
