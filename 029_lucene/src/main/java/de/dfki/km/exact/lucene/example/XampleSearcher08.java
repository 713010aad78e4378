/*
 * Computes co-occurrences of "kopf" in the content field of the "index-reference" index with the
 * arguments 3 and 300 and discards the result.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.misc.EULocal;

public class XampleSearcher08 {

	public static void main( String[] args ) throws Exception {

		String index = EULocal.getValue( "index-reference" );
		LUSearcher searcher = new LUSearcher( index );

		searcher.getCoocurences( 3, 300, "content", "kopf" );
	}
}
