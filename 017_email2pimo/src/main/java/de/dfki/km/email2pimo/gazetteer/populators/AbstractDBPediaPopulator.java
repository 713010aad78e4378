package de.dfki.km.email2pimo.gazetteer.populators;

import com.google.common.collect.Sets;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.ResultSet;

import de.dfki.km.email2pimo.util.SparqlUtil;

import java.util.Set;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * Populates a gazetter from a certain set of resources from DBpedia
 */
public abstract class AbstractDBPediaPopulator {
	
	private static Logger log = Logger.getLogger(AbstractDBPediaPopulator.class.getName());

	// the setting email2pimo.dbpedia.endpoint points it at another endpoint
	private final String DBPEDIA_ENDPOINT = System.getProperty("email2pimo.dbpedia.endpoint", "http://dbpedia.org/sparql");

	protected String getDBPediaEndpoint() {
		return DBPEDIA_ENDPOINT;
	}

	/**
	 * Executes a SPARQL query on the DBPedia endpoint
	 *
	 * @param queryString
	 * @return the ResultSet
	 */
	protected ResultSet execQuery(String queryString) {
		Query query = QueryFactory.create(SparqlUtil.rewrite(queryString));
		QueryExecution qexec = null;
		ResultSet results = null;
		// The loop has no attempt limit or delay, so an endpoint that keeps failing blocks this
		// call forever and it never returns null.
		boolean retry = false;
		//connect, retry on any exception
		do {
			try {
				// A fresh execution is created on every attempt, because a failed one is not
				// reused.
				qexec = QueryExecutionFactory.sparqlService(getDBPediaEndpoint(), query);
				results = qexec.execSelect();
				retry = false;
			} catch (Exception e) {
				log.info("Exception when connection to DBPedia. Retrying...");
				retry = true;
			}
		} while (retry);

		return results;
	}

	/**
	 * Returns all URIs that have a certain rdf:type
	 *
	 * @param rdfType
	 * @return a URI list of resources
	 */
	protected Set<URI> allWithRdfType(URI rdfType) {
		Set<URI> result = Sets.newHashSet();
		ResultSet set =
			execQuery("SELECT ?x WHERE { " + "  ?x rdf:type " + rdfType.toSPARQL() + " . " + "}");

		// The query is a single SELECT with no LIMIT, so the size of this set depends on how many
		// rows the endpoint chooses to return.
		while (set.hasNext()) {
			result.add(new URIImpl(set.next().getResource("?x").getURI()));
		}
		return result;
	}
}
