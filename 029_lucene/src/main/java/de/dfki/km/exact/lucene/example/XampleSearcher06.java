/*
 * Takes the reference searcher and logs its five most frequent single-word terms in the content
 * field, then the number of terms in that field.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.lucene.util.LUDataUtil;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.FrequencyClass;

import java.util.Set;

public class XampleSearcher06 {

	public static void main( String[] args ) throws Exception {

		LUSearcher searcher = LUDataUtil.getReferenceSearcher();

		Set<LUTermInfo> infos = searcher.getMaxSingleWordTerms( 5, new String[] { "content" } );

		for (LUTermInfo info : infos) {
			EULogger.info( "f('" + info.getTerm() + "') = " + info.getFrequency() );
			// The frequency class is computed from the term's frequency with 1 as the second
			// argument.
			EULogger.info( "fc-max: " + FrequencyClass.calculate( info.getFrequency(), 1 ) );
		}

		EULogger.info( "terms: " + searcher.countTerms( "content" ) );
	}
}
