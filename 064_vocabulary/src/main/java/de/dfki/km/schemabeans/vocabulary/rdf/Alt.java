package de.dfki.km.schemabeans.vocabulary.rdf;

import de.dfki.km.schemabeans.annotation.rdf;
import de.dfki.km.schemabeans.vocabulary.rdfs.Container;

/**
 * The collection may have the same meaning as the class Container, all properties of a container also apply to an alt.
 * 
 */
@rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#Alt")
public interface Alt extends Container {

}
