/*
 * Wikipedia article URI prefixes, to which LUWikiWriter appends underscored titles.
 */
package de.dfki.km.exact.lucene.voc;

public interface WIKI {
	
	public final static String URI_PREFIX_WIKIPEDIA_DE = "http://de.wikipedia.org/wiki/";
	
	public final static String URI_PREFIX_WIKIPEDIA_EN = "http://en.wikipedia.org/wiki/";
}
