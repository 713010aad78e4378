/*
 * Declares no fields, so only the type and serialization id matter.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A discussion thread.
 */
public class ThreadBean implements Serializable {

	private static final long serialVersionUID = 1774435108206322835L;
}
