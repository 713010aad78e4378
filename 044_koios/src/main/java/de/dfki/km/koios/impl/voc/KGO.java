/*
 * URI constants for one vocabulary: node, edge, element and graph types, count, label and weight
 * data properties, and the source, target, hasEdge and hasNode object properties. Each term is
 * built by appending a local name to the string form of NS_KGO, so all of them share that prefix
 * and change together if it changes.
 */
package de.dfki.km.koios.impl.voc;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public interface KGO {
	/**
	 * The trailing '#' makes every concatenated term below a fragment of this namespace, so
	 * editing this string renames every term in the interface at once.
	 */
	URI NS_KGO                           = new URIImpl("http://www.dfki.de/ontology/kioso/kgo#");
	
	URI Edge                             = new URIImpl(NS_KGO+"Edge");
	URI CNode                            = new URIImpl(NS_KGO+"CNode");
	URI Element                          = new URIImpl(NS_KGO+"Element");
	URI ANode                            = new URIImpl(NS_KGO+"ANode");
	URI Graph                            = new URIImpl(NS_KGO+"Graph");
	URI RNode                            = new URIImpl(NS_KGO+"RNode");
	URI Node                             = new URIImpl(NS_KGO+"Node");
	URI INode                            = new URIImpl(NS_KGO+"INode");

	// Data Properties
	URI allCountC                        = new URIImpl(NS_KGO+"allCountC");
	/**
	 * The count properties pair a prefix (all, med, max or quad) with a suffix letter (A, C, E or
	 * R); maxCountT is the only one with T, and it has no all, med or quad form, while count has
	 * no prefix or suffix.
	 */
	URI allCountE                        = new URIImpl(NS_KGO+"allCountE");
	URI quadCountR                       = new URIImpl(NS_KGO+"quadCountR");
	URI medCountC                        = new URIImpl(NS_KGO+"medCountC");
	URI count                            = new URIImpl(NS_KGO+"count");
	URI medCountE                        = new URIImpl(NS_KGO+"medCountE");
	URI allCountA                        = new URIImpl(NS_KGO+"allCountA");
	URI medCountA                        = new URIImpl(NS_KGO+"medCountA");
	URI maxCountC                        = new URIImpl(NS_KGO+"maxCountC");
	URI maxCountT                        = new URIImpl(NS_KGO+"maxCountT");
	URI maxCountE                        = new URIImpl(NS_KGO+"maxCountE");
	URI maxCountA                        = new URIImpl(NS_KGO+"maxCountA");
	URI allCountR                        = new URIImpl(NS_KGO+"allCountR");
	URI maxCountR                        = new URIImpl(NS_KGO+"maxCountR");
	URI medCountR                        = new URIImpl(NS_KGO+"medCountR");
	URI quadCountC                       = new URIImpl(NS_KGO+"quadCountC");
	URI label                            = new URIImpl(NS_KGO+"label");
	URI quadCountE                       = new URIImpl(NS_KGO+"quadCountE");
	URI weight                           = new URIImpl(NS_KGO+"weight");
	URI quadCountA                       = new URIImpl(NS_KGO+"quadCountA");
	
	// Object Properties
	URI source                           = new URIImpl(NS_KGO+"source");
	URI target                           = new URIImpl(NS_KGO+"target");
	URI hasEdge                          = new URIImpl(NS_KGO+"hasEdge");
	URI hasNode                          = new URIImpl(NS_KGO+"hasNode");
	
}
