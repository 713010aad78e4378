/*
 * Callback interface with a single no-argument, no-result method for implementors to run on a save
 * action.
 */
package de.dfki.km.html.event;

public interface SaveActionHandler {
	public void saveAction();
}
