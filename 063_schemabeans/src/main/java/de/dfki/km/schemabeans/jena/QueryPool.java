/*
 * Builds Jena SPARQL Query objects from resource, property and class URIs for reading resources,
 * types, class hierarchies and property schemas. Each method formats its URIs with
 * FmtUtils.stringForURI, splices them into a query string and parses it with QueryFactory.create.
 * Parsing fails there if the assembled text is not valid SPARQL. Every pattern is wrapped in
 * GRAPH, so only triples in named graphs are matched. The class holds no state, and its methods
 * can be called in any order.
 */
package de.dfki.km.schemabeans.jena;

import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.sparql.util.FmtUtils;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

public class QueryPool {

	/**
	 * Only the rdfs prefix is declared here. Queries that use rdf or owl terms either format those
	 * URIs in full or declare their own prefixes.
	 */
	private static final String PREFIX = "PREFIX rdfs: <http://www.w3.org/2000/01/rdf-schema#> \n";

	public static Query getPropertyValuesFor(String resourceUri, String propertyUri) {
		// stringForURI renders the URI as a SPARQL IRI term, so it can be inserted into the query
		// text as is.
		String res = FmtUtils.stringForURI(resourceUri);
		String prop = FmtUtils.stringForURI(propertyUri);

		// Each row binds ?l to one object of the property on the resource. The same value stored
		// in several graphs yields several rows.
		String queryAsString = "SELECT ?l " + "WHERE " + "{ GRAPH ?g " + "      { " + res + " " + prop + " ?l"
				+ "    }" + "}";

		Query query = QueryFactory.create(queryAsString);

		return query;
	}

	public static Query getRdfTypesOfResource(String resourceUri) {
		// Null is rejected up front, unlike the other methods here.
		if (resourceUri == null) {
			throw new IllegalArgumentException("ResourceUri must not be null.");
		}

		String res = FmtUtils.stringForURI(resourceUri);
		String type = FmtUtils.stringForURI(RDF.type.getURI());

		// Returns one row per graph and type. A type with several superclasses yields one row per
		// superclass, and ?superType stays unbound when none exists. The subclass triple may sit
		// in any graph.
		String queryAsString = new StringBuilder().append(PREFIX).append("SELECT ?graph ?type ?superType WHERE { GRAPH ?graph      { ").append(res)
				.append(" ").append(type).append(" ?type").append("    }")
				// return also parents of types, if any
				.append(" OPTIONAL { GRAPH ?any { ?type rdfs:subClassOf ?superType } } }").toString();

		Query query = QueryFactory.create(queryAsString);

		return query;
	}

	/**
	 * Returns a query for all resources of the RDF type with the selected uri.
	 * 
	 * Returns also instances of classes that are direct subclasses of this type.
	 */
	public static Query getInstancesOfType(String rdfTypeUri) {
		// TODO: Consider sub class relations that are deeper than one layer.

		String type = FmtUtils.stringForURI(RDF.type.getURI());
		String rdfType = FmtUtils.stringForURI(rdfTypeUri);

		// The first UNION branch finds direct instances. The second finds instances of direct
		// subclasses, whose subClassOf triple may be in a different graph than the instance.
		// DISTINCT merges resources found by both branches.
		String queryAsString = //
		new StringBuilder().append(PREFIX).append("SELECT DISTINCT ?res ") //
				.append("WHERE ").append("{ { GRAPH ?graph ").append("      { ?res ").append(type).append(" ").append(rdfType).append(" }")
				.append("}").append("UNION ") //
				.append(" { GRAPH ?any { ?type rdfs:subClassOf ").append(rdfType).append(". } ").append("   GRAPH ?graph { ?res ").append(type)
				.append(" ?type . } ").append(" } ")

				.append("}").toString();

		Query query = QueryFactory.create(queryAsString);
		return query;
	}

	public static Query getPropertySubjectsFor(String resourceUri, String propertyUri) {
		String res = FmtUtils.stringForURI(resourceUri);
		String prop = FmtUtils.stringForURI(propertyUri);

		// The reverse of getPropertyValuesFor: ?l binds each subject that points to the resource
		// through the property.
		String queryAsString = "SELECT ?l " + "WHERE " + "{ GRAPH ?g " + "      { ?l " + prop + " " + res + "    }" + "}";

		Query query = QueryFactory.create(queryAsString);

		return query;
	}

