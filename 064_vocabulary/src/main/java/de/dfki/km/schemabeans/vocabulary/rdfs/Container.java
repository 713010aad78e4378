package de.dfki.km.schemabeans.vocabulary.rdfs;

import de.dfki.km.schemabeans.annotation.rdf;

/**
 * The class of RDF containers.
 * 
 */
@rdf(RDFS.Container)
public interface Container extends Resource {

}
