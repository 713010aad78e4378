package de.dfki.km.pimo.event.client.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.pimo.backend.event.ResourceCreatedEvent;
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
		System.setProperty("pimo.home", new File("target/pimo-home").getAbsolutePath());
	}

	public static class CreatedListener implements PimoListener {
		final BlockingQueue<ResourceCreatedEvent> received = new LinkedBlockingQueue<>();

		@PimoEventHandler
		public void onCreated(ResourceCreatedEvent e) {
			received.add(e);
		}
	}

	@Test
	public void listenerReceivesEventSentWithCallEvent() throws Exception {
		PimoEventClient client = PimoEventClientFactory.create("eventtest-" + System.nanoTime());
		CreatedListener listener = new CreatedListener();
		ResourceCreatedEvent got = null;
		try {
			// the client connects in the background: subscribing fails until it is connected
			for (int i = 0; i < 20 && got == null; i++) {
				client.addListener(listener);
				client.callEvent(new ResourceCreatedEvent("key1", "urn:test:" + i));
				got = listener.received.poll(500, TimeUnit.MILLISECONDS);
				if (got == null)
					client.removeListener(listener);
			}
		} finally {
			client.shutdown();
		}
		assertTrue("no event arrived", got != null);
		assertEquals("key1", got.getAuthKey());
		assertTrue(got.getResourceUri().startsWith("urn:test:"));
	}
}
