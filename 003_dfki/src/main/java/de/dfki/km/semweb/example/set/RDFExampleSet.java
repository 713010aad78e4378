package de.dfki.km.semweb.example.set;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.set.SimpleExampleSet;
import com.rapidminer.example.table.ExampleTable;

import java.util.Map;

/**
 * An example set over all rows of an RDF example table; each attribute of the table is regular
 * unless the map gives it a special role such as label.
 */
public class RDFExampleSet extends SimpleExampleSet {

	private static final long serialVersionUID = 1L;

	/**
	 * The map goes from attribute to role name; attributes not in it stay regular.
	 */
	public RDFExampleSet(ExampleTable exampleTable, Map<Attribute, String> specialAttributes) {
		super(exampleTable, specialAttributes);
	}
}
