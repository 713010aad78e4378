/*
 * Binds rdf:List nodes as Resource beans, with rest linking one node to the next and first holding
 * its element; each getter's @rdf predicate also serves its setter.
 */
package de.dfki.km.schemabeans.vocabulary.rdf;

import de.dfki.km.schemabeans.annotation.rdf;
import de.dfki.km.schemabeans.vocabulary.rdfs.Resource;

import java.util.Set;

@rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#List")
public interface List extends Resource {

	@rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#rest")
	Set<List> getRest();

	void setRest(Set<List> rest);

	/**
	 * Uses the same rdf:rest predicate but with inverse set, giving the nodes whose rest is this
	 * node.
	 */
	@rdf(value = "http://www.w3.org/1999/02/22-rdf-syntax-ns#rest", inverse = true)
	Set<List> getInverseRest();

	void setInverseRest(Set<List> inverseRest);

	@rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#first")
	Set<Resource> getFirst();

	void setFirst(Set<Resource> first);

}
