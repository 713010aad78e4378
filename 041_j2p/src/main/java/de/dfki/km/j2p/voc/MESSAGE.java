package de.dfki.km.j2p.voc;

/**
 * A collection of message texts.
 */
public interface MESSAGE {

	/**
	 * Text is shared across callers, so changing it alters every log line that uses it.
	 */
	String RETURNING_NULL = "Returning null!";

}
