/*
 * Declares two yes/no checks, one on a raw term string and one on a term info object, for a
 * language fixed at construction.
 */
package de.dfki.km.exact.lucene.api;

import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.nlp.NLP;

public abstract class LUTermFilter {

	protected final NLP.LANGUAGE mLanguage;

	public LUTermFilter( NLP.LANGUAGE language ) {
		mLanguage = language;
	}

	public abstract boolean filterInside( String term );

	public abstract boolean filterInfo( LUTermInfo info );
}
