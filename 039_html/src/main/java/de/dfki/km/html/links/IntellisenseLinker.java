package de.dfki.km.html.links;

/**
 * Defines an entity which is able to return appropriate links for a given string
 * 
 */

public interface IntellisenseLinker {
	public Link getLinkUrlForString(String text);
	/**
	 * Counterpart of getLinkUrlForString, for use when there is no text to match.
	 */
	public Link getLinkUrlNoStringGiven();
}
