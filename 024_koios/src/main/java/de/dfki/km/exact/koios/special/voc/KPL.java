/*
 * Declares an RDF vocabulary as shared URI constants. Every field of an interface is implicitly
 * public, static and final, so all users read the same URIImpl instance. Capitalized names denote
 * classes and lowercase names denote properties. Most terms live in the kpl namespace, several
 * come from an owlse namespace, and one comes from OWL-S.
 */
package de.dfki.km.exact.koios.special.voc;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

public interface KPL {

	/**
	 * Namespace URI ending in '#'. Only the kpl terms below extend it with a local name, so the
	 * owlse and OWL-S terms do not start with it.
	 */
	URI NS_KPL = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#");

	URI IndexSearch = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#IndexSearch");
	URI Translation = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#Translation");
	/**
	 * List, like Set, Entity and Collection below, belongs to the owlse namespace rather than kpl,
	 * so a prefix test against NS_KPL does not match it.
	 */
	URI List = new URIImpl("http://www.vocab-host.example/ontology/explanation/owlse#List");
	URI Set = new URIImpl("http://www.vocab-host.example/ontology/explanation/owlse#Set");
	URI KoiosRequest = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#KoiosRequest");
	URI GraphAttenuation = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#GraphAttenuation");
	/**
	 * The only term taken from the external OWL-S 1.2 process ontology rather than one of the two
	 * explanation namespaces.
	 */
	URI Process = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Process");
	URI Entity = new URIImpl("http://www.vocab-host.example/ontology/explanation/owlse#Entity");
	URI Query = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#Query");
	URI GraphSearch = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#GraphSearch");
	URI Trace = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#Trace");
	URI GraphAugmentation = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#GraphAugmentation");
	URI IndexRequest = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#IndexRequest");
	URI IndexResult = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#IndexResult");
	URI Tokenization = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#Tokenization");
	URI Collection = new URIImpl("http://www.vocab-host.example/ontology/explanation/owlse#Collection");
	URI IndexHit = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#IndexHit");
	URI QueryConstruction = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#QueryConstruction");
	URI ResourceMapping = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#ResourceMapping");

	/**
	 * The property URIs start here. label, first, rest, type, element and parameterIndex are in
	 * owlse, and all the others are in kpl.
	 */
	URI label = new URIImpl("http://www.vocab-host.example/ontology/explanation/owlse#label");
	URI indexHitAnchor = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#indexHitAnchor");
	URI indexHitLabel = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#indexHitLabel");
	URI first = new URIImpl("http://www.vocab-host.example/ontology/explanation/owlse#first");
	URI indexResultToken = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#indexResultToken");
	URI interrogative = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#interrogative");
	URI indexHit = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#indexHit");
	URI parameterIndex = new URIImpl("http://www.vocab-host.example/ontology/explanation/owlse#parameterIndex");
	URI rest = new URIImpl("http://www.vocab-host.example/ontology/explanation/owlse#rest");
	/**
	 * This is owlse#type, a different URI from rdf:type, so the two never compare equal.
	 */
	URI type = new URIImpl("http://www.vocab-host.example/ontology/explanation/owlse#type");
	URI element = new URIImpl("http://www.vocab-host.example/ontology/explanation/owlse#element");
	URI indexHitResource = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#indexHitResource");
	/**
	 * The local name is spelled "synonyme", and a lookup by string must use exactly that spelling.
	 */
	URI synonyme = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#synonyme");
	URI indexHitWeight = new URIImpl("http://www.vocab-host.example/ontology/explanation/kpl#indexHitWeight");

}
