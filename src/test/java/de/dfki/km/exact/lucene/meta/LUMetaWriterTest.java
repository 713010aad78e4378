/*
 * Writes a Wikipedia index with LUWikiWriter, then a meta index over its content and label fields
 * with LUMetaWriter, and reads the counts back through LUMetaSearcher. Each test gets a fresh
 * temporary folder, so the folder names can repeat between tests.
 */
package de.dfki.km.exact.lucene.meta;

import static org.junit.Assert.assertEquals;

import de.dfki.km.exact.lucene.wiki.LUWikiWriter;
import de.dfki.km.exact.nlp.NLP;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 2: the meta index holds frequency, document frequency and frequency class of the single
 * and multi word terms of a Wikipedia index.
 */
public class LUMetaWriterTest {

	/**
	 * A per-test rule, so every test starts with an empty folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesFrequencyClassesOfAWikipediaIndex() throws Exception {
		String index = tmp.newFolder("index").getPath();
		String meta = tmp.newFolder("meta").getPath();
		LUWikiWriter.main(new String[] { index, "resource/example/wikipedia/dewiki-pages.xml", "de" });
		LUMetaWriter.main(new String[] { meta, index, "content", "label", "de" });

		LUMetaSearcher searcher = new LUMetaSearcher(meta);
		// "angst" is the most frequent term, seen 12 times in 3 documents, so its frequency class
		// is log2(12 / 12) = 0.
		assertEquals(12, searcher.getMaxFrequency());
		assertEquals(12, searcher.getFrequency("angst"));
		assertEquals(0, searcher.getFrequencyClass("angst"));
		assertEquals(3, searcher.getDocFrequency("angst"));
		// log2(12 / 2) = 2.58
		assertEquals(2, searcher.getFrequency("soziale phobie"));
		// The class is the logarithm rounded down, so 2.58 gives 2.
		assertEquals(2, searcher.getFrequencyClass("soziale phobie"));
		// A term absent from the meta index reports -1, not 0.
		assertEquals(-1, searcher.getFrequency("wut"));
		// similar by trigrams and edit distance
		assertEquals(Collections.singleton("angststörung"), searcher.getSimiliarTerms("angsstörung"));
	}

	@Test
	public void writesMultiWordLabels() throws Exception {
		File pages = tmp.newFile("pages.xml");
		// A one-page MediaWiki export titled "Soziale Phobie", whose text uses the phrase once.
		Files.write(pages.toPath(), ("<mediawiki xmlns=\"http://www.mediawiki.org/xml/export-0.10/\" xml:lang=\"de\">"
				+ "<page><title>Soziale Phobie</title><ns>0</ns><id>1</id><revision><id>11</id><text>"
				+ "Eine soziale Phobie ist die Angst vor anderen Menschen.</text></revision></page></mediawiki>")
				.getBytes(StandardCharsets.UTF_8));
		String index = tmp.newFolder("index").getPath();
		String meta = tmp.newFolder("meta").getPath();
		LUWikiWriter.main(new String[] { index, pages.getPath(), "de" });
		LUMetaWriter.main(new String[] { meta, index, "content", "label", "de" });

		// seen once, so only the label makes it a multi word term
		assertEquals(1, new LUMetaSearcher(meta).getFrequency("soziale phobie"));
	}

	@Test
	public void writesCommonTermWithGivenCounts() throws Exception {
		String index = tmp.newFolder("index").getPath();
		String meta = tmp.newFolder("meta").getPath();
		LUWikiWriter.main(new String[] { index, "resource/example/wikipedia/dewiki-pages.xml", "de" });
		// The writer is driven by hand: create, then writeCommonTerm with frequency 7 and document
		// frequency 4, then close before the searcher opens the folder.
		LUMetaWriter writer = new LUMetaWriter(meta, index, "content", "label", NLP.LANGUAGE.de);
		writer.create();
		writer.writeCommonTerm(7, 4, "gemeinsam");
		writer.close();

		LUMetaSearcher searcher = new LUMetaSearcher(meta);
		assertEquals(7, searcher.getFrequency("gemeinsam"));
		assertEquals(4, searcher.getDocFrequency("gemeinsam"));
	}
}
