/*
 * Builds SPARQL update requests that delete data from named graphs, either everything attached to
 * one resource or the whole content of one graph. URIs are formatted with FmtUtils and parsed with
 * UpdateFactory.
 */
package de.dfki.km.schemabeans.jena;

import com.hp.hpl.jena.sparql.util.FmtUtils;
import com.hp.hpl.jena.update.UpdateFactory;
import com.hp.hpl.jena.update.UpdateRequest;

public class UpdatePool {

	public static UpdateRequest removeResource(String resourceUri) {
		String resource = FmtUtils.stringForURI(resourceUri);

		// Two operations separated by ";" run in order. The first removes triples where the
		// resource is subject, and the second removes those where it is object, in every named
		// graph.
		String deleteResourceOpAsString = new StringBuilder().append("DELETE WHERE ").append("{ GRAPH ?g  ").append("  { ").append(resource)
				.append(" ?p ?o. ").append("  }").append("}; ").append("DELETE ").append("WHERE ").append("{ GRAPH ?g").append("  {  ?s ?p ")
				.append(resource).append(".").append("  }").append("}").toString();

		UpdateRequest updateRequest = UpdateFactory.create(deleteResourceOpAsString);
		return updateRequest;
	}

	public static UpdateRequest deleteNamedGraph(String namedGraphId) {
		String ng = FmtUtils.stringForURI(namedGraphId);

		// Deletes every triple in the given named graph by matching an unrestricted pattern.
		String deleteNamedGraphAsString = new StringBuilder().append("DELETE WHERE ").append("{ GRAPH ").append(ng).append("  { ?s ?p ?o. ")
				.append("  }").append("}").toString();

		UpdateRequest updateRequest = UpdateFactory.create(deleteNamedGraphAsString);
		return updateRequest;
	}
}
