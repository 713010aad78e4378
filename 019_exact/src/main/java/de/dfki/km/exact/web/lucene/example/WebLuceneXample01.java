/*
 * Loads an RDF file into an in-memory triple store and builds a Lucene index over the rdfs:label
 * literals. It then reopens that index to run a few searches and prints the literal of each
 * result. The writer is created, written and closed before the searcher opens the same directory.
 */
package de.dfki.km.exact.web.lucene.example;

import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;
import de.dfki.km.exact.web.lucene.LUTripleResult;

import java.util.List;

import org.openrdf.model.vocabulary.RDFS;

public class WebLuceneXample01
{
	public static void main(String[] args) throws Exception
	{
		// read examples from news.rdf
		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
		store.addFile("resource/example/news/news.rdf");

		// create index writer
		LUTripleIndexWriter w = new LUTripleIndexWriter("resource/example/news/index", new String[]
		{ RDFS.LABEL.toString() }, store);
		// The analyzer gets the characters '_' and '-' and is set before the index is created and
		// written.
		w.setAnalyzer(new LUAnalyzer(new char[]
		{ '_', '-' }));

		// create index
		w.create();

		// write index
		w.write();

		// close writer
		w.close();

		// Same directory the writer just filled and closed, so the searcher reads the index built
		// above.
		String index = "resource/example/news/index";

		// create searcher
		LUTripleIndexSearcher s = new LUTripleIndexSearcher(index);
		// Exact matches on object literals for "responsible"; the results are converted and only
		// their literals are printed.
		List<LUTripleResult> res = s.toTripleResult(s.getExactObjectTriples(true, 5, "responsible"), "resonsible");
		for (LUTripleResult r : res)
			System.out.println(r.getLiteral());

		s.getFirstSubjectPredicateTriple("http://protege.stanford.edu/kb#Article", RDFS.LABEL.toString());

		// Results come straight back as a list, so they are printed without a toTripleResult step.
		List<LUTripleResult> fasdf = s.extendObjectTriples("basketballhead ann", 1);
		for(LUTripleResult tr : fasdf)
			System.out.println(tr.getLiteral());
	}
}
