/*
 * Base for language-bound filters that judge either a plain term string or an LUTermInfo, keeping
 * the language given at construction.
 */
package de.dfki.km.exact.lucene.api;

import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.nlp.NLP;

public abstract class LUTermFilter {
	
	
	protected final NLP.LANGUAGE mLanguage;
	
	
	public LUTermFilter( NLP.LANGUAGE language ) {
		
		mLanguage = language;
	}
	
	
	public abstract boolean filter( String term );
	
	
	public abstract boolean filter( LUTermInfo luti );
}
