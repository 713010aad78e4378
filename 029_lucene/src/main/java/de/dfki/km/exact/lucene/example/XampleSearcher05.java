/*
 * Logs the five most frequent single-word terms in the content field of the "index-wiki" index,
 * each with its frequency.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;

import java.util.SortedSet;

public class XampleSearcher05 {

	public static void main( String[] args ) throws Exception {
		String index = EULocal.getValue( "index-wiki" );
		LUSearcher searcher = new LUSearcher( index );

		// The loop follows the sorted set's own order, which comes from how LUTermInfo compares.
		SortedSet<LUTermInfo> set = searcher.getMaxSingleWordTerms( 5, new String[] { "content" } );

		for (LUTermInfo info : set) {
			EULogger.info( "term: " + info.getTerm() + " ::: " + info.getFrequency() );
		}
	}
}
