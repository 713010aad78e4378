/*
 * Loads an RDF file into an in-memory store, indexes its rdfs:label literals with
 * LUTripleIndexWriter, and queries them through LUTripleIndexSearcher, whose results carry both
 * the literal and the concept it belongs to.
 */
package de.dfki.km.exact.web.lucene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openrdf.model.vocabulary.RDFS;

public class ExactTripleIndexTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The labels of news.rdf into a triple index, as WebLuceneXample01 writes it, then found exactly and fuzzily. */
	@Test
	public void writesLabelsAndFindsThemExactlyAndFuzzily() throws Exception {
		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
		store.addFile("resource/example/news/news.rdf");
		String index = new File(tmp.getRoot(), "index").getPath();
		LUTripleIndexWriter writer = new LUTripleIndexWriter(index, new String[] { RDFS.LABEL.toString() }, store);
		// The analyzer is set before create, so the index is written with it.
		writer.setAnalyzer(new LUAnalyzer(new char[] { '_', '-' }));
		writer.create();
		writer.write();
		writer.close();

		LUTripleIndexSearcher searcher = new LUTripleIndexSearcher(index);
		// The exact search matches a single word inside the two-word label.
		List<LUTripleResult> exact = searcher.getExactObjectTriples(true, 5, "responsible");
		assertEquals(1, exact.size());
		assertEquals("responsible editor", exact.get(0).getLiteral());
		assertEquals("http://protege.stanford.edu/kb#instance_00094", exact.get(0).getConcept());

		Set<String> literals = new HashSet<String>();
		// Results are collected into a set because several may carry the same literal; "editr" is
		// one letter short of "editor".
		for (LUTripleResult result : searcher.getFuzzyObjectTriples(false, 5, "responsible editr"))
			literals.add(result.getLiteral());
		assertTrue(literals.toString(), literals.contains("responsible editor"));
		// a capitalised label is compared in lower case, as the query
		assertEquals("The Daily Planet", searcher.getFuzzyObjectTriples(false, 5, "the daily plant").get(0).getLiteral());
		// A term absent from every label yields an empty list rather than null.
		assertTrue(searcher.getExactObjectTriples(true, 5, "zeitung").isEmpty());
	}
}
