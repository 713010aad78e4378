/*
 * Tests the FastMap operators on the movie test data. A training operator maps the chosen
 * attributes into numbered columns and outputs a model and a distance matrix model. A test
 * operator is fed those through its input ports and must give the same columns, and a one-step
 * simple operator must agree as well. setParameters fixes the settings that the three operators
 * share. vdmGenre runs any operator through its ports with a chosen measure and split pattern and
 * returns the genre_1 column.
 */
package de.dfki.km.semweb.Operator.FastMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.rapidminer.example.ExampleSet;
import com.rapidminer.operator.Operator;
import com.rapidminer.operator.OperatorDescription;

import de.dfki.km.semweb.SemWebTestData;
import de.dfki.km.semweb.Operator.model.FastMapModel;

import org.junit.Test;

public class FastMapProcessorTest {

	/**
	 * The same attribute list, split dimension and measure go to every operator, so their output
	 * columns can be compared value by value.
	 */
	private static void setParameters(Operator op) {
		op.setParameter(FastMapProcessor.PARAMETER_ATTRIBUTES, "genre|actor");
		op.setParameter(FastMapProcessor.PARAMETER_SPLIT_DIMENSION, "2");
		op.setParameter(FastMapProcessor.PARAMETER_DISTANCE_MEASURES, "Set Overlap");
	}

	private static ExampleSet processed(Operator op) {
		return op.getOutputPorts().getPortByName("processed example set output").getData();
	}

	@Test
	public void trainedPivotsMapTheTestSetAlike() throws Exception {
		FastMapProcessor_train train = new FastMapProcessor_train(new OperatorDescription("fm_train"));
		setParameters(train);
		FastMapModel model = (FastMapModel) train.doWork(SemWebTestData.movies());
		ExampleSet trained = processed(train);

		// The source attribute is gone after mapping; only its numbered columns remain.
		assertNull(trained.getAttributes().get("genre"));
		assertEquals(2, model.size());
		// pivots of genre: the two most distant value sets, Drama+Crime and Comedy
		double[] first = SemWebTestData.column(trained, "genre_1");
		assertEquals(0, first[0], 1e-9);
		assertEquals(1, first[2], 1e-9);
		// The middle row is neither pivot, so its projection lies strictly between the pivot rows'
		// values of 0 and 1.
		assertEquals(1d / 18, first[1], 1e-9);
		assertNotNull(trained.getAttributes().get("actor_2"));

		FastMapProcessor_test test = new FastMapProcessor_test(new OperatorDescription("fm_test"));
		setParameters(test);
		// The test operator gets the trained model and distance matrix rather than training again,
		// so equal columns show that the trained pivots were reused.
		test.getInputPorts().getPortByName("FastMap model input").receive(model);
		test.getInputPorts().getPortByName("distance matrix model input").receive(
				train.getOutputPorts().getPortByName("distance matrix model").getData());
		test.doWork(SemWebTestData.movies());
		assertArrayEquals(first, SemWebTestData.column(processed(test), "genre_1"), 1e-9);
		assertArrayEquals(SemWebTestData.column(trained, "actor_2"), SemWebTestData.column(processed(test), "actor_2"), 1e-9);

		SimpleFastMapProcessor simple = new SimpleFastMapProcessor(new OperatorDescription("fm"));
		setParameters(simple);
		simple.doWork(SemWebTestData.movies());
		assertArrayEquals(first, SemWebTestData.column(processed(simple), "genre_1"), 1e-9);
	}

	/** genre_1 of VDM over genre alone, with the given split pattern. */
	private static double[] vdmGenre(Operator op, String splitPattern) throws Exception {
		// Uses entry 2 of DISTANCE_ALGORITHMS as the default measure.
		return vdmGenre(op, splitPattern, 2);
	}

	private static double[] vdmGenre(Operator op, String splitPattern, int measure) throws Exception {
		op.setParameter(FastMapProcessor.PARAMETER_ATTRIBUTES, "genre");
		op.setParameter(FastMapProcessor.PARAMETER_DISTANCE_MEASURES, FastMapProcessor.DISTANCE_ALGORITHMS[measure]);
		op.setParameter(FastMapProcessor.PARAMETER_SPLIT_PATTERN, splitPattern);
		// doWork() without arguments reads the example set from the input port, so the data must
		// be delivered there first.
		op.getInputPorts().getPortByName("example set input").receive(SemWebTestData.movies());
		op.doWork();
		return SemWebTestData.column(processed(op), "genre_1");
	}

	/** An empty split pattern maps whole values, just as a pattern found in no value does. */
	@Test
	public void emptySplitPatternMapsWholeValues() throws Exception {
		double[] trained = vdmGenre(new FastMapProcessor_train(new OperatorDescription("fm")), "");
		assertFalse(Double.isNaN(trained[0]));
		// "#" occurs in no genre value, so it must yield the same column as the empty pattern.
		assertArrayEquals(vdmGenre(new FastMapProcessor_train(new OperatorDescription("fm")), "#"), trained, 1e-9);
		assertArrayEquals(vdmGenre(new SimpleFastMapProcessor(new OperatorDescription("fm")), "#"),
				vdmGenre(new SimpleFastMapProcessor(new OperatorDescription("fm")), ""), 1e-9);
	}

	/** Under VDM-SetValue, Drama<~>Crime lies midway between Drama and Crime. */
	@Test
	public void setValueOfSeveralPartsTakesTheMeanOfItsParts() throws Exception {
		for (Operator op : new Operator[] {new FastMapProcessor_train(new OperatorDescription("fm")),
				new SimpleFastMapProcessor(new OperatorDescription("fm"))}) {
			double[] genre = vdmGenre(op, "<~>", 3);
			// JUnit's delta comparison treats NaN as equal to NaN, so this check keeps the mean
			// assertion from passing on all-NaN columns.
			assertFalse(Double.isNaN(genre[1]));
			assertEquals((genre[1] + genre[4]) / 2, genre[0], 1e-9);
		}
	}
}
