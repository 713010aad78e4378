/*
 * Callback interface with one no-argument method, so implementors receive no details about what
 * was modified.
 */
package de.dfki.km.html.event;

public interface TextModifiedListener {
	public void textModified();
}
