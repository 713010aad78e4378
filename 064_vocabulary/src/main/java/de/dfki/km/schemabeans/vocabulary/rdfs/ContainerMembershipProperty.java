package de.dfki.km.schemabeans.vocabulary.rdfs;

import de.dfki.km.schemabeans.annotation.rdf;
import de.dfki.km.schemabeans.vocabulary.rdf.Property;

/**
 * These are the container membership properties, rdf:_1, rdf:_2, ..., all of which are sub-properties of 'member'.
 * 
 */
@rdf(RDFS.ContainerMembershipProperty)
public interface ContainerMembershipProperty extends Property {

}
