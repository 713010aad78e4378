/*
 * Builds an index at the "index-reference" path from two sources, HTML files and then XML
 * abstracts, both analysed with the German file analyzer. It then logs the reference searcher's
 * five most frequent content terms, each with its frequency class, and the term count of the
 * content field.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.lucene.file.LUFileFactory;
import de.dfki.km.exact.lucene.file.LUHTMLWriter;
import de.dfki.km.exact.lucene.file.LUXMLWriter2;
import de.dfki.km.exact.lucene.util.LUDataUtil;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.FrequencyClass;
import de.dfki.km.exact.nlp.NLP;

import java.io.File;
import java.util.Set;

public class XampleWriter03 {

	public static void main( String[] args ) throws Exception {

		String directory = EULocal.getValue( "plain-spiegel" );
		String index = EULocal.getValue( "index-reference" );

		// The two string arguments "class" and "artikel" are passed to the HTML writer as given.
		LUHTMLWriter writer = new LUHTMLWriter( index, "class", "artikel" );
		writer.setAnalyzer( LUFileFactory.getFileAnalyzer( NLP.LANGUAGE.de ) );
		writer.setLogIndex( 500 );
		// The analyzer is set before create and before any file is added, so every HTML file goes
		// through it.
		writer.create();
		writer.add( new File( directory ) );
		writer.close();

		// This second writer targets the same index path, starts only after the first writer is
		// closed, and calls open where the first called create.
		LUXMLWriter2 writer2 = new LUXMLWriter2( index, "abstract" );
		writer2.open();
		writer2.setAnalyzer( LUFileFactory.getFileAnalyzer( NLP.LANGUAGE.de ) );
		writer2.add( new File( EULocal.getValue( "plain-abstract-de-wiki" ) ) );
		writer2.close();

		// The reference searcher is opened only after both writers are closed.
		LUSearcher searcher = LUDataUtil.getReferenceSearcher();

		Set<LUTermInfo> infos = searcher.getMaxSingleWordTerms( 5, new String[] { "content" } );

		for (LUTermInfo info : infos) {
			EULogger.info( "f('" + info.getTerm() + "') = " + info.getFrequency() );
			EULogger.info( "fc-max: " + FrequencyClass.calculate( info.getFrequency(), 1 ) );
		}

		EULogger.info( "terms: " + searcher.countTerms( "content" ) );
	}
}
