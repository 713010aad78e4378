package de.dfki.km.schemabeans.vocabulary.rdfs;

import de.dfki.km.schemabeans.annotation.rdf;
import de.dfki.km.schemabeans.vocabulary.rdf.Property;

import java.util.Set;

/**
 * The concept of RDF Schema classes.
 * 
 */
@rdf(RDFS.Class)
public interface Class extends Resource {

	/**
	 * This is the inverse of rdfs:subClassOf. It connects a class to one of its sub-classes.
	 */
	@rdf(value = RDFS.subClassOf, inverse = true)
	Set<Class> getInverseSubClassOf();

	/**
	 * Inverse of subClassOf: the classes naming this one as their superclass.
	 */
	void setInverseSubClassOf(Set<Class> inverseSubClassOf);

	/**
	 * Relates a class to one of its possible domains defined via RDF Schema properties.
	 */
	@rdf(value = RDFS.domain, inverse = true)
	Set<Property> getInverseDomain();

	/**
	 * Properties whose rdfs:domain includes this class.
	 */
	void setInverseDomain(Set<Property> inverseDomain);

	/**
	 * This contains the inverse of all rdf:type relations, i.e. what resources are of the annotated type.
	 */
	@rdf(value = "http://www.w3.org/1999/02/22-rdf-syntax-ns#type", inverse = true)
	Set<Resource> get_InverseClass_type();

	/**
	 * The underscore name differs from the other accessors; Resource.getType is the forward
	 * direction of this same predicate.
	 */
	void set_InverseClass_type(Set<Resource> inverseClassType);

	/**
	 * Relates a class to one of its possible ranges via an RDF Schema property.
	 */
	@rdf(value = RDFS.range, inverse = true)
	Set<Property> getInverseRange();

	/**
	 * Properties whose rdfs:range includes this class.
	 */
	void setInverseRange(Set<Property> inverseRange);

	/**
	 * The subject is a subclass of a class.
	 */
	@rdf(RDFS.subClassOf)
	Set<Class> getSubClassOf();

	/**
	 * Direct superclasses as stored.
	 */
	void setSubClassOf(Set<Class> subClassOf);

}
