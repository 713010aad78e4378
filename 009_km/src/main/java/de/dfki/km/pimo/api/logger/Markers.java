package de.dfki.km.pimo.api.logger;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * Markers used in log messages 
 */
public class Markers {
	/**
	 * MarkerFactory returns the same marker for the same name, so "PIMO" can be used to filter
	 * these log messages.
	 */
	public static final Marker PIMO = MarkerFactory.getMarker("PIMO");
}
