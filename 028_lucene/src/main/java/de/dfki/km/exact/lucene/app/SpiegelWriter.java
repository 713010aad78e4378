/*
 * Builds the Spiegel indexes in two stages, using paths read from local settings. An LUHTMLWriter
 * first indexes the plain files into the main index. An LUMetaWriter then reads that index's
 * "content" and "label" fields as German and writes single-word terms into the meta index.
 */
package de.dfki.km.exact.lucene.app;

import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.lucene.file.LUHTMLWriter;
import de.dfki.km.exact.lucene.meta.LUMetaWriter;
import de.dfki.km.exact.lucene.voc.DEFAULT;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.nlp.NLP;

import java.io.File;

public class SpiegelWriter {
	
	
	public static void main( String[] args ) throws Exception {
		

		String plain = EULocal.getValue( "plain-spiegel" );
		String index = EULocal.getValue( "index-spiegel" );
		String meta = EULocal.getValue( "meta-spiegel" );
		
		LUHTMLWriter writer = new LUHTMLWriter( index, "class", "artikel" );
		writer.setAnalyzer( new LUAnalyzer() );
		writer.setLogIndex( 500 );
		writer.create();
		writer.add( new File( plain ) );
		writer.close();
		
		// Runs only after the HTML writer is closed, and reads the same index path it wrote.
		LUMetaWriter mlM = new LUMetaWriter( meta, index, "content", "label", NLP.LANGUAGE.de );
		mlM.setLogIndex( DEFAULT.LOG_INDEX );
		mlM.create();
		// Called after create() and before writeSingleWordTerms(), matching the order the meta
		// writer is used in here.
		mlM.setMaxFrequency();
		mlM.writeSingleWordTerms();
		mlM.close();
		
	}

}
