/*
 * Exports the German preferred and alternative labels of each concept in a SKOS thesaurus to CSV
 * through two exporters, XUOntologyTermExtractor and OntologyLiteralWriter, and requires both
 * files to hold the same lines. Each line is the subject followed by its literals, with every
 * field ended by a semicolon. It then runs OntologyLiteralWriter's main, which writes into the
 * resource folder, and restores that file afterwards.
 */
package de.dfki.km.exact.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.file.EUFileReader;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExactLiteralExportTest {

	private static final String THESAURUS = "resource/example/extension/extended-psyndex-thesaurus.rdf";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** German labels per concept as CSV, once through each of the two exporters. */
	@Test
	public void writesTheLiteralsOfEachSubject() throws Exception {
		File a = new File(tmp.getRoot(), "a.csv");
		XUOntologyTermExtractor extractor = new XUOntologyTermExtractor(THESAURUS);
		// Each add pairs a predicate URI with the language tag whose literals are kept.
		extractor.add("http://www.w3.org/2004/02/skos/core#prefLabel", "de");
		extractor.add("http://www.w3.org/2004/02/skos/core#altLabel", "de");
		extractor.writeToFileCSV(a.getPath());

		File b = new File(tmp.getRoot(), "b.csv");
		OntologyLiteralWriter writer = new OntologyLiteralWriter(THESAURUS);
		writer.add("http://www.w3.org/2004/02/skos/core#prefLabel", "de");
		writer.add("http://www.w3.org/2004/02/skos/core#altLabel", "de");
		writer.writeToFileCSV(b.getPath());

		List<String> lines = EUFileReader.getLines(a.getPath());
		// Sorting makes the comparison independent of the order in which subjects are written.
		Collections.sort(lines);
		assertEquals("[http://ontology.example/psyndex#Angst;Angst;Furcht;, http://ontology.example/psyndex#Gedaechtnis;Gedächtnis;, "
				+ "http://ontology.example/psyndex#Kognition;Kognition;]", lines.toString());
		List<String> other = EUFileReader.getLines(b.getPath());
		Collections.sort(other);
		assertEquals(lines, other);

		// the main adds the co-occurrences of the namespace the thesaurus uses
		File csv = new File("resource/example/extension/literals--psyndex-thesaurus.csv");
		// The file's bytes are saved, or null if it is absent, so the finally block can restore or
		// delete it and leave the resource folder as it was.
		byte[] before = csv.exists() ? Files.readAllBytes(csv.toPath()) : null;
		try {
			OntologyLiteralWriter.main(new String[0]);
			assertTrue(EUFileReader.getLines(csv.getPath()).contains("http://ontology.example/psyndex#Angst;Angst;Furcht;Panik Stress;"));
		} finally {
			if (before == null) csv.delete(); else Files.write(csv.toPath(), before);
		}
	}
}
