/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example;

import com.rapidminer.example.table.DataRow;
import com.rapidminer.tools.Ontology;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A column of an example table: its name, value type and place in the table. A nominal attribute
 * keeps its values as indexes into its own list of strings; a missing value is NaN.
 */
public class Attribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final int valueType;
	private int tableIndex = -1;
	private final List<String> values = new ArrayList<String>();
	private final Map<String, Integer> indexes = new HashMap<String, Integer>();

	public Attribute(String name, int valueType) {
		this.name = name;
		this.valueType = valueType;
	}

	public String getName() {
		return name;
	}

	public boolean isNominal() {
		return valueType == Ontology.NOMINAL;
	}

	public int getTableIndex() {
		return tableIndex;
	}

	public void setTableIndex(int tableIndex) {
		this.tableIndex = tableIndex;
	}

	public double getValue(DataRow row) {
		return row.get(tableIndex, Double.NaN);
	}

	public void setValue(DataRow row, double value) {
		row.set(tableIndex, value, Double.NaN);
	}

	/** The index of a nominal value, added to the mapping when new. */
	public synchronized int mapString(String value) {
		Integer index = indexes.get(value);
		if (index == null) {
			index = values.size();
			values.add(value);
			indexes.put(value, index);
		}
		return index;
	}

	public String mapIndex(int index) {
		return values.get(index);
	}

	/** Attributes of the same name and type stand for the same column, also across example sets. */
	@Override
	public boolean equals(Object o) {
		return o instanceof Attribute && ((Attribute) o).name.equals(name) && ((Attribute) o).valueType == valueType;
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 31 + valueType;
	}

	@Override
	public String toString() {
		return name;
	}
}
