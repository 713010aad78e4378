/*
 * Prints the frequency of each of the three German words "der", "die" and "ein", as reported by
 * the local German meta searcher.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.meta.LUMetaSearcher;

public class XampleSearcher03 {

	public static void main( String[] args ) throws Exception {
		LUMetaSearcher searcher = LUMetaSearcher.getLocalInstanaceDE();
		System.out.println( "der: " + searcher.getFrequency( "der" ) );
		System.out.println( "die: " + searcher.getFrequency( "die" ) );
		System.out.println( "ein: " + searcher.getFrequency( "ein" ) );
	}
}
