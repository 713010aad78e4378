package de.dfki.km.schemabeans.vocabulary.rdf;

import de.dfki.km.schemabeans.annotation.rdf;
import de.dfki.km.schemabeans.vocabulary.rdfs.Resource;

import java.util.Set;

/**
 * The class of RDF statements.
 * 
 */
@rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#Statement")
public interface Statement extends Resource {

	/**
	 * The subject of the subject RDF statement.
	 */
	@rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#subject")
	Set<Resource> getSubject();

	/**
	 * Subject, predicate and object are each Sets of Resource, so a statement missing one or
	 * holding several still maps.
	 */
	void setSubject(Set<Resource> subject);

	/**
	 * The predicate of the subject RDF statement.
	 */
	@rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#predicate")
	Set<Resource> getPredicate();

	/**
	 * Typed Resource rather than Property, so the value need not be declared a Property.
	 */
	void setPredicate(Set<Resource> predicate);

	/**
	 * The object of the subject RDF statement.
	 */
	@rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#object")
	Set<Resource> getObject();

	void setObject(Set<Resource> object);

}
