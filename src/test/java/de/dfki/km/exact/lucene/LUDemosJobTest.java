/*
 * Runs the Lucene helpers that need no data files: the analyzer's splitting, stop word and length
 * filters, label similarity, the co-occurrence measures on fixed counts, writer locking, and term
 * extraction. Term extraction reads small in-memory indexes written through LUWriter and read
 * through LUSearcher. Each index test creates, fills and closes its writer before a searcher opens
 * the directory.
 */
package de.dfki.km.exact.lucene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.lucene.file.LUDcoumentFactory;
import de.dfki.km.exact.lucene.misc.LUCooccurrenceMeasure;
import de.dfki.km.exact.lucene.misc.LUTermExtractor;
import de.dfki.km.exact.lucene.util.LULabelSimilarity;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.store.RAMDirectory;
import org.junit.Test;

/**
 * Job 7: the demos that need no data: analyzer, label similarity, association measures, term
 * extraction from an in-memory index.
 */
public class LUDemosJobTest {

	@Test
	public void analyzerSplitsOnItsCharactersAndFilters() {
		// '?' is a split character, so "Arb?eit" becomes two lowercased tokens.
		LUAnalyzer analyzer = new LUAnalyzer(new char[] { '?' });
		assertEquals("arb eit", analyzer.analyze("Arb?eit"));

		analyzer = new LUAnalyzer();
		analyzer.setCharacters(",.");
		analyzer.setStopwords(Collections.singleton("die"));
		// Tokens shorter than 4 or longer than 10 characters are dropped: "vor" has 3, so only
		// "angst" and "gefahr" remain once "die" is removed as a stop word.
		analyzer.setLength(4, 10);
		assertEquals("angst gefahr", analyzer.analyze("Die Angst, vor Gefahr."));
	}

	@Test
	public void labelSimilarityComparesWordByWord() {
		LULabelSimilarity similarity = new LULabelSimilarity();
		assertEquals(1.0, similarity.getValue("mutter", "mutter"), 0);
		assertEquals(-1.0, similarity.getValue("soziale phobie", "phobie"), 0);
	}

	@Test
	public void associationMeasures() {
		// 10 windows, A in 4, B in 5, both in 2: expected 2
		assertEquals(4d / 9, LUCooccurrenceMeasure.getDiceCoefficient(4, 5, 2, 10), 1e-9);
		// Observed 2 equals expected 4 * 5 / 10 = 2, so the z-score is 0.
		assertEquals(0, LUCooccurrenceMeasure.getZScore(4, 5, 2, 10), 1e-9);
		// One shared window against 2 expected gives log2(1/2) = -1; four give log2(4/2) = 1, and
		// LMI weighs that 1 by the 4 observations.
		assertEquals(-1, LUCooccurrenceMeasure.getMutualInformation(4, 5, 1, 10), 0);
		assertEquals(1, LUCooccurrenceMeasure.getMutualInformation(4, 5, 4, 10), 1e-9);
		assertEquals(4, LUCooccurrenceMeasure.getValue(4, 5, 4, 10, LUCooccurrenceMeasure.TYPE.LMI), 1e-9);
	}

	@Test(expected = IOException.class)
	public void creatingAWriterOnALockedIndexFails() throws Exception {
		RAMDirectory directory = new RAMDirectory();
		// The first writer is never closed, so it keeps the index lock and the second create
		// throws IOException.
		new LUWriter(directory).create();
		new LUWriter(directory).create();
	}

	@Test
	public void termExtractorFindsMultiWordTerms() throws Exception {
		RAMDirectory directory = new RAMDirectory();
		LUWriter writer = new LUWriter(directory);
		writer.create();
		writer.add(LUDcoumentFactory.getDocument("a", "b", "dies ist das unternehmen einer"));
		writer.close();

		Set<String> terms = new HashSet<String>();
		// Terms are collected into a set, so only their text is checked, not their order or score.
		for (LUWeightedTerm term : new LUTermExtractor(new LUSearcher(directory)).getRelevantMultiWordTerms(3, "content"))
			terms.add(term.getTerm());
		assertTrue(terms.contains("dies ist das"));
		assertTrue(terms.contains("unternehmen einer"));
	}

	@Test
	public void termExtractorWeighsByTheIndexDocumentFrequency() throws Exception {
		RAMDirectory directory = new RAMDirectory();
		LUWriter writer = new LUWriter(directory);
		writer.create();
		writer.add(LUDcoumentFactory.getDocument("a", "a", "angst angst furcht"));
		writer.add(LUDcoumentFactory.getDocument("b", "b", "angst"));
		writer.close();

		// "angst" stands in both documents, "furcht" only in the first
		LUTermExtractor extractor = new LUTermExtractor(new LUSearcher(directory));
		assertEquals("furcht", extractor.getRelevantSingleWordTerms("content", 0).iterator().next().getTerm());
		// over the whole index, after that document call: "furcht" has frequency 1 in 1 of 2 documents
		assertEquals(Math.log10(2), extractor.getRelevantSingleWordTerms("content").iterator().next().getScore(), 1e-6);
	}
}
