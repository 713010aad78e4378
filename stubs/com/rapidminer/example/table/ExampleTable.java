/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example.table;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.ExampleSet;

import java.io.Serializable;
import java.util.Map;

/** Rows of values, one column per attribute. */
public interface ExampleTable extends Serializable {

	int size();

	DataRow getDataRow(int index);

	DataRowReader getDataRowReader();

	/** Adds a column and returns its index. */
	int addAttribute(Attribute attribute);

	int getNumberOfAttributes();

	Attribute[] getAttributes();

	String toDataString();

	ExampleSet createExampleSet();

	ExampleSet createExampleSet(Map<Attribute, String> specialAttributes);
}
