package de.dfki.km.exact.lucene.meta;

import static org.junit.Assert.assertEquals;

import de.dfki.km.exact.lucene.wiki.LUWikiWriter;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 2: the meta index holds frequency, document frequency and frequency class of the single
 * and multi word terms of a Wikipedia index.
 */
public class LUMetaWriterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesFrequencyClassesOfAWikipediaIndex() throws Exception {
		String index = tmp.newFolder("index").getPath();
		String meta = tmp.newFolder("meta").getPath();
		LUWikiWriter.main(new String[] { index, "resource/example/wikipedia/dewiki-pages.xml", "de" });
		LUMetaWriter.main(new String[] { meta, index, "content", "label", "de" });

		LUMetaSearcher searcher = new LUMetaSearcher(meta);
		assertEquals(12, searcher.getMaxFrequency());
		assertEquals(12, searcher.getFrequency("angst"));
		assertEquals(0, searcher.getFrequencyClass("angst"));
		assertEquals(3, searcher.getDocFrequency("angst"));
		// log2(12 / 2) = 2.58
		assertEquals(2, searcher.getFrequency("soziale phobie"));
		assertEquals(2, searcher.getFrequencyClass("soziale phobie"));
		assertEquals(-1, searcher.getFrequency("wut"));
		// similar by trigrams and edit distance
		assertEquals(Collections.singleton("angststörung"), searcher.getSimiliarTerms("angsstörung"));
	}
}
