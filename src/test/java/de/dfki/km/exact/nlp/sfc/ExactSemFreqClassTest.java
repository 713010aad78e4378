/*
 * Builds a German Wikipedia index and its meta index once for the class, feeds both searchers into
 * a SemFreqClass, and loads an ontology into an in-memory store; both tests share these static
 * objects. The first test checks frequency classes and coherency. It then writes a triple index
 * from the ontology's non-English labels and lets EUAnnotator link articles to ontology concepts.
 * The second test builds an XPlain index from the same store and SemFreqClass and reads values
 * back through XPlainIndexSearcher and XPLainValuator. Each test writes to its own subfolder, so
 * neither depends on the order in which they run.
 */
package de.dfki.km.exact.nlp.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.annotation.EUAnnotator;
import de.dfki.km.exact.ios.example.RADLEX;
import de.dfki.km.exact.lucene.meta.LUMetaWriter;
import de.dfki.km.exact.lucene.meta.LUTermSearcher;
import de.dfki.km.exact.lucene.wiki.LUWikiSearcher;
import de.dfki.km.exact.lucene.wiki.LUWikiWriter;
import de.dfki.km.exact.nlp.CoocurencyClass;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.ontology.sesame.EXACT;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;
import de.dfki.km.exact.xplain.XPLainBuilder;
import de.dfki.km.exact.xplain.XPLainValuator;
import de.dfki.km.exact.xplain.XPlainIndexSearcher;

import java.io.File;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openrdf.model.impl.URIImpl;

/** Semantic frequency classes, the XPlain index and the annotator on a sixteen-page German Wikipedia. */
public class ExactSemFreqClassTest {

	/**
	 * A class rule, so the folder lives as long as the static indexes built in buildIndexes.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static String index, meta;
	private static EUTripleStore ontology;
	private static SemFreqClass sfc;

	@BeforeClass
	public static void buildIndexes() throws Exception {
		index = new File(tmp.getRoot(), "index").getPath();
		meta = new File(tmp.getRoot(), "meta").getPath();
		LUWikiWriter wiki = new LUWikiWriter(index, NLP.LANGUAGE.de);
		wiki.create();
		wiki.add(new File("resource/example/wikipedia/dewiki-small.xml"));
		// The wiki index must be closed before LUMetaWriter reads it.
		wiki.close();
		// The arguments are the meta output, the source index, the content and label fields, and
		// the language.
		LUMetaWriter.main(new String[] { meta, index, "content", "label", "de" });

		sfc = new SemFreqClass(NLP.LANGUAGE.de, new LUTermSearcher(index, meta, NLP.LANGUAGE.de),
				new LUWikiSearcher(index, meta, NLP.LANGUAGE.de), new String[] { "die", "der" });
		sfc.setContext(Arrays.asList("arzt", "diagnose", "therapie", "krankheit"));
		sfc.setWiktionary("resource/example/wiktionary/wordforms-de.txt");
		// classes in a sixteen-page corpus are small
		sfc.setMinFC(1);

		ontology = EUTripleStoreFactory.getMemoryStore();
		ontology.addFile(RADLEX.RADLEX_DE);
	}

	@Test
	public void frequencyClassesAndAnnotations() throws Exception {
		// The assertion requires a corpus word to get a positive class below the class of a word
		// absent from the corpus.
		double herz = sfc.getFreqClass4Str("herz");
		double unknown = sfc.getFreqClass4Str("baukasten");
		assertTrue(herz > 0 && herz < unknown);
		// "Lunge" is found in the windows of "Herz"
		assertTrue(sfc.getSemanticCoherency("Herz", "Lunge") > 0);
		// counts of a large corpus: 50000 * 50000 is past the int range
		assertEquals(6, CoocurencyClass.calculate(1000000000, 50000, 50000));

		String triples = new File(tmp.getRoot(), "triples").getPath();
		LUTripleIndexWriter writer = new LUTripleIndexWriter(triples, new String[] { RADLEX.NON_ENGLISH }, ontology);
		writer.create();
		writer.write();
		// The triple index is closed before EUAnnotator opens it together with the wiki index.
		writer.close();
		EUAnnotator annotator = new EUAnnotator(index, triples);
		annotator.build();
		// The annotations land in their own triple store, queried as article, hasAnnotation,
		// concept.
		EUTripleStore annotations = annotator.getAnnotationStore().getStore();
		assertTrue(annotations.hasStatement(new URIImpl("http://de.wikipedia.org/wiki/Lunge"), EXACT.hasAnnotation,
				new URIImpl(RADLEX.RADLEX_NS + "RID4")));
		// The negative case checks that an unrelated article gets no such annotation.
		assertFalse(annotations.hasStatement(new URIImpl("http://de.wikipedia.org/wiki/Zeitung"), EXACT.hasAnnotation,
				new URIImpl(RADLEX.RADLEX_NS + "RID4")));
	}

	@Test
	public void xplainBuilderFillsTheIndexFromAStore() throws Exception {
		String directory = new File(tmp.getRoot(), "xplain").getPath();
		XPLainBuilder builder = new XPLainBuilder(directory, ontology, sfc);
		// The builder takes the same predicate that the triple index above uses.
		builder.build(new String[] { RADLEX.NON_ENGLISH });
		builder.close();
		XPlainIndexSearcher searcher = new XPlainIndexSearcher(directory);
		// The XPlain index must store the same class that SemFreqClass computes, within 1e-9.
		assertEquals(sfc.getFreqClass4Str("herz"), searcher.getSemFreqClass("Herz"), 1e-9);
		// A word with no stored class reads as -1.
		assertEquals(-1, searcher.getSemFreqClass("Niere"), 0);
		// a pair without cooccurrence document keeps the "no value" mark
		XPLainValuator valuator = new XPLainValuator(searcher);
		valuator.setSemCoocClassFct(3);
		assertEquals(-1, valuator.getSemCoocClassValue("Herz", "Niere"), 0);
	}
}
