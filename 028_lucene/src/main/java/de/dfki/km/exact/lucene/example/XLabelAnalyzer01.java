/*
 * Adds two labels to the Wikipedia-title label index, then searches its "trigram" field for "der"
 * and logs the hit count and the stored fields of the first hit.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUQueryFactory;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.lucene.label.LULabelWriter;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;

import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;

public class XLabelAnalyzer01 {
	
	
	public static void main( String[] args ) throws Exception {

		String index = EULocal.getValue( "index-de-titles-wikipedia" );
		
		// Adds stuff to the label index
		LULabelWriter writer = new LULabelWriter( index, new LUAnalyzer() );
		writer.create();
		// Set after create() and before any add, so both additions are logged.
		writer.setLogIndex( 1 );
		writer.add( "Der Herr der Ringe" );
		writer.add( "Spiderman" );
		writer.close();
		
		// Searching for stuff
		LUSearcher searcher = new LUSearcher( index );
		TermQuery tq = LUQueryFactory.getTermQuery( "trigram", "der" );
		ScoreDoc[] docs = searcher.search( tq );
		// The fields are read only when there is at least one hit, so docs[0] exists.
		if ( docs.length > 0 ){

			EULogger.info( "Length: " + docs.length );
			EULogger.info( searcher.getValue( docs[0].doc, "label" ) );
			EULogger.info( searcher.getValue( docs[0].doc, "label_na" ) );
			EULogger.info( searcher.getValue( docs[0].doc, "trigram" ) );
		}
	}

}
