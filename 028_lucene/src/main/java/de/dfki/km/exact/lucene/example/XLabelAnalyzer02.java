/*
 * Runs an LULabelAnalyser over the Wikipedia-title index on a lowercase phrase and prints the
 * terms of the phrase it returns.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.util.LULabelAnalyser;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EUPrinter;
import de.dfki.km.exact.nlp.EUPhrase;

public class XLabelAnalyzer02 {
	
	
	public static void main( String[] args ) throws Exception {

		EULocal.getValue( "plain-de-titles-wikipedia" );
		String index = EULocal.getValue( "index-de-titles-wikipedia" );
		
		// The first argument is passed through unchanged, and the index path is the one read just
		// above.
		LULabelAnalyser analyser = new LULabelAnalyser( 0.7d, index );

		EUPhrase phrase = analyser.analyse( "der herr der ringe und spiderman" );
		EUPrinter.printLines( phrase.getTerms() );
	}

}
