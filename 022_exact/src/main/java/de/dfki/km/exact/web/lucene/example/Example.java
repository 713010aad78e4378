/*
 * Demonstrates indexing and term lookup: it loads an RDF file into an in-memory triple store and
 * writes a Lucene index over its rdfs:label values. It then reopens that index and prints the
 * single-word terms of the analyzed label field.
 */
package de.dfki.km.exact.web.lucene.example;

import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.misc.EUPrinter;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;

import org.apache.lucene.util.Version;
import org.openrdf.model.vocabulary.RDFS;

public class Example
{

	public static void main(String[] pArgs) throws Exception
	{
		EUTripleStore lTripleStore = EUTripleStoreFactory.getMemoryStore();
		lTripleStore.addFile("resource/example/news/news.rdf");

		LUTripleIndexWriter lWriter = new LUTripleIndexWriter("resource/example/index", new String[] {RDFS.LABEL.toString()}, lTripleStore);
		// The analyzer must be set before create and write so that the label values are analyzed
		// with it.
		lWriter.setAnalyzer(new LUAnalyzer(Version.LUCENE_31, new char[] {'_', '-'}));
		lWriter.create();
		lWriter.write();
		// Closing the writer before the searcher opens the same directory lets the searcher see
		// the written terms.
		lWriter.close();

		LUTripleIndexSearcher lSearcher = new LUTripleIndexSearcher("resource/example/index");
		EUPrinter.printLines(lSearcher.getSingleWordTerms("label-value-analyzed"));

	}

}