	public static Query getPropertiesWithDomain(String classUri) {
		String domain = FmtUtils.stringForURI(classUri);

		// Type, range and domain triples must all be in the same graph. Only properties explicitly
		// typed rdf:Property pass the second filter.
		String queryString = "" //
				+ "PREFIX rdfs: <" + RDFS.getURI() + "> " //
				+ "PREFIX rdf:<" + RDF.getURI() + "> " //
				+ "PREFIX owl:<http://www.w3.org/2002/07/owl#> " //
				+ "SELECT ?property ?range " //
				+ "WHERE " //
				+ "{ GRAPH ?g " //
				+ "  {" //
				+ "   ?property a ?proptype . "//
				+ "   ?property rdfs:range ?range .  " //
				+ "   ?property rdfs:domain ?domain .    "//
				+ "   FILTER (?domain = " + domain + " )."//
				+ "   FILTER ( ?proptype = rdf:Property ) "//
				+ "  }" //
				+ "}";
		Query query = QueryFactory.create(queryString);

		return query;
	}

	public static Query getSuperClassOf(String classUri) {
		String cls = FmtUtils.stringForURI(classUri);

		// Only direct superclasses are returned, since no property path is used.
		String queryString = "" //
				+ "PREFIX rdfs: <" + RDFS.getURI() + "> " //
				+ "PREFIX rdf:<" + RDF.getURI() + "> " //
				+ "SELECT DISTINCT ?superCls " //
				+ "WHERE " //
				+ "{ GRAPH ?g " //
				+ "  {" //
				+ "   " + cls + " rdfs:subClassOf ?superCls ." //
				+ "  }" //
				+ "}";
		Query query = QueryFactory.create(queryString);

		return query;
	}

	public static Query getSubClassOf(String classUri) {
		String cls = FmtUtils.stringForURI(classUri);

		// Only direct subclasses are returned, mirroring getSuperClassOf.
		String queryString = "" //
				+ "PREFIX rdfs: <" + RDFS.getURI() + "> " //
				+ "PREFIX rdf:<" + RDF.getURI() + "> " //
				+ "SELECT DISTINCT ?subCls " //
				+ "WHERE " //
				+ "{ GRAPH ?g " //
				+ "  {" //
				+ "   ?subCls rdfs:subClassOf " + cls + "." //
				+ "  }" //
				+ "}";
		Query query = QueryFactory.create(queryString);

		return query;
	}

	public static Query getRangeDomainCardinalityOfProperty(String propertyUri) {
		String prop = FmtUtils.stringForURI(propertyUri);
		// ?cardinality is filled from the Protege, NRL or OWL maxCardinality triple. Once one
		// OPTIONAL binds it, a later OPTIONAL only matches an equal value. It stays unbound if
		// none is present.
		String queryString = "" //
				+ "PREFIX rdfs: <" + RDFS.getURI() + "> " //
				+ "PREFIX rdf:<" + RDF.getURI() + "> " //
				+ "PREFIX protege:<http://protege.stanford.edu/system#> " //
				+ "PREFIX nrl:<http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#> " //
				+ "PREFIX owl:<http://www.w3.org/2002/07/owl#> " //
				+ "SELECT DISTINCT ?range ?domain  ?cardinality " //
				+ "WHERE " //
				+ "{ GRAPH ?g " //
				+ "  {" //
				+ "    " + prop + " a  ?proptype; "//
				+ "         rdfs:range ?range; "//
				+ "         rdfs:domain ?domain. " //
				+ "      OPTIONAL { " + prop + " protege:maxCardinality ?cardinality . } ." //
				+ "      OPTIONAL { " + prop + " nrl:maxCardinality ?cardinality . }" //
				+ "      OPTIONAL { " + prop + " owl:maxCardinality ?cardinality . }" //
				+ "      FILTER ( ?proptype = rdf:Property )" //
				+ "  }" //
				+ "}";
		Query query = QueryFactory.create(queryString);

		return query;
	}
	
	public static Query getAdjacentResources(String resourceUri ) {
		String res = FmtUtils.stringForURI(resourceUri);

		// Outgoing neighbours exclude rdf:type links, while incoming links of any predicate count.
		// Either column may be unbound in a row.
		String queryAsString =
				"PREFIX rdf:<" + RDF.getURI() + "> " 
				+"SELECT DISTINCT ?incoming ?outgoing "
				+ "WHERE "
				+ "{ GRAPH ?g  "
				+ "    { OPTIONAL { "+res+" ?p1  ?outgoing. FILTER ( ?p1 != rdf:type ) } "
				+ "      OPTIONAL { ?incoming ?p2 "+res+". }"
				+ "    }"
				+ "}";

		Query query = QueryFactory.create(queryAsString);

		return query;
	}
}
