/*
 * Builds a Wikipedia index and meta index from the sample dump, then points XampleNP01 at them and
 * at a temporary XML file and runs its main. It checks that a step text and a Wikipedia link were
 * written. It also calls parse directly on three lines, one of them empty, and expects two
 * sub-processes.
 */
package de.dfki.km.exact.lucene.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.lucene.meta.LUMetaWriter;
import de.dfki.km.exact.lucene.wiki.LUWikiWriter;
import de.dfki.km.exact.misc.EULocal;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 6: the lines of a process description become an XML tree of steps whose long words are
 * linked to Wikipedia articles.
 */
public class XampleNP01Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void linksProcessStepsToArticles() throws Exception {
		String index = tmp.newFolder("index").getPath();
		String meta = tmp.newFolder("meta").getPath();
		LUWikiWriter.main(new String[] { index, "resource/example/wikipedia/dewiki-pages.xml", "de" });
		// Here the meta index is written through main with its default settings, with the language
		// given as the code de.
		LUMetaWriter.main(new String[] { meta, index, "content", "label", "de" });

		String oldIndex = EULocal.sLocalMap.getValue("index-wikipedia-de");
		String oldMeta = EULocal.sLocalMap.getValue("meta-wikipedia-de");
		File xml = new File(tmp.getRoot(), "secret.xml");
		try {
			// read when XampleNP01 is loaded
			EULocal.sLocalMap.put("index-wikipedia-de", index);
			EULocal.sLocalMap.put("meta-wikipedia-de", meta);
			// main writes its step tree to the path held in the static xmlFile.
			XampleNP01.xmlFile = xml.getPath();
			XampleNP01.main(new String[0]);
		} finally {
			EULocal.sLocalMap.put("index-wikipedia-de", oldIndex);
			EULocal.sLocalMap.put("meta-wikipedia-de", oldMeta);
		}

		// The file must contain the article URL with the title as it is, umlaut included, as well
		// as the step text that mentions that term.
		String written = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
		assertTrue(written, written.contains("http://de.wikipedia.org/wiki/Panikstörung"));
		assertTrue(written, written.contains("Gespräche über die Panikstörung"));
		// an empty line is skipped
		assertEquals(2, XampleNP01.parse(Arrays.asList("1 Angst", "", "2 Furcht")).getSubProcesses().size());
	}
}
