/*
 * Checks whether a Wikipedia article's content fits a context described by a word file. A context
 * verifier is built from the German Wikipedia searcher, its meta searcher and the lines of the
 * context file. The first document with the chosen URI is then looked up and its "content" terms
 * are recovered from the index. Finally the result of isContext is logged.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.lucene.LURecycler;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.util.LUContextVerifier;
import de.dfki.km.exact.lucene.util.LULocal;
import de.dfki.km.exact.misc.EULogger;

public class XVerifier01 {
	
	
	static String CONTEXT_FILE = "resource/example/baukasten.txt";
	
	static String DOC_URI_1 = "http://de.wikipedia.org/wiki/Mutter";
	static String DOC_URI_2 = "http://de.wikipedia.org/wiki/Mutter_(Technik)";
	
	
	public static void main( String[] args ) throws Exception {
		
		LUSearcher searcher = LULocal.getSearcherWikipediaDE();
		LUMetaSearcher metaSearcher = LULocal.getMetaSearcherWikipediaDE();
		
		LUContextVerifier contextVerifier = new LUContextVerifier( searcher, //
				metaSearcher, //
				EUFileReader.getLines( CONTEXT_FILE ) );

		// Looks up the second URI. The first URI constant is not read in main.
		int id = searcher.getFirstDoc( "uri", DOC_URI_2 );
		// Rebuilds the term array of that document's "content" field from the index reader of the
		// same searcher that found the id.
		String[] terms = LURecycler.recycle( id, "content", searcher.getIndexSearcher().getIndexReader() );
		EULogger.info( "is context? - " + contextVerifier.isContext( terms ) );
	}

}
