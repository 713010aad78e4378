/*
 * Declares the SKOS core vocabulary as ready-made openrdf URI constants, so code can build or
 * match RDF statements without retyping strings. Each constant is built by appending a local name
 * to NS_SKOS, and string concatenation calls its toString, which for URIImpl gives the full URI
 * text. Interface fields are implicitly public, static and final, and are set once, in textual
 * order, when the interface is first initialized, so NS_SKOS must stay declared above every
 * constant that uses it.
 */
package de.dfki.km.exact.ontology;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

/**
 * 
 * <pre>
 *                      ||||||||||            ||||||||||                                                           ||||||||||||
 *                                                                                                                   ||||   ||||
 *                                                                                                                   ||||   ||||
 *                                                    ||||  ||||||||                                                 ||||   ||||
 *               ||||    ||||      ||||   ||||    ||||||||  ||||                ||||  ||||     ||||       ||||      ||||   ||||
 *                             ||||      ||||  ||||||||      ||||      ||||  ||||      ||||        ||||                ||||
 *     ||||||  ||||||  ||||  ||||||||  ||||  ||||  ||||     ||||       ||||||||      ||||      ||||      ||||    ||||||||||
 *  ||||   ||||  ||||       ||||      ||||  ||||  ||||     ||||      ||||  ||||      ||||      ||||      ||||   ||||   ||||
 *  ||||||||||   ||||      ||||      ||||  ||||  ||||     ||||      ||||    ||||     ||||      ||||      ||||   ||||   ||||
 *  ||||         ||||    ||||  ||||  ||||  ||||  ||||     ||||      ||||     ||||    ||||      ||||      ||||   ||||   ||||
 *  ||||||||||   ||||  ||||||||||||  ||||  ||||   ||||    ||||     ||||      ||||    ||||    ||||||||  ||||||||||||||  ||||
 *     ||||
 * 
 * SKOS
 * 
 * http://www.w3.org/2004/02/skos/core#
 * 
 * <pre>
 */
@SuppressWarnings({ "javadoc" })
public interface SKOS
{
    /** SKOS Namespace */
    URI NS_SKOS = new URIImpl( "http://www.w3.org/2004/02/skos/core#" );

    // Concepts

    URI Concept = new URIImpl( NS_SKOS + "Concept" );

    // For example, ConceptScheme becomes the namespace text followed directly by "ConceptScheme",
    // with no separator added, because NS_SKOS already ends in "#".
    URI ConceptScheme = new URIImpl( NS_SKOS + "ConceptScheme" );

    URI Collection = new URIImpl( NS_SKOS + "Collection" );

    URI OrderedCollection = new URIImpl( NS_SKOS + "OrderedCollection" );

    // inScheme, hasTopConcept and topConceptOf are independent constants, and nothing here ties a
    // property to its inverse, so code that asserts one gets only that statement.
    URI inScheme = new URIImpl( NS_SKOS + "inScheme" );

    URI hasTopConcept = new URIImpl( NS_SKOS + "hasTopConcept" );

    URI topConceptOf = new URIImpl( NS_SKOS + "topConceptOf" );

    URI prefLabel = new URIImpl( NS_SKOS + "prefLabel" );

    URI altLabel = new URIImpl( NS_SKOS + "altLabel" );

    URI hiddenLabel = new URIImpl( NS_SKOS + "hiddenLabel" );

    URI notation = new URIImpl( NS_SKOS + "notation" );

    // Documentation Concepts

    URI note = new URIImpl( NS_SKOS + "note" );

    URI changeNote = new URIImpl( NS_SKOS + "changeNote" );

    URI definition = new URIImpl( NS_SKOS + "definition" );

    URI editorialNote = new URIImpl( NS_SKOS + "editorialNote" );

    // This example is a URI object in the SKOS namespace, while PSYTO.example is a plain String in
    // another namespace, so the two never compare equal.
    URI example = new URIImpl( NS_SKOS + "example" );

    URI historyNote = new URIImpl( NS_SKOS + "historyNote" );

    URI scopeNote = new URIImpl( NS_SKOS + "scopeNote" );

    // Semantic Relations

    URI semanticRelation = new URIImpl( NS_SKOS + "semanticRelation" );

    // broader and narrower are plain names with no reasoning attached, so a hierarchy query must
    // check the direction it needs, or use the transitive forms below.
    URI broader = new URIImpl( NS_SKOS + "broader" );

    URI narrower = new URIImpl( NS_SKOS + "narrower" );

    URI related = new URIImpl( NS_SKOS + "related" );

    URI broaderTransitive = new URIImpl( NS_SKOS + "broaderTransitive" );

    URI narrowerTransitive = new URIImpl( NS_SKOS + "narrowerTransitive" );

    URI member = new URIImpl( NS_SKOS + "member" );

    URI memberList = new URIImpl( NS_SKOS + "memberList" );

    // Mapping Relations

    URI mappingRelation = new URIImpl( NS_SKOS + "mappingRelation" );

    // The mapping properties follow the same pattern: each is the namespace plus its local name.
    URI broadMatch = new URIImpl( NS_SKOS + "broadMatch" );

    URI narrowMatch = new URIImpl( NS_SKOS + "narrowMatch" );

    URI relatedMatch = new URIImpl( NS_SKOS + "relatedMatch" );

    URI exactMatch = new URIImpl( NS_SKOS + "exactMatch" );

    URI closeMatch = new URIImpl( NS_SKOS + "closeMatch" );

}
