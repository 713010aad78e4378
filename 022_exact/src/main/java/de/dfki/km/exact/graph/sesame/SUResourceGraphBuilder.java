package de.dfki.km.exact.graph.sesame;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUGraphHandlerImpl;
import de.dfki.km.exact.sesame.EUTripleStore;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.repository.RepositoryResult;

/**
 * Builds a graph of the resources of a triple store: one vertex per resource, one edge from
 * subject to object per statement between two resources.
 */
public class SUResourceGraphBuilder {

	private final EUTripleStore mTripleStore;
	private final EUGraphHandlerImpl mHandler = new EUGraphHandlerImpl();

	public SUResourceGraphBuilder(EUTripleStore tripleStore) {
		mTripleStore = tripleStore;
	}

	public void addAllStatements(Resource subject, URI predicate, Value object) {
		try {
			RepositoryResult<Statement> statements = mTripleStore.getStatements(subject, predicate, object);
			while (statements.hasNext()) {
				Statement statement = statements.next();
				// Statements whose object is a literal are skipped; only resource-to-resource
				// statements become edges.
				if (statement.getObject() instanceof Resource) {
					mHandler.addEdge(mHandler.getVertex(statement.getSubject().toString()),
							mHandler.getVertex(statement.getObject().toString()));
				}
			}
			statements.close();
		} catch (Exception e) {
			// Checked store exceptions are rethrown unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The edges of the graph; undirected, each edge is also given reversed.
	 */
	public List<EUEdge> getGraphList(boolean directed) {
		// A new list is filled, so callers may modify it without touching the handler's edges.
		List<EUEdge> toReturn = new LinkedList<EUEdge>(Arrays.asList(mHandler.getEdges()));
		if (!directed)
			for (EUEdge edge : mHandler.getEdges())
				toReturn.add(edge.duplicate(edge.getTarget(), edge.getSource()));
		return toReturn;
	}

	/** The vertex of a resource, or null if no statement holds it. */
	public EUVertex getVertex(String uri) {
		// Looks up by the same string form of the resource that was used when the edges were
		// added.
		return mHandler.getVertexMap().get(uri);
	}
}
