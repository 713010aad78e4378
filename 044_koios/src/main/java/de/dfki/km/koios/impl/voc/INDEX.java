/*
 * Field names read and written in the keyword index.
 */
package de.dfki.km.koios.impl.voc;

public interface INDEX {
	String  TYPE_FIELD    = "type";
	String  ANCHOR_FIELD  = "anchor";
	String  RESOURCE_FIELD= "resource";
	String  WEIGHT_FIELD  = "weight";
	String  VALUE_FIELD   = "value";
	/**
	 * This uses the same string as VALUE_FIELD, so n-gram lookups and value lookups read one
	 * field.
	 */
	String  NGRAM_FIELD   = VALUE_FIELD;
	String  PROPERTY_FIELD= "property";
	
}
