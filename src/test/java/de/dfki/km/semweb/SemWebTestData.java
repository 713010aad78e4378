/*
 * Builds a ten-row RapidMiner example set of movies whose genre and actor cells hold one or more
 * nominal values joined by "<~>", with a nominal "class" attribute as the label, and reads a
 * column back as the doubles the example set stores. movies() first fills the table with empty
 * rows, then creates the example set and writes each string through it, so each attribute's
 * nominal mapping supplies the stored numbers. column() returns those numbers in example order.
 */
package de.dfki.km.semweb;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.ExampleSet;
import com.rapidminer.example.table.AttributeFactory;
import com.rapidminer.example.table.DoubleArrayDataRow;
import com.rapidminer.example.table.MemoryExampleTable;
import com.rapidminer.tools.Ontology;

import java.util.ArrayList;
import java.util.List;

/** Ten movies with multi-valued nominal genre and actor, and a label, as a host would read them. */
public class SemWebTestData {

	/**
	 * Each row gives genre, actor and label in the order of the attributes made in movies(); five
	 * rows are labelled "yes" and five "no".
	 */
	static final String[][] MOVIES = {
		{"Drama<~>Crime", "Ann<~>Bob", "yes"}, {"Drama", "Ann", "yes"}, {"Comedy", "Cid<~>Dan", "no"},
		{"Comedy<~>Romance", "Dan", "no"}, {"Crime", "Bob", "yes"}, {"Romance", "Cid", "no"},
		{"Drama<~>Crime", "Bob", "yes"}, {"Comedy", "Cid", "no"}, {"Drama", "Ann<~>Eve", "yes"},
		{"Romance<~>Drama", "Eve<~>Cid", "no"}};

	public static ExampleSet movies() {
		List<Attribute> attributes = new ArrayList<Attribute>();
		for (String name : new String[] {"genre", "actor", "class"}) {
			attributes.add(AttributeFactory.createAttribute(name, Ontology.NOMINAL));
		}
		MemoryExampleTable table = new MemoryExampleTable(attributes);
		for (int i = 0; i < MOVIES.length; i++) {
			// The rows start as all-zero doubles; the strings are written afterwards through the
			// example set, which maps them to indices.
			table.addDataRow(new DoubleArrayDataRow(new double[attributes.size()]));
		}
		ExampleSet set = table.createExampleSet();
		for (int i = 0; i < MOVIES.length; i++) {
			for (int a = 0; a < attributes.size(); a++) {
				set.getExample(i).setValue(attributes.get(a), MOVIES[i][a]);
			}
		}
		// The third attribute becomes the label, so it is no longer among the regular attributes.
		set.getAttributes().setLabel(attributes.get(2));
		return set;
	}

	/** The numbers of an attribute's column, by example. */
	public static double[] column(ExampleSet set, String name) {
		Attribute attribute = set.getAttributes().get(name);
		double[] values = new double[set.size()];
		for (int i = 0; i < set.size(); i++) {
			// For a nominal attribute this is the index of the string in the attribute's mapping,
			// not the string itself.
			values[i] = set.getExample(i).getValue(attribute);
		}
		return values;
	}
}
