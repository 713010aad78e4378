package de.dfki.km.pimo.event.client;

import de.dfki.km.pimo.event.PimoEvent;
import de.dfki.km.pimo.event.listener.PimoListener;

/**
 * A {@link PimoEventClient} can send and receive events.
 * 
 *
 */
public interface PimoEventClient {

	/**
	 * Calls a custom event which is shared to all clients
	 * 
	 * @param e
	 */
	void callEvent(PimoEvent e);
	
	/**
	 * Adds a {@link PimoListener}
	 * @param object
	 */
	void addListener(PimoListener object);
	
	/**
	 * Removes a {@link PimoListener}
	 * @param object
	 */
	void removeListener(PimoListener object);
	
	/**
	 * Removes all {@link PimoListener}s
	 */
	void clearListeners();

	
	/**
	 * Shuts down the internal {@link PimoBrokerClient}, this client becomes invalid.
	 */
	void shutdown();

	
}
