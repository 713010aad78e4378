/*
 * Runs the correspondence analysis operators on the movie test data, with genre as the target
 * attribute, actor as the analysis attribute, split dimension 2 and a distance measure. run feeds
 * an example set into the input port, calls doWork and returns the processed output. The first
 * test trains and checks that genre is replaced by genre_1 and genre_2 coordinates. It then gives
 * the CA model and the distance matrix model to the test operator, and expects the same
 * coordinates from it and from the simple operator. The other two tests compare split patterns and
 * check a value with several parts under VDM-SetValue.
 */
package de.dfki.km.semweb.Operator.CA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rapidminer.example.ExampleSet;
import com.rapidminer.operator.Operator;
import com.rapidminer.operator.OperatorDescription;

import de.dfki.km.semweb.SemWebTestData;
import de.dfki.km.semweb.Operator.model.CAModel;
import de.dfki.km.semweb.Operator.visualization.model.DistanceMatrixModel;

import org.junit.Test;

public class CorrespondenceAnalysisProcessorTest {

	/**
	 * Every operator gets the same four settings so their coordinates can be compared; individual
	 * tests override single parameters after this call.
	 */
	private static void setParameters(Operator op) {
		op.setParameter(CorrespondenceAnalysisProcessor.PARAMETER_TARGET_ATTRIBUTES, "genre");
		op.setParameter(CorrespondenceAnalysisProcessor.PARAMETER_ANALYSIS_ATTRIBUTES, "actor");
		op.setParameter(CorrespondenceAnalysisProcessor.PARAMETER_SPLIT_DIMENSION, "2");
		op.setParameter(CorrespondenceAnalysisProcessor.PARAMETER_DISTANCE_MEASURES, "Levenshtein");
	}

	/**
	 * The input is placed on the port before doWork runs; other output ports of the same operator
	 * can still be read afterwards, as the first test does.
	 */
	private static ExampleSet run(Operator op, ExampleSet input) throws Exception {
		op.getInputPorts().getPortByName("example set input").receive(input);
		op.doWork();
		return op.getOutputPorts().getPortByName("processed example set output").getData();
	}

	@Test
	public void trainedModelGivesTheSameCoordinatesInTest() throws Exception {
		CorrespondenceAnalysisProcessor_train train = new CorrespondenceAnalysisProcessor_train(new OperatorDescription("ca_train"));
		setParameters(train);
		ExampleSet trained = run(train, SemWebTestData.movies());

		// The target attribute is removed from the output, and the coordinate columns take its
		// place.
		assertNull(trained.getAttributes().get("genre"));
		double[] first = SemWebTestData.column(trained, "genre_1");
		double[] second = SemWebTestData.column(trained, "genre_2");
		// rows 0 and 6 hold the same genres, rows 1 and 8 too
		assertEquals(first[0], first[6], 0);
		assertEquals(second[1], second[8], 0);
		// Rows 1 and 2 must get distinct, real coordinates, which shows the analysis did not
		// collapse every genre to one point.
		assertTrue(first[1] != first[2] && !Double.isNaN(first[1]));
		ExampleSet original = train.getOutputPorts().getPortByName("original example set").getData();
		CAModel model = train.getOutputPorts().getPortByName("preprocessing model").getData();
		assertFalse(model.get(original.getAttributes().get("genre")).isEmpty());

		CorrespondenceAnalysisProcessor_test test = new CorrespondenceAnalysisProcessor_test(new OperatorDescription("ca_test"));
		setParameters(test);
		// The test operator is given the trained model and distance matrix instead of building its
		// own, so its coordinates can be compared with the trained ones within 1e-9.
		test.getInputPorts().getPortByName("CA model input").receive(model);
		test.getInputPorts().getPortByName("distance matrix model input").receive(
				(DistanceMatrixModel) train.getOutputPorts().getPortByName("distance matrix model").getData());
		ExampleSet tested = run(test, SemWebTestData.movies());
		assertArrayEquals(first, SemWebTestData.column(tested, "genre_1"), 1e-9);
		assertArrayEquals(second, SemWebTestData.column(tested, "genre_2"), 1e-9);

		SimpleCorrespondenceAnalysisProcessor simple = new SimpleCorrespondenceAnalysisProcessor(new OperatorDescription("ca"));
		setParameters(simple);
		// The simple operator trains and applies in one step, and its first coordinate equals the
		// trained one.
		assertArrayEquals(first, SemWebTestData.column(run(simple, SemWebTestData.movies()), "genre_1"), 1e-9);
	}

	/** An empty split pattern takes whole values, just as a pattern found in no value does. */
	@Test
	public void emptySplitPatternTakesWholeValues() throws Exception {
		double[][] columns = new double[2][];
		String[] patterns = { "", "#" };
		for (int i = 0; i < 2; i++) {
			CorrespondenceAnalysisProcessor_train train = new CorrespondenceAnalysisProcessor_train(new OperatorDescription("ca_train"));
			setParameters(train);
			train.setParameter(CorrespondenceAnalysisProcessor.PARAMETER_SPLIT_PATTERN, patterns[i]);
			columns[i] = SemWebTestData.column(run(train, SemWebTestData.movies()), "genre_1");
		}
		// assertArrayEquals treats NaN as equal to NaN, so this check is what rules out two
		// columns that are both NaN.
		assertFalse(Double.isNaN(columns[0][0]));
		assertArrayEquals(columns[1], columns[0], 1e-9);
	}

	/** Under VDM-SetValue, Drama<~>Crime lies midway between Drama and Crime. */
	@Test
	public void setValueOfSeveralPartsTakesTheMeanOfItsParts() throws Exception {
		// The same midpoint check runs on both the train operator and the simple operator.
		for (Operator op : new Operator[] {new CorrespondenceAnalysisProcessor_train(new OperatorDescription("ca_train")),
				new SimpleCorrespondenceAnalysisProcessor(new OperatorDescription("ca"))}) {
			setParameters(op);
			op.setParameter(CorrespondenceAnalysisProcessor.PARAMETER_DISTANCE_MEASURES, "Value Difference Metric [Set-Value] (VDM)");
			double[] genre = SemWebTestData.column(run(op, SemWebTestData.movies()), "genre_1");
			assertFalse(Double.isNaN(genre[1]));
			// Row 0 holds the two-part value and rows 1 and 4 hold its parts; for example, parts
			// at 0.2 and 0.6 put row 0 at 0.4.
			assertEquals((genre[1] + genre[4]) / 2, genre[0], 1e-9);
		}
	}
}
