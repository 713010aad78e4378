/*
 * URI constants for an explanation vocabulary. Terms named with NS_KPL are built by appending a
 * local name to that namespace's string. The others are written out in full: most come from a
 * separate owlse namespace, and one comes from the OWL-S process ontology. Types and properties
 * are interleaved with no grouping, so look terms up by name rather than by position.
 */
package de.dfki.km.koios.impl.voc;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public interface KPL {
	// Namespace
	URI NS_KPL                         = new URIImpl("http://www.ontology-host.example/ontology/explanation/kpl#");
	URI IndexSearch                    = new URIImpl(NS_KPL+"IndexSearch");
	URI Translation                    = new URIImpl(NS_KPL+"Translation");
	/**
	 * List, Set, Entity, Collection, label, first, rest, parameterIndex, type and element come
	 * from the owlse namespace rather than NS_KPL, so changing NS_KPL leaves them untouched.
	 */
	URI List                           = new URIImpl("http://www.ontology-host.example/ontology/explanation/owlse#List");
	URI Set                            = new URIImpl("http://www.ontology-host.example/ontology/explanation/owlse#Set");
	URI KoiosRequest                   = new URIImpl(NS_KPL+"KoiosRequest");
	/**
	 * This is the only term here taken from the OWL-S process ontology.
	 */
	URI Process                        = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Process");
	URI Entity                         = new URIImpl("http://www.ontology-host.example/ontology/explanation/owlse#Entity");
	URI QueryComputation               = new URIImpl(NS_KPL+"QueryComputation");
	URI Query                          = new URIImpl(NS_KPL+"Query");
	URI GraphSearch                    = new URIImpl(NS_KPL+"GraphSearch");
	URI IndexRequest                   = new URIImpl(NS_KPL+"IndexRequest");
	URI IndexResult                    = new URIImpl(NS_KPL+"IndexResult");
	URI Tokenization                   = new URIImpl(NS_KPL+"Tokenization");
	URI Collection                     = new URIImpl("http://www.ontology-host.example/ontology/explanation/owlse#Collection");
	URI IndexHit                       = new URIImpl(NS_KPL+"IndexHit");
	URI ResourceMapping                = new URIImpl(NS_KPL+"ResourceMapping");
	/**
	 * This is a different URI from KGO.label even though the field names match, so code that
	 * imports both interfaces must qualify the name.
	 */
	URI label                          = new URIImpl("http://www.ontology-host.example/ontology/explanation/owlse#label");
	URI indexHitAnchor                 = new URIImpl(NS_KPL+"indexHitAnchor");
	URI indexHitLabel                  = new URIImpl(NS_KPL+"indexHitLabel");
	URI first                          = new URIImpl("http://www.ontology-host.example/ontology/explanation/owlse#first");
	URI indexResultToken               = new URIImpl(NS_KPL+"indexResultToken");
	URI interrogative                  = new URIImpl(NS_KPL+"interrogative");
	URI indexHit                       = new URIImpl(NS_KPL+"indexHit");
	URI parameterIndex                 = new URIImpl("http://www.ontology-host.example/ontology/explanation/owlse#parameterIndex");
	URI rest                           = new URIImpl("http://www.ontology-host.example/ontology/explanation/owlse#rest");
	/**
	 * This is owlse's own type property, not rdf:type.
	 */
	URI type                           = new URIImpl("http://www.ontology-host.example/ontology/explanation/owlse#type");
	URI element                        = new URIImpl("http://www.ontology-host.example/ontology/explanation/owlse#element");
	URI indexHitResource               = new URIImpl(NS_KPL+"indexHitResource");
	URI synonyme                       = new URIImpl(NS_KPL+"synonyme");
	URI indexHitWeight                 = new URIImpl(NS_KPL+"indexHitWeight");
}
