/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example.set;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.Attributes;
import com.rapidminer.example.Example;
import com.rapidminer.example.ExampleSet;
import com.rapidminer.example.table.ExampleTable;

import java.util.Iterator;
import java.util.Map;

/**
 * All rows of a table; each table attribute is regular unless the map gives it a special role.
 */
public class SimpleExampleSet implements ExampleSet {

	private static final long serialVersionUID = 1L;

	private final ExampleTable exampleTable;
	private Attributes attributes = new Attributes();

	public SimpleExampleSet(ExampleTable exampleTable, Map<Attribute, String> specialAttributes) {
		this.exampleTable = exampleTable;
		for (Attribute attribute : exampleTable.getAttributes()) {
			String role = specialAttributes.get(attribute);
			if (role == null) {
				attributes.addRegular(attribute);
			} else {
				attributes.setSpecialAttribute(attribute, role);
			}
		}
	}

	@Override
	public Attributes getAttributes() {
		return attributes;
	}

	@Override
	public ExampleTable getExampleTable() {
		return exampleTable;
	}

	@Override
	public int size() {
		return exampleTable.size();
	}

	@Override
	public Example getExample(int index) {
		return new Example(exampleTable.getDataRow(index));
	}

	@Override
	public Iterator<Example> iterator() {
		return new Iterator<Example>() {
			private int next = 0;

			public boolean hasNext() {
				return next < size();
			}

			public Example next() {
				return getExample(next++);
			}
		};
	}

	@Override
	public Object clone() {
		try {
			SimpleExampleSet clone = (SimpleExampleSet) super.clone();
			clone.attributes = (Attributes) attributes.clone();
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A header of attribute names, then one line of values per example. */
	@Override
	public String toResultString() {
		StringBuilder sb = new StringBuilder();
		for (Iterator<Attribute> i = attributes.allAttributes(); i.hasNext();) {
			sb.append(i.next().getName()).append(i.hasNext() ? "\t" : "\n");
		}
		for (Example example : this) {
			for (Iterator<Attribute> i = attributes.allAttributes(); i.hasNext();) {
				sb.append(example.getValueAsString(i.next())).append(i.hasNext() ? "\t" : "\n");
			}
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ": " + size() + " examples, " + attributes.size() + " regular attributes";
	}
}
