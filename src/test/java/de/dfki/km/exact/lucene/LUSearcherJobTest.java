/*
 * Builds one German Wikipedia index from the sample pages, plus a meta index of its term
 * statistics, once for the class. It then checks the searcher, co-occurrence, context verifier,
 * label analyser and Wikipedia context against them. The meta index is written from the finished
 * page index, so the order in writeIndexes matters. Tests that need other data write their own
 * small index into memory or a new folder.
 */
package de.dfki.km.exact.lucene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.lucene.file.LUDcoumentFactory;
import de.dfki.km.exact.lucene.label.LULabelWriter;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaWriter;
import de.dfki.km.exact.lucene.misc.LUCoocurrenceSearcher;
import de.dfki.km.exact.lucene.misc.LUWikiContext;
import de.dfki.km.exact.lucene.util.LUContextVerifier;
import de.dfki.km.exact.lucene.util.LULabelAnalyser;
import de.dfki.km.exact.lucene.wiki.LUWikiWriter;
import de.dfki.km.exact.nlp.EUTerm;
import de.dfki.km.exact.nlp.NLP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.TextField;
import org.apache.lucene.store.RAMDirectory;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 4: windows, co-occurrences, context verification, label analysis and the Wikipedia context
 * over a small Wikipedia index and its meta index.
 */
public class LUSearcherJobTest {

	/**
	 * Class rule, so both indexes are written once and shared by all tests.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static String sIndex;
	private static LUSearcher sSearcher;
	private static LUMetaSearcher sMeta;

	/**
	 * The meta writer reads the page index, so the page index is written first; the searchers open
	 * only after both are complete.
	 */
	@BeforeClass
	public static void writeIndexes() throws Exception {
		sIndex = tmp.newFolder("index").getPath();
		String meta = tmp.newFolder("meta").getPath();
		LUWikiWriter.main(new String[] { sIndex, "resource/example/wikipedia/dewiki-pages.xml", "de" });
		LUMetaWriter.main(new String[] { meta, sIndex, "content", "label", "de" });
		sSearcher = new LUSearcher(sIndex);
		sMeta = new LUMetaSearcher(meta);
	}

	@Test
	public void windowsHoldTheTermsAroundAnOccurrence() {
		// Two terms on each side of "phobie": the first window has "eine soziale" before it and
		// "ist die" after it.
		List<LUWindow> windows = sSearcher.getWindows(2, LUSearcher.WINDOW.both, "content", "phobie");
		assertEquals(2, windows.size());
		assertEquals("eine soziale phobie ist die", windows.get(0).toString().trim());
		// a term missing from the index has no frequency
		assertEquals(0, sSearcher.getSingleWordTermInfo("ängste", new String[] { "content" }).getFrequency());
		// Asks for the 3 most frequent single word terms of the content field.
		assertEquals(3, sSearcher.getMaxSingleWordTerms(3, new String[] { "content" }).size());
	}

	@Test
	public void aDocumentWithoutTermVectorsDoesNotEndTheWindowScan() throws Exception {
		RAMDirectory directory = new RAMDirectory();
		LUWriter writer = new LUWriter(directory);
		writer.create();
		// A document added without the factory, so its content has no term vectors.
		Document plain = new Document();
		plain.add(new TextField("content", "angst vor spinnen", Field.Store.NO));
		writer.add(plain);
		writer.add(LUDcoumentFactory.getDocument("b", "b", "angst vor hunden"));
		writer.close();

		// With one term on each side, "angst" at the start of the second text has only "vor" next
		// to it.
		List<LUWindow> windows = new LUSearcher(directory).getWindows(1, LUSearcher.WINDOW.both, "content", "angst");
		assertEquals(2, windows.size());
		assertEquals("angst vor", windows.get(1).toString().trim());
	}

	@Test
	public void cooccurrencesAreRankedBySignificance() throws Exception {
		// every frequency class of a small index is low
		LUCoocurrenceSearcher searcher = new LUCoocurrenceSearcher(1, 5, 2, 0, sSearcher, sMeta);
		Map<String, Double> significance = new HashMap<String, Double>();
		for (LUCooccurrence cooccurrence : searcher.getContext("angst"))
			significance.put(cooccurrence.getTerm(), cooccurrence.getSignificance());

		// stop words and terms seen once near "angst" are left out
		assertEquals(11, significance.size());
		// "menschen" appears within 5 terms of "angst" 4 times across the content.
		assertEquals(4, sSearcher.getCoocurenceFrequency(5, LUSearcher.WINDOW.both, "content", "angst", "menschen"));
		// Significance orders the terms, and even the weaker "bedrohung" stays above zero.
		assertTrue(significance.get("menschen") > significance.get("bedrohung"));
		assertTrue(significance.get("bedrohung") > 0);
	}

	@Test
	public void contextVerifierTellsTextsOfTheContextFromOthers() throws Exception {
		LUContextVerifier verifier = new LUContextVerifier(sSearcher, sMeta);
		// every frequency class of a small index is low
		verifier.setThresholdFC(-1);
		// The context terms a text is checked against.
		verifier.setContext(Arrays.asList("bedrohung", "furcht", "gefahr"));

		// A text sharing the context terms passes; one made only of unrelated furniture words
		// fails.
		assertTrue(verifier.isContext(new String[] { "angst", "bedrohung", "gefahr", "furcht" }));
		assertFalse(verifier.isContext(new String[] { "bank", "möbel", "sitzgelegenheit" }));
	}

	@Test
	public void labelsAreFoundByTheirTrigrams() throws Exception {
		LULabelAnalyser analyser = new LULabelAnalyser(sIndex);
		// The document whose uri field is the article's address, the only one the label must
		// match.
		int panik = sSearcher.getFirstDoc("uri", "http://de.wikipedia.org/wiki/Panikstörung");
		assertEquals(Arrays.asList(panik), analyser.getConceptDocs("Panikstörung"));
		// A label of an indexed article counts as a concept; a word with no article does not.
		assertTrue(analyser.isConcept("Angst"));
		assertFalse(analyser.isConcept("Börse"));
	}

	@Test
	public void labelAnalyserSplitsAPhraseIntoTitles() throws Exception {
		String titles = tmp.newFolder("titles").getPath();
		// A separate index holding only two titles, closed before the analyser opens it.
		LULabelWriter writer = new LULabelWriter(titles, new LUAnalyzer());
		writer.create();
		writer.add("Der Herr der Ringe");
		writer.add("Spiderman");
		writer.close();

		List<String> terms = new ArrayList<String>();
		for (EUTerm term : new LULabelAnalyser(0.7d, titles).analyse("der herr der ringe und spiderman").getTerms())
			terms.add(term.toString().trim());
		// The longest title matching the phrase is kept whole, the leftover "und" becomes its own
		// term, and "spiderman" matches the second title.
		assertEquals(Arrays.asList("der herr der ringe", "und", "spiderman"), terms);
	}

	@Test
	public void wikiContextCollectsTheTermsOfAnArticle() throws Exception {
		LUWikiContext context = new LUWikiContext(NLP.LANGUAGE.de, sIndex);
		// Adds the title "Angst", whose article's terms the context then returns.
		context.add("Angst");
		assertTrue(context.getContext(0).contains("bedrohung"));
		// stop words are filtered
		assertFalse(context.getContext(0).contains("die"));
	}
}
