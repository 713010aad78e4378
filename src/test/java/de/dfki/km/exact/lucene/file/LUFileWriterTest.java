/*
 * Runs four corpus writers against temporary folders and checks the resulting Lucene indexes
 * through LUSearcher and LUMetaSearcher. The writers started through their mains take their output
 * paths from EULocal. So local() points those keys into the temporary folder before the main runs,
 * recording each previous value, and restoreLocal puts them back after each test. The PDF writer
 * and UserObservation take the path directly and need create, then add or observe, then close, in
 * that order, before the index can be read.
 */
package de.dfki.km.exact.lucene.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.lucene.LUQueryFactory;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.app.SpiegelWriter;
import de.dfki.km.exact.lucene.example.XampleWriter03;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.observation.UserObservation;
import de.dfki.km.exact.misc.EULocal;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 3: HTML, XML and PDF corpora and file names become Lucene indexes.
 */
public class LUFileWriterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds the value EULocal had before this test for each key changed by local(). JUnit builds a
	 * new instance for each test, so each map covers only one test.
	 */
	private final Map<String, String> mLocal = new HashMap<String, String>();

	/** Points an EULocal key of this host at a path of the test. */
	private void local(String key, String value) {
		// The old value is saved before it is overwritten, so restoreLocal can undo the change.
		mLocal.put(key, EULocal.sLocalMap.getValue(key));
		EULocal.sLocalMap.put(key, value);
	}

	@After
	public void restoreLocal() {
		// Runs even when a test fails, so a later test or main never sees a temporary path.
		for (Map.Entry<String, String> e : mLocal.entrySet())
			EULocal.sLocalMap.put(e.getKey(), e.getValue());
	}

	@Test
	public void spiegelWriterIndexesArticlesAndTheirTerms() throws Exception {
		local("index-spiegel", tmp.newFolder("index").getPath());
		local("meta-spiegel", tmp.newFolder("meta").getPath());
		// The main reads both output paths from EULocal, which is why they are set first.
		SpiegelWriter.main(new String[0]);

		LUSearcher index = new LUSearcher(EULocal.getValue("index-spiegel"));
		// impressum.html holds no "artikel" element
		assertEquals(3, index.maxDocs());
		assertEquals(1, index.search(LUQueryFactory.getTermQuery("content", "spinnen")).length);
		LUMetaSearcher meta = new LUMetaSearcher(EULocal.getValue("meta-spiegel"));
		// The meta index holds term frequencies across the indexed articles.
		assertEquals(12, meta.getMaxFrequency());
		assertEquals(3, meta.getFrequency("therapie"));
	}

	@Test
	public void xmlElementsAreAddedToAnHtmlIndex() throws Exception {
		local("index-reference", tmp.newFolder("reference").getPath());
		XampleWriter03.main(new String[0]);

		LUSearcher index = new LUSearcher(EULocal.getValue("index-reference"));
		// three articles and three abstracts, the blank abstract is dropped
		assertEquals(6, index.maxDocs());
		assertEquals(1, index.search(LUQueryFactory.getTermQuery("content", "wertpapiere")).length);
	}

	@Test
	public void pdfWriterIndexesTheTextOfPdfFiles() throws Exception {
		String path = tmp.newFolder("pdf").getPath();
		LUPDFWriter writer = new LUPDFWriter(path);
		writer.create();
		writer.add(new File("resource/example/1995_01.pdf"));
		writer.close();

		LUSearcher index = new LUSearcher(path);
		assertEquals(1, index.maxDocs());
		// The label field holds the bare file name, not the path passed to add.
		assertEquals("1995_01.pdf", index.getValue(0, "label"));
		assertEquals(1, index.search(LUQueryFactory.getTermQuery("content", "therapie")).length);
	}

	@Test
	public void userObservationIndexesFileNames() throws Exception {
		String path = tmp.newFolder("efo").getPath();
		File folder = tmp.newFolder("spiegel");
		new File(folder, "borse.html").createNewFile();
		UserObservation observation = new UserObservation(path);
		observation.create();
		// Passing the folder yields one document for the folder and one for each file in it.
		observation.observeFileAttributes(true, folder);
		observation.close();

		LUSearcher index = new LUSearcher(path);
		// the folder and its file
		assertEquals(2, index.maxDocs());
		assertTrue(index.hasResult(LUQueryFactory.getTermQuery("label", "borse.html")));
	}
}
