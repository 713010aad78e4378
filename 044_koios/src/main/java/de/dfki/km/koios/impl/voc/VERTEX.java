/*
 * Distinct positions 0 to 4 for the RDF and RDFS terms type, Property, Class, subClassOf and
 * subPropertyOf.
 */
package de.dfki.km.koios.impl.voc;

public interface VERTEX {
	Integer RDF_TYPE_INDEX                 = new Integer(0);
	Integer RDF_PROPERTY_INDEX             = new Integer(1);
	Integer RDFS_CLASS_INDEX               = new Integer(2);
	Integer RDFS_SUBCLASSOF_INDEX          = new Integer(3);
	Integer RDFS_SUBPROPERTYOF_INDEX       = new Integer(4);
}
