/*
 * Holds shared constants: integer index codes 0 to 5, negative sentinel numbers, document field
 * name strings and a triple count limit. All of them are implicitly public, static and final.
 */
package de.dfki.km.exact.koios.special.voc;

public interface SPECIAL {

	/**
	 * Built with new Integer, so each constant is a separate object from autoboxed values; compare
	 * with equals rather than ==.
	 */
	public Integer LITERAL_INDEX = new Integer(0);

	public Integer RDF_TYPE_INDEX = new Integer(1);

	public Integer RDF_PROPERTY_INDEX = new Integer(2);

	public Integer RDFS_CLASS_INDEX = new Integer(3);

	public Integer RDFS_SUBCLASSOF_INDEX = new Integer(4);

	public Integer RDFS_SUBPROPERTYOF_INDEX = new Integer(5);

	/**
	 * WEIGHT and VARIABLE_CLEAR are both -1, but as a Double and an Integer, so equals between
	 * them returns false.
	 */
	public Double WEIGHT = -1d;

	public Integer VARIABLE_CLEAR = -1;

	public String VARIABLE_PREFIX = "x";

	public Integer VARIABLE_CONSTRUCTION = -10000;

	public String TYPE_FIELD = "type";

	public String ANCHOR_FIELD = "anchor";

	public String RESOURCE_FIELD = "resource";

	public String WEIGHT_FIELD = "weight";

	public String VALUE_FIELD = "value";

	public String NGRAM_FIELD = "ngram";
	
	public String PROPERTY_FIELD = "property";
	
	public int TRIPLE_MAX_COUNT = 1000000;
	
	public String BUILDER_PATTERN = "builder-pattern";
	
}
