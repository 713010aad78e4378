/*
 * Prints the frequency class that the local German meta searcher gives for the term "gehirn", with
 * false passed as its second argument.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.misc.EULogger;

public class XampleMeta01 {

	public static void main( String[] args ) throws Exception {
		LUMetaSearcher searcher = LUMetaSearcher.getLocalInstanaceDE();
		EULogger.info( "fc('gehirn') = " + searcher.getFrequencyClass( "gehirn", false ) );
	}
}
