package de.dfki.km.schemabeans.vocabulary.rdf;

import de.dfki.km.schemabeans.annotation.rdf;
import de.dfki.km.schemabeans.vocabulary.rdfs.Class;
import de.dfki.km.schemabeans.vocabulary.rdfs.RDFS;
import de.dfki.km.schemabeans.vocabulary.rdfs.Resource;

import java.util.Set;

/**
 * The class of RDF properties.
 * 
 */
@rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#Property")
public interface Property extends Resource {

	/**
	 * a domain of the subject property
	 */
	@rdf(RDFS.domain)
	Set<Class> getDomain();

	/**
	 * Domain, range and subPropertyOf are all Sets because a property may declare several of each.
	 */
	void setDomain(Set<Class> domain);

	/**
	 * The subject is a subproperty of a property
	 */
	@rdf(RDFS.subPropertyOf)
	Set<Property> getSubPropertyOf();

	void setSubPropertyOf(Set<Property> subPropertyOf);

	/**
	 * a range of the subject property
	 */
	@rdf(RDFS.range)
	Set<Class> getRange();

	void setRange(Set<Class> range);

	/**
	 * This is the inverse of rdfs:subPropertyOf. It connects a property to one of its super-properties.
	 */
	@rdf(value = RDFS.subPropertyOf, inverse = true)
	Set<Property> getInverseSubPropertyOf();

	/**
	 * Shares the RDFS.subPropertyOf predicate with getSubPropertyOf and differs only by the
	 * inverse flag.
	 */
	void setInverseSubPropertyOf(Set<Property> inverseSubPropertyOf);

	/**
	 * Max Cardinality of a Property
	 */
	@rdf(RDFS.maxCardinality)
	Integer getMaxCardinality();

	/**
	 * Integer rather than int, so an absent value can be null. The predicate lives in the NRL
	 * namespace, not rdf-schema.
	 */
	void setMaxCardinality(Integer maxCardinality);

}
