/*
 * Builds a PDF index at resource/der-spiegel from a directory, then reopens that index and logs
 * its most frequent single-word content term with that term's frequency class.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.lucene.file.LUPDFWriter;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.FrequencyClass;

import java.io.File;

public class XampleWriter02 {

	public static void main( String[] args ) throws Exception {

		// The first command-line argument, if present, replaces the built-in default directory.
		String directory = args.length > 0 ? args[0] : "D:/Daten/Datasets/DerSpiegel";
		String index = "resource/der-spiegel";

		// The writer is created, fed the directory and closed before the searcher is opened on the
		// same path.
		LUPDFWriter writer = new LUPDFWriter( index );
		writer.setLogIndex( 5 );
		writer.create();
		writer.add( new File( directory ) );
		writer.close();

		LUSearcher searcher = new LUSearcher( index );

		LUTermInfo info = searcher.getMaxSingleWordTerm( new String[] { "content" } );
		EULogger.info( "f('" + info.getTerm() + "') = " + info.getFrequency() );
		EULogger.info( "fc-max: " + FrequencyClass.calculate( info.getFrequency(), 1 ) );
	}
}
