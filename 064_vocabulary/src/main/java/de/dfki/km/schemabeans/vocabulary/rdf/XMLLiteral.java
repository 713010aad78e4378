/*
 * Types rdf:XMLLiteral as a Literal, adding no members beyond those it inherits.
 */
package de.dfki.km.schemabeans.vocabulary.rdf;

import de.dfki.km.schemabeans.annotation.rdf;
import de.dfki.km.schemabeans.vocabulary.rdfs.Literal;

@rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#XMLLiteral")
public interface XMLLiteral extends Literal {

}
