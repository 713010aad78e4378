/*
 * Immutable pair of a label and a wiki URL, attached as an entity to a SinnProcess.
 */
package de.dfki.km.exact.lucene.example;

public class SinnEntity {
	
	
	private String mLabel;

	
	private String mWikiURL;
	
	
	public SinnEntity( String label, String wikiURL ) {
		
		mLabel = label;
		mWikiURL = wikiURL;
	}
	
	
	public String getLabel() {
		return mLabel;
	}
	
	
	public String getWikiURL() {
		return mWikiURL;
	}
	
}
