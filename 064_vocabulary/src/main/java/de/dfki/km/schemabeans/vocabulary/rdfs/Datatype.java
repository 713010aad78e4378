package de.dfki.km.schemabeans.vocabulary.rdfs;

import de.dfki.km.schemabeans.annotation.rdf;

/**
 * The class of RDF datatypes.
 * 
 */
@rdf(RDFS.Datatype)
public interface Datatype extends Class {

}
