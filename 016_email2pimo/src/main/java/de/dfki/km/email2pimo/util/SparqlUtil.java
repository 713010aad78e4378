package de.dfki.km.email2pimo.util;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.ontoware.aifbcommons.collection.ClosableIterable;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.QueryRow;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class SparqlUtil {

	public static enum Prefix {
		OWL("http://www.w3.org/2002/07/owl#"), RDF(
				"http://www.w3.org/1999/02/22-rdf-syntax-ns#"), RDFS(
				"http://www.w3.org/2000/01/rdf-schema#"), XSD(
				"http://www.w3.org/2001/XMLSchema#"), NIE(
				"http://www.semanticdesktop.org/ontologies/2007/01/19/nie#"), NFO(
				"http://www.semanticdesktop.org/ontologies/2007/03/22/nfo#"), NCO(
				"http://www.semanticdesktop.org/ontologies/2007/03/22/nco#"), NMO(
				"http://www.semanticdesktop.org/ontologies/2007/03/22/nmo#"), DC(
				"http://purl.org/dc/elements/1.1/"), FOAF(
				"http://xmlns.com/foaf/0.1/"), DBPP(
				"http://dbpedia.org/property/"), DBPO(
				"http://dbpedia.org/ontology/"), SKOS(
				"http://www.w3.org/2004/02/skos/core#");

		private String strURI;

		private Prefix(String strURI) {
			this.strURI = strURI;
		}

		/**
		 * Returns the identifier of a prefix, for example <code>rdf:</code> for Prefix RDF
		 */
		private String getIdentifier() {
			// The identifier is the lower-cased constant name, so a constant name must match the
			// prefix used in queries, e.g. DBPP gives "dbpp:".
			return this.toString().toLowerCase() + ":";
		}

		/**
		 * Returns the SPARQL definition for a given prefix, for example
		 * <code>PREFIX rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#></code>
		 */
		public String getSparqlPrefix() {
			return "PREFIX " + getIdentifier() + " <" + strURI + ">";
		}
	}

	/**
	 * Queries a model using the {@link ModelSet#sparqlSelect(String)} method and returns the QueryResultTable. Before evaluating
	 * the query all prefixes are being rewritten.
	 * 
	 * @param modelSet
	 *            The model set to query
	 * @param query
	 *            SELECT Query
	 * @return QueryResultTable of the SELECT query
	 */
	public static QueryResultTable querySelect(ModelSet modelSet, String query) {
		return modelSet.sparqlSelect(rewrite(query));
	}

	/**
	 * Queries a model using the {@link ModelSet#sparqlConstruct(String)} method and returns the resulting statements.
	 * Before evaluating the query all prefixes are being rewritten.
	 * 
	 * @param modelSet
	 *            The model set to query
	 * @param query
	 *            CONSTRUCT Query
	 * @return Resulting statements of the CONSTRUCT query
	 */
	public static ClosableIterable<Statement> queryConstruct(ModelSet modelSet, String query) {
		return modelSet.sparqlConstruct(rewrite(query));
	}

	/**
	 * Counts the rows of a SELECT query by walking the whole result. The iterator is closed
	 * afterwards.
	 */
	public static int queryCount(ModelSet modelSet, String query) {
		int result = 0;
		ClosableIterator<QueryRow> iter = modelSet.sparqlSelect(rewrite(query)).iterator();
		try {
			while (iter.hasNext()) {
				result++;
				iter.next();
			}
		} finally {
			iter.close();
		}
		return result;
	}

	/**
	 * Rewrites a SPARQL query to add the definition of prefixes in front of the query. For example a query using the RDF prefix
	 * <code>rdf:type</code> will be rewritten to <code>PREFIX rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> rdf:type</code>.
	 * 
	 * @param query
	 *            The SPARQL query
	 */
	public static String rewrite(String query) {
		Set<Prefix> usedPrefix = new HashSet<Prefix>();
		StringTokenizer tokenizer = new StringTokenizer(query);

		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			// Only the first colon counts, so "rdf:type" yields "rdf" while a URI with a scheme
			// such as "http:" is skipped by the "<" check or fails the enum lookup.
			int endIndex = token.indexOf(":");
			// skip full URIs and tokens without a prefix
			if (token.startsWith("<") || endIndex <= 0) {
				continue;
			}
			String identifier = token.substring(0, endIndex);

			// typed literals: the prefix follows the ^^
			if (identifier.contains("^^")) {
				// For "\"5\"^^xsd:int" the text before the colon is "\"5\"^^xsd", which becomes
				// "xsd".
				identifier = identifier.substring(identifier.indexOf("^^") + 2);
			}

			// Identifiers that are not enum constants, such as variables or other prefixes, throw
			// here; the trace is printed and the token is ignored.
			try {
				usedPrefix.add(Prefix.valueOf(identifier.toUpperCase()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		// SPARQL prefixes
		StringBuilder rewrite = new StringBuilder();
		// The Set removes duplicates, so each prefix is declared once however often it occurs; the
		// order of declarations follows the HashSet.
		for (Prefix prefix : usedPrefix) {
			rewrite.append(prefix.getSparqlPrefix()).append(" ");
		}

		// user query
		rewrite.append(query);

		return rewrite.toString();
	}

	public static URI fromSparqlUri(String sparqlUri) {
		// Strips the first and last character, expecting "<...>"; a string shorter than two
		// characters throws.
		return new URIImpl(sparqlUri.substring(1, sparqlUri.length() - 1));
	}

	public static String uri2sparql(String uri) {
		return "<" + uri + ">";
	}

}
