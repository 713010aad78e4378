/*
 * Prints the terms that the Spiegel meta searcher reports as similar to "atlas", one per line.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.util.LULocal;
import de.dfki.km.exact.misc.EUPrinter;

public class XampleSearcher01 {
	
	
	public static void main( String[] args ) throws Exception {
		
		LUMetaSearcher meta = LULocal.getMetaSearcherSpiegel();
		EUPrinter.printLines( meta.getSimiliarTerms( "atlas" ) );
		
	}

}
