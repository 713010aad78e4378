package de.dfki.km.html.event;

import de.dfki.km.html.links.Link;

import java.util.EventObject;

/**
 * Receives both the link and its triggering event, so implementations can inspect the event's
 * source.
 */
public interface SimpleHyperlinkListener {
	/**
	 * 
	 * @param link required information about the activated link
	 * @param ev the source which triggered the activation
	 */
	public void activateHyperLink(Link link, EventObject ev);
}
