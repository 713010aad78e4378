/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example.table;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.ExampleSet;
import com.rapidminer.example.set.SimpleExampleSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractExampleTable implements ExampleTable {

	private static final long serialVersionUID = 1L;

	private final List<Attribute> attributes = new ArrayList<Attribute>();

	public AbstractExampleTable(List<Attribute> attributes) {
		for (Attribute attribute : attributes) {
			addAttribute(attribute);
		}
	}

	@Override
	public synchronized int addAttribute(Attribute attribute) {
		attribute.setTableIndex(attributes.size());
		attributes.add(attribute);
		return attribute.getTableIndex();
	}

	@Override
	public int getNumberOfAttributes() {
		return attributes.size();
	}

	@Override
	public Attribute[] getAttributes() {
		return attributes.toArray(new Attribute[attributes.size()]);
	}

	@Override
	public ExampleSet createExampleSet() {
		return createExampleSet(new HashMap<Attribute, String>());
	}

	@Override
	public ExampleSet createExampleSet(Map<Attribute, String> specialAttributes) {
		return new SimpleExampleSet(this, specialAttributes);
	}

	/** One line per row, values separated by commas; nominal values by their index. */
	@Override
	public String toDataString() {
		StringBuilder sb = new StringBuilder(attributes.toString()).append('\n');
		for (DataRowReader reader = getDataRowReader(); reader.hasNext();) {
			sb.append(reader.next()).append('\n');
		}
		return sb.toString();
	}
}
