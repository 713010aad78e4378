/*
 * Looks up co-occurrences of "leung ting" in the content field of the "index-wiki" index and logs
 * up to 100 of them with their frequencies.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUCooccurrence;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.StopWord;

import java.util.Set;

public class XampleSearcher04 {

	public static void main( String[] args ) throws Exception {

		String index = EULocal.getValue( "index-wiki" );
		LUSearcher searcher = new LUSearcher( index );

		Set<LUCooccurrence> set = searcher.getCoocurences( 2, 200, "content", "leung ting" );

		int i = 0;
		for (LUCooccurrence c : set) {
			// Stop words are skipped before the counter moves, so the 100 counts only logged
			// terms; the set's iteration order decides which ones.
			if ( StopWord.isStopWord( c.getTerm(), NLP.LANGUAGE.de ) ) continue;

			++i;
			EULogger.info( c.getTerm() + " : " + c.getFrequency() );

			if ( i == 100 ) break;
		}
	}
}
