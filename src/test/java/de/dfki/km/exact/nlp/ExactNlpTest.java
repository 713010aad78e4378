/*
 * Checks several helpers in turn: stop-word lookup, the analyser pipeline, phrase permutation,
 * Morfessor segmentation, a dictionary lookup, polynomial fitting, nearest-neighbour
 * classification, and a Mapping written and read through DataIO. Each check builds its own
 * objects, so no state passes between them. The only outside dependency is the host's EULocal
 * configuration, which must hold the dictionary path.
 */
package de.dfki.km.exact.nlp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.math.PolynomialSmoothing;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.ml.DataIO;
import de.dfki.km.exact.ml.FeatureVector;
import de.dfki.km.exact.ml.FeatureVectorFactory;
import de.dfki.km.exact.ml.Mapping;
import de.dfki.km.exact.ml.NearestNeighbour;
import de.dfki.km.exact.nlp.analyser.EUAnalyserFactory;
import de.dfki.km.exact.nlp.dict.cc.SimpleDict;
import de.dfki.km.exact.nlp.morphology.Morfessor;
import de.dfki.km.exact.nlp.morphology.MorfessorModel;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExactNlpTest {

	/**
	 * Used as both delimiter sets of the analyser, so each of these characters splits tokens and
	 * is dropped.
	 */
	private static final String DELIMITER = " ,.;:?!-_'/()[]{}\"";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void analysesWordsAndPhrases() throws Exception {
		assertTrue(EUStopWord.isStopWord("und", NLP.LANGUAGE.de));
		assertFalse(EUStopWord.isStopWord("Zeitung", NLP.LANGUAGE.any));
		// The expected result shows lowercasing and the removal of "ist" and "ala" from the input.
		assertEquals("peter lustig", EUAnalyserFactory.getAnalyser(4, NLP.LANGUAGE.de, DELIMITER, DELIMITER)
				.process("Peter ist Lustig ala!"));

		List<EUPhrase> phrases = EUPhraser.permute("a b c", " ");
		Collections.sort(phrases);
		// Three tokens have two gaps, each either split or not, giving 2^2 = 4 segmentations;
		// sorting makes the compared order independent of permute.
		assertEquals("['a b c', 'a b' 'c', 'a' 'b c', 'a' 'b' 'c']", phrases.toString());

		MorfessorModel model = new MorfessorModel();
		// The model must be read before Morfessor is built on it.
		model.read("resource/morphology/de/model1.txt");
		assertArrayEquals(new String[] { "verabred", "ung", "en" }, new Morfessor(model).getMorphems("verabredungen"));

		// The path comes from the host's EULocal map, so this check needs that key set locally.
		SimpleDict dict = new SimpleDict(EULocal.getValue("dict-cc-en-de"));
		assertEquals(Arrays.asList("Herz", "Zentrum"), dict.getTranslation("Heart"));
	}

	@Test
	public void smoothsClassifiesAndStoresVectors() throws Exception {
		double[] x = { 1, 2, 3, 4, 5 };
		double[] y = { 3, 5, 7, 9, 11 };
		// The points lie on y = 2x + 1, so a degree-1 fit reproduces that line and gives 2*6 + 1 =
		// 13 at x = 6.
		PolynomialSmoothing smoothing = new PolynomialSmoothing(1, x, y);
		smoothing.construct();
		assertEquals(13, smoothing.getFunction().getValue(6), 1e-6);

		FeatureVector known = FeatureVectorFactory.getFeatureVector(1d, "KNOWN");
		FeatureVector unknown = FeatureVectorFactory.getFeatureVector(0d, "UNKNOWN");
		// 0.77 lies 0.23 from 1 and 0.77 from 0, so the vector labelled KNOWN is nearest.
		assertEquals("KNOWN", NearestNeighbour.compute(new FeatureVector(new double[] { 0.77 }),
				new FeatureVector[] { known, unknown }).getSymbol());

		Mapping mapping = new Mapping();
		mapping.put(FeatureVectorFactory.getFeatureVector(8.5, "herz"), known);
		String file = new File(tmp.getRoot(), "mapping.txt").getPath();
		// Writing and then reading back checks that the symbol and features of both input and
		// output survive the file.
		DataIO.writeMapping(mapping, file);
		Mapping read = DataIO.readMapping(file);
		assertEquals("herz", read.getInputs().get(0).getSymbol());
		assertArrayEquals(new double[] { 8.5 }, read.getInputs().get(0).getFeatures(), 0);
		assertEquals("KNOWN", read.getOutputs().get(0).getSymbol());
	}
}
