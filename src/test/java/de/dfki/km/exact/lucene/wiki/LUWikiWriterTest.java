/*
 * Builds an index from a small dump through LUWikiWriter's main, whose arguments are the index
 * path, the dump file and the language code, then reads back fields of two articles found by their
 * uri.
 */
package de.dfki.km.exact.lucene.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.lucene.LUSearcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 1: a MediaWiki export becomes a Lucene index, one document per article.
 */
public class LUWikiWriterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void indexesTheArticlesOfADump() throws Exception {
		String index = tmp.newFolder("index").getPath();
		LUWikiWriter.main(new String[] { index, "resource/example/wikipedia/dewiki-pages.xml", "de" });

		LUSearcher searcher = new LUSearcher(index);
		// five pages, the category page is left out
		assertEquals(4, searcher.maxDocs());

		// getFirstDoc finds a document id by an exact field value, and getValue then reads that
		// document's fields.
		int angst = searcher.getFirstDoc("uri", "http://de.wikipedia.org/wiki/Angst");
		assertEquals("Angst", searcher.getValue(angst, "label"));
		// The article's categories come back as one space-joined string.
		assertEquals("Emotion Psychologie", searcher.getValue(angst, "category"));
		assertEquals("false", searcher.getValue(angst, "explanation"));
		assertTrue(searcher.getSingleWordTerms(angst, "content").contains("bedrohung"));

		int bank = searcher.getFirstDoc("uri", "http://de.wikipedia.org/wiki/Bank_(Begriffsklärung)");
		assertEquals("Bank", searcher.getValue(bank, "label"));
		// label drops the parenthesised part of the title while label_na keeps the whole title;
		// this page is the one marked explanation true.
		assertEquals("Bank (Begriffsklärung)", searcher.getValue(bank, "label_na"));
		assertEquals("true", searcher.getValue(bank, "explanation"));
	}
}
