/*
 * Prints the frequencies of "der", "die" and "ein" from the local German meta searcher; it writes
 * no index, despite the class name.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.meta.LUMetaSearcher;

public class XampleWriter01 {

	public static void main( String[] args ) throws Exception {
		LUMetaSearcher searcher = LUMetaSearcher.getLocalInstanaceDE();
		System.out.println( "der: " + searcher.getFrequency( "der" ) );
		System.out.println( "die: " + searcher.getFrequency( "die" ) );
		System.out.println( "ein: " + searcher.getFrequency( "ein" ) );
	}
}
