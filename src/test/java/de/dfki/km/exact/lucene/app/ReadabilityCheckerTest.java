/*
 * Writes an index and its meta index with SpiegelWriter into temporary folders. It then calls
 * ReadabilityChecker's checkNode on the outline of its PDF and checks both the lines printed per
 * bookmark and the unknown terms it collects. The paths in EULocal.sLocalMap and System.out are
 * replaced for the run and restored in finally, so later tests see the old values.
 */
package de.dfki.km.exact.lucene.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.misc.EULocal;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 6: the frequency classes of a PDF's chapters against the Spiegel meta index, and the terms
 * that index does not know.
 */
public class ReadabilityCheckerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void checksEveryChapterOfAPdf() throws Exception {
		String index = EULocal.sLocalMap.getValue("index-spiegel");
		String meta = EULocal.sLocalMap.getValue("meta-spiegel");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// The map entries must be set before SpiegelWriter.main runs, so that it writes into
			// the temporary folders.
			EULocal.sLocalMap.put("index-spiegel", tmp.newFolder("index").getPath());
			EULocal.sLocalMap.put("meta-spiegel", tmp.newFolder("meta").getPath());
			SpiegelWriter.main(new String[0]);

			// The static pdfDocument is loaded from mFile here, and its outline is the root that
			// checkNode walks.
			ReadabilityChecker.pdfDocument = PDDocument.load(ReadabilityChecker.mFile);
			// Autoflush is on and the encoding is UTF-8, so every printed line reaches the buffer
			// and decodes the same way.
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			ReadabilityChecker.checkNode(ReadabilityChecker.pdfDocument.getDocumentCatalog().getDocumentOutline(), "");
		} finally {
			System.setOut(out);
			EULocal.sLocalMap.put("index-spiegel", index);
			EULocal.sLocalMap.put("meta-spiegel", meta);
		}

		// one line per bookmark: title, average frequency class and its deviation
		assertTrue(printed.toString("UTF-8").contains("Angst und Furcht: "));
		assertTrue(printed.toString("UTF-8").contains("Die Boerse: "));
		// unknownTerms is a static collection filled during checkNode: a term missing from the
		// meta index lands there, and a common one does not.
		assertTrue(ReadabilityChecker.unknownTerms.contains("quantenfluktuationsdetektor"));
		assertFalse(ReadabilityChecker.unknownTerms.contains("therapie"));
	}
}
