package de.dfki.km.schemabeans;

import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.update.UpdateRequest;

import de.dfki.km.schemabeans.backend.RdfSession;
import de.dfki.km.schemabeans.backend.jena.ProtectedJenaRunnable;
import de.dfki.km.schemabeans.jena.QueryPool;
import de.dfki.km.schemabeans.jena.UpdatePool;

import java.util.Set;
import java.util.TreeSet;

/**
 * Represents different strategies when deleting a resource from the underlying repository.
 * 
 */
public abstract class DeletionStrategy {
	/**
	 * Simply delete the <em>resource</em>, but do not care about orphaned references to this
	 * resource in triples elsewhere.
	 */
	public static final DeletionStrategy DELETE_RESOURCE_ONLY = new DeletionStrategy() {
		// The update is built outside the runnable and only executed inside rdfSession.execute.
		public void performDelete(RdfSession rdfSession, final String resourceUri)
		        throws Exception {
			final UpdateRequest deleteOp = UpdatePool.removeResource(resourceUri);
			ProtectedJenaRunnable<Void> removeResourceOp = new ProtectedJenaRunnable<Void>() {
				public void run() throws Exception {
					doUpdateRequest(deleteOp);
				}
			};
			rdfSession.execute(removeResourceOp);
		}
	};
	
	/**
	 * Delete the resource along with the resources referenced <em>by</em> the resource,
	 * as far as those are not referenced by other resources.
	 */
	public static final DeletionStrategy DELETE_RESOURCE_TREE = new DeletionStrategy() {
		public void performDelete(RdfSession rdfSession, final String resourceUri)
		        throws Exception {
			// Neighbours must be collected before the resource is removed; afterwards the query
			// would find no outgoing references.
			AdjacentResources adjacentResources = getAdjectantResources(rdfSession, resourceUri);
			DELETE_RESOURCE_ONLY.performDelete(rdfSession, resourceUri);
			for (String resourceToDelete : adjacentResources.referencedResources) {
				// Each referenced resource is only removed if nothing else points to it once the
				// root is gone, and that check recurses further.
				DELETE_RESOURCE_IF_UNREFERENCED.performDelete(rdfSession, resourceToDelete);
			}
		}
	};
	
	/**
	 * Delete the resource only if no other resource references it, and then recursively
	 * the resources referenced <em>by</em> it under the same condition.
	 */
	public static final DeletionStrategy DELETE_RESOURCE_IF_UNREFERENCED = new DeletionStrategy() {
		public void performDelete(RdfSession rdfSession, final String resourceUri)
		        throws Exception {
			AdjacentResources adjacentResources = getAdjectantResources(rdfSession, resourceUri);
			// The check runs on the current graph, so a resource reached from a just-deleted
			// parent is no longer counted as referenced by it.
			if (!adjacentResources.referencingResources.isEmpty()) {
				return; // Cannot delete
			}
			DELETE_RESOURCE_ONLY.performDelete(rdfSession, resourceUri);
			for (String resourceToDelete : adjacentResources.referencedResources) {
				// The recursion keeps going through referenced resources; a cycle stops because
				// each resource in it still has an incoming reference.
				performDelete(rdfSession, resourceToDelete);
			}
		}
	};
	
	public abstract void performDelete(RdfSession rdfSession, String resourceUri)
	        throws Exception;
	
	private static class AdjacentResources {
		/**
		 * TreeSets keep the URIs unique and processed in sorted order.
		 */
		Set<String> referencingResources = new TreeSet<String>();
		Set<String> referencedResources = new TreeSet<String>();
	}
	
	/**
	 * Collect the resources that are referencing / referenced by the given
	 * resource URI.
	 * 
	 * @throws Exception
	 *             If an error has occurred while communicating with the underlying repository.
	 */
	static AdjacentResources getAdjectantResources(RdfSession rdfSession, final String resourceUri)
	        throws Exception {
		final AdjacentResources adjacentResources = new AdjacentResources();
		ProtectedJenaRunnable<Void> removeResourceOp = new ProtectedJenaRunnable<Void>() {
			public void run() throws Exception {
				Query adjacentResourcesQuery = QueryPool.getAdjacentResources(resourceUri);
				ResultSet resultSet = poseSparqlSelectQuery(adjacentResourcesQuery);
				while (resultSet.hasNext()) {
					QuerySolution querySolution = resultSet.next();
					RDFNode incomingNode = querySolution.get("incoming");
					RDFNode outgoingNode = querySolution.get("outgoing");
					if (incomingNode != null && incomingNode.isResource()) {
						// Blank nodes have no URI, so their toString form stands in as the
						// identifier.
						String uri = incomingNode.isAnon() ? incomingNode.toString() : incomingNode
						        .asResource().getURI();
						adjacentResources.referencingResources.add(uri);
					}
					if (outgoingNode != null && outgoingNode.isResource()) {
						String uri = outgoingNode.isAnon() ? outgoingNode.toString() : outgoingNode
						        .asResource().getURI();
						adjacentResources.referencedResources.add(uri);
					}
				}
			}
		};
		rdfSession.execute(removeResourceOp);
		return adjacentResources;
	}
}
