package de.dfki.km.schemabeans.vocabulary.rdfs;

import de.dfki.km.schemabeans.annotation.rdf;

import java.util.Set;

/**
 * The class of literal values, eg. textual strings and integers.
 * 
 */
@rdf(RDFS.Literal)
public interface Literal extends Resource {

	/**
	 * This contains the inverse of the rdfs:comment relation, i.e. what resources are commented by the annotated resource
	 * literal.
	 */
	@rdf(value = RDFS.comment, inverse = true)
	Set<Resource> get_InverseLiteral_comment();

	/**
	 * Inverse of rdfs:comment, although Resource.getComment returns a String, not a Literal.
	 */
	void set_InverseLiteral_comment(Set<Resource> inverseLiteralComment);

	/**
	 * This contains the inverse of the rdfs:label relation, i.e. what resources are labeled by the annotated resource literal.
	 */
	@rdf(value = RDFS.label, inverse = true)
	Set<Resource> get_InverseLiteral_label();

	/**
	 * Inverse of rdfs:label; the forward getLabel in Resource is typed String.
	 */
	void set_InverseLiteral_label(Set<Resource> inverseLiteralLabel);

}
