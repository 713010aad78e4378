/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example.table;

import com.rapidminer.example.Attribute;

public class AttributeFactory {

	/** valueType is one of the Ontology constants. */
	public static Attribute createAttribute(String name, int valueType) {
		return new Attribute(name, valueType);
	}
}
