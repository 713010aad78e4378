/*
 * Runs RapidMiner operators directly, without a process, by placing an example set on the input
 * port, calling doWork and reading the output port. One test uses the same ValuesFilter instance
 * in three modes in turn, each fed SemWebTestData.movies() anew. The other labels rows with random
 * classes and passes the result through ExampleSetUpdater.
 */
package de.dfki.km.semweb.Operator.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.Example;
import com.rapidminer.example.ExampleSet;
import com.rapidminer.operator.Operator;
import com.rapidminer.operator.OperatorDescription;

import de.dfki.km.semweb.SemWebTestData;
import de.dfki.km.semweb.Operator.data.ExampleSetUpdater;
import de.dfki.km.semweb.Operator.data.randomClassGenerator;

import org.junit.Test;

public class ValuesFilterTest {

	/**
	 * The port names are the ones these operators declare for their example set input and output.
	 */
	private static ExampleSet run(Operator op, ExampleSet input) throws Exception {
		op.getInputPorts().getPortByName("example set input").receive(input);
		op.doWork();
		return op.getOutputPorts().getPortByName("example set output").getData();
	}

	@Test
	public void filterReplaceAndDropValues() throws Exception {
		ValuesFilter filter = new ValuesFilter(new OperatorDescription("values_filter"));
		filter.setParameter(ValuesFilter.PARAMETER_CONDITION_CLASS, "replace_values");
		// <s> separates values, and replacements pair with them by position, so Drama becomes D
		// and Crime becomes C.
		filter.setParameter(ValuesFilter.CONDITION_VALUES, "genre=Drama<s>Crime");
		filter.setParameter(ValuesFilter.REPLACE_WITH, "D<s>C");
		ExampleSet replaced = run(filter, SemWebTestData.movies());
		Attribute genre = replaced.getAttributes().get("genre");
		assertEquals("D", replaced.getExample(1).getNominalValue(genre));
		assertEquals("C", replaced.getExample(4).getNominalValue(genre));
		// Row 0 holds the combined value Drama<~>Crime, which matches neither listed value whole,
		// so it is left as is.
		assertEquals("Drama<~>Crime", replaced.getExample(0).getNominalValue(genre));

		filter.setParameter(ValuesFilter.PARAMETER_CONDITION_CLASS, "filter_values");
		filter.setParameter(ValuesFilter.CONDITION_VALUES, "genre=Crime<s>Romance");
		ExampleSet dropped = run(filter, SemWebTestData.movies());
		// Rows whose genre is Crime or Romance are removed, while the combined Drama<~>Crime row
		// stays.
		assertEquals(8, dropped.size());
		assertEquals("Drama<~>Crime", dropped.getExample(4).getNominalValue(dropped.getAttributes().get("genre")));

		ExampleSet sparse = SemWebTestData.movies();
		Attribute actor = sparse.getAttributes().get("actor");
		for (int i = 0; i < 8; i++) {
			sparse.getExample(i).setValue(actor, "?");
		}
		filter.setParameter(ValuesFilter.PARAMETER_CONDITION_CLASS, "missing_values_filter");
		// With eight actor values set to ? and a limit of 2, the actor attribute is dropped,
		// leaving a single attribute.
		filter.setParameter(ValuesFilter.CONDITION_VALUES, "2");
		ExampleSet filtered = run(filter, sparse);
		assertNull(filtered.getAttributes().get("actor"));
		assertEquals(1, filtered.getAttributes().size());
	}

	@Test
	public void randomClassesAreSplitEvenly() throws Exception {
		randomClassGenerator generator = new randomClassGenerator(new OperatorDescription("random_classes"));
		generator.setParameter(randomClassGenerator.RANDOM_CLASSES, "good,bad");
		ExampleSet set = run(generator, SemWebTestData.movies());
		Attribute classes = set.getAttributes().get("Class");
		int good = 0;
		for (Example example : set) {
			good += example.getNominalValue(classes).equals("good") ? 1 : 0;
		}
		assertEquals(5, good);

		ExampleSetUpdater updater = new ExampleSetUpdater(new OperatorDescription("updater"));
		updater.setParameter(ExampleSetUpdater.RANDOM_CLASSES, "good,bad");
		// assertSame checks that the updater returns the very example set it received, not a copy.
		assertSame(set, run(updater, set));
	}
}
