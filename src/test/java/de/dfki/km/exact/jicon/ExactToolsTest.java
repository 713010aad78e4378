/*
 * Holds three separate tests: icon inheritance down a class tree loaded into an in-memory triple
 * store, a term index built from a PDF, and a main run under a Java agent packed into a jar during
 * the test. The agent test starts a second JVM, because an agent given with -javaagent is only
 * loaded when a JVM starts.
 */
package de.dfki.km.exact.jicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.agent.EUObjectSize;
import de.dfki.km.exact.graph.impl.EUGraphHandlerImpl;
import de.dfki.km.exact.ios.example.RADLEX;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.xplain.sinnodium.UnderExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExactToolsTest implements RADLEX {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Subclasses inherit the icon of the upper class they lie below. */
	@Test
	public void iconsGoDownTheClassTree() throws Exception {
		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
		store.addFile(RADLEX_DE);
		JIconGenerator generator = new JIconGenerator(store);
		// Each upper class is mapped to an icon name. After generate, the classes RID3 and RID5
		// are expected to carry the icons of RID2 and RID4, and RID1 is expected to have no entry.
		generator.putUpperClass(RADLEX_NS + "RID2", "heart.png");
		generator.putUpperClass(RADLEX_NS + "RID4", "lung.png");
		generator.generate();
		assertEquals("heart.png", generator.getMap().getValue(RADLEX_NS + "RID3"));
		assertEquals("lung.png", generator.getMap().getValue(RADLEX_NS + "RID5"));
		assertFalse(generator.getMap().getKeys().contains(RADLEX_NS + "RID1"));
	}

	/** The PDF text becomes the one document of the in-memory index that UnderExtractor reads. */
	@Test
	public void indexesTheTextOfThePdf() throws Exception {
		// The index is written first, then the searcher opens the directory constant that the
		// extractor wrote to. Terms come back lower-cased.
		UnderExtractor.writeDirectory();
		LUSearcher searcher = new LUSearcher(UnderExtractor.DIRECTORY);
		assertTrue(searcher.getSingleWordTerms().contains("baukasten"));
		assertTrue(searcher.getSingleWordTerms().contains("motor"));
	}

	/** EUGraphHandlerImpl's main measures its objects through the agent. */
	@Test
	public void objectSizeAgentMeasures() throws Exception {
		File jar = new File(tmp.getRoot(), "agent.jar");
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// Premain-Class names the class whose premain the JVM calls before main when the jar is
		// given as an agent.
		manifest.getMainAttributes().putValue("Premain-Class", EUObjectSize.class.getName());
		// The entry path is the class name with dots turned into slashes plus .class, the same
		// layout used in the jar and in a classes directory.
		String entry = EUObjectSize.class.getName().replace('.', '/') + ".class";
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
			out.putNextEntry(new JarEntry(entry));
			// The class bytes are resolved inside the code source location, so EUObjectSize must
			// have been loaded from a classes directory.
			out.write(Files.readAllBytes(new File(EUObjectSize.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath().resolve(entry)));
		}
		// The child JVM runs EUGraphHandlerImpl's main with the same class path, and its stderr is
		// merged into stdout.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-javaagent:" + jar,
				"-cp", System.getProperty("java.class.path"), EUGraphHandlerImpl.class.getName()).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot block on a full pipe.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(output, 0, process.waitFor());
		// Edge and Vertex must both be printed in that order, each followed by a positive integer
		// with no leading zero.
		assertTrue(output, output.matches("(?s).*Edge: [1-9][0-9]*.*Vertex: [1-9][0-9]*.*"));
	}
}
