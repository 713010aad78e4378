/*
 * Shared string constants for one vocabulary: a short prefix, URN prefixes built from it, a
 * namespace ending in '#', and full identifiers for variables, comparison and arithmetic
 * operators, numbers, labels and a co-occurrence count. Only PREFIX, URN_PREFIX, ANY_URN_PREFIX,
 * NAMESPACE and DEFAULT_NAMED_GRAPH are derived from one another.
 */
package de.dfki.km.exact.web;

public interface FWEB {

	/**constants for the web community*/
	public static final String PREFIX = "fweb";
	/**
	 * Evaluates to "urn:fweb:".
	 */
	public static final String URN_PREFIX = "urn:" +PREFIX + ":";
	/**
	 * Evaluates to "urn:fweb:any-", so appended text follows the hyphen directly.
	 */
	public static final String ANY_URN_PREFIX = URN_PREFIX + "any-" ;
	/**
	 * The trailing '#' lets a local name be appended directly, as DEFAULT_NAMED_GRAPH does; the
	 * constants below write out the same namespace in full, so a change here does not reach them.
	 */
	public static final String NAMESPACE = "http://ontology.example/km/fweb" + "#"; 
	
	/**The default web community*/
	public static final String DEFAULT_NAMED_GRAPH = NAMESPACE + "DefaultNamedGraph" ;
	
	/**The label of the node*/
	public static final String LABEL = "http://ontology.example/km/fweb#label";
	/**object*/
	public static final String OBJECT_VARIABLE = "http://ontology.example/km/fweb#ObjectVariable";
	/**subject*/
	public static final String SUBJECT_VARIABLE = "http://ontology.example/km/fweb#SubjectVariable";
	/**predicate*/
	public static final String PREDICATE_VARIABLE = "http://ontology.example/km/fweb#PredicateVariable";
	/**==*/
	public static final String EQUAL = "http://ontology.example/km/fweb#Equal";
	/**number*/
	public static final String NUMBER = "http://ontology.example/km/fweb#Number";
	/**<*/
	public static final String SMALLER = "http://ontology.example/km/fweb#Smaller";
	/**>*/
	public static final String GREATER = "http://ontology.example/km/fweb#Greater";	
	/**+,-,*,/*/
	public static final String OPERATOR  = "http://ontology.example/km/fweb#Operator";
	/**>=*/
	public static final String GREATER_EQUAL = "http://ontology.example/km/fweb#GreaterEqual";
	/** <= */
	public static final String SMALLER_EQUAL = "http://ontology.example/km/fweb#SmallerEqual";
	/**Number, that indicates how often such a graph-template arised*/
	public static final String HAS_COOCURRENCE = "http://ontology.example/km/fweb#hasCoocurrence";


}
