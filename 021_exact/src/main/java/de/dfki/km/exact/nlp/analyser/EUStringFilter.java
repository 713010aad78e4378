/*
 * One token-level step: returns the token, possibly changed, or null to drop it.
 */
package de.dfki.km.exact.nlp.analyser;

public interface EUStringFilter {

	public String filter(String input);

}
