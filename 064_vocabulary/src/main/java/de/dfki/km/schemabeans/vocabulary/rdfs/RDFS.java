package de.dfki.km.schemabeans.vocabulary.rdfs;

/**
 * Defines the vocabulary of RDF Schema, which is sometimes abbreviated RDFS.
 * <p>
 * To make use of this vocabulary (e.g., the NAMESPACE_RDF_SCHEMA constant) you must add to the top of your java class:<br>
 * <code>import de.dfki.km.schemabeans.vocabulary.rdfs.RDFS;</code>
 * </p>
 * 
 */
public class RDFS {

	/**
	 * NRL namespace
	 */
	public static final String NAMESPACE_NRL        = "http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#";

	/**
	 * rdf-schema namespace
	 */
	public static final String NAMESPACE_RDF_SCHEMA = "http://www.w3.org/2000/01/rdf-schema#";

	/**
	 * A human-readable name for the subject.
	 */
	public static final String label                         = NAMESPACE_RDF_SCHEMA + "label";

	/**
	 * The subject is a subclass of a class.
	 */
	public static final String subClassOf                    = NAMESPACE_RDF_SCHEMA + "subClassOf";

	/**
	 * Unlike the neighbouring constants, this one is built on NAMESPACE_NRL, not the rdf-schema
	 * namespace. Annotations such as Property.getMaxCardinality use it as a compile-time constant,
	 * so it must stay a static final String formed only from constants.
	 */
	public static final String maxCardinality                = NAMESPACE_NRL + "maxCardinality";

	/**
	 * A member of the subject resource.
	 */
	public static final String member                        = NAMESPACE_RDF_SCHEMA + "member";

	/**
	 * Further information about the subject resource.
	 */
	public static final String seeAlso                       = NAMESPACE_RDF_SCHEMA + "seeAlso";

	/**
	 * A domain of the subject property.
	 */
	public static final String domain                        = NAMESPACE_RDF_SCHEMA + "domain";

	/**
	 * The subject is a subproperty of a property.
	 */
	public static final String subPropertyOf                 = NAMESPACE_RDF_SCHEMA + "subPropertyOf";

	/**
	 * The defininition of the subject resource.
	 */
	public static final String isDefinedBy                   = NAMESPACE_RDF_SCHEMA + "isDefinedBy";

	/**
	 * A description of the subject resource.
	 */
	public static final String comment                       = NAMESPACE_RDF_SCHEMA + "comment";

	/**
	 * A range of the subject property.
	 */
	public static final String range                         = NAMESPACE_RDF_SCHEMA + "range";

	/**
	 * The class of literal values, e.g., textual strings and integers.
	 */
	public static final String Literal                       = NAMESPACE_RDF_SCHEMA + "Literal";

	/**
	 * The concept of RDF Schema classes.
	 */
	public static final String Class                         = NAMESPACE_RDF_SCHEMA + "Class";

	/**
	 * The class of RDF containers.
	 */
	public static final String Container                     = NAMESPACE_RDF_SCHEMA + "Container";

	/**
	 * These are the container membership properties, rdf:_1, rdf:_2, ..., all of which are sub-properties of 'member'.
	 */
	public static final String ContainerMembershipProperty   = NAMESPACE_RDF_SCHEMA + "ContainerMembershipProperty";

	/**
	 * The class resource, everything.
	 */
	public static final String Resource                      = NAMESPACE_RDF_SCHEMA + "Resource";

	/**
	 * The class of RDF datatypes.
	 */
	public static final String Datatype                      = NAMESPACE_RDF_SCHEMA + "Datatype";

}
