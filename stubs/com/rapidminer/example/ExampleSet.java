/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example;

import com.rapidminer.example.table.ExampleTable;
import com.rapidminer.operator.IOObject;

/** A view of an example table through a set of attributes. */
public interface ExampleSet extends IOObject, Iterable<Example>, Cloneable {

	Attributes getAttributes();

	ExampleTable getExampleTable();

	int size();

	Example getExample(int index);

	/** A new view of the same table, with its own attributes. */
	Object clone();

	String toResultString();
}
