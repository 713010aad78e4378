/*
 * Jena implementation of the bean manager: it finds beans by RDF type, deletes resources through a
 * deletion strategy, and runs SPARQL SELECT and ASK queries. Each operation wraps its Jena work in
 * a protected runnable and executes it on a session freshly created from the backend. Any failure
 * is rethrown as a RuntimeException naming the query, type or URI. Type lookups walk the subclass
 * hierarchy depth-first and resolve each direct instance to a bean through the bean factory. Query
 * results are copied into collections before an iterator is returned.
 */
package de.dfki.km.schemabeans.jena;

import com.hp.hpl.jena.query.Dataset;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;

import de.dfki.km.schemabeans.AbstractBeanManager;
import de.dfki.km.schemabeans.DeletionStrategy;
import de.dfki.km.schemabeans.backend.RdfSession;
import de.dfki.km.schemabeans.backend.jena.JenaRdfBackend;
import de.dfki.km.schemabeans.backend.jena.ProtectedJenaRunnable;
import de.dfki.km.schemabeans.config.BeanConfig;
import de.dfki.km.schemabeans.query.Binding;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JenaBeanManager extends AbstractBeanManager {

	private static final Logger LOG = LoggerFactory.getLogger(JenaBeanManager.class.getName());

	public JenaBeanManager(Dataset dataset, BeanConfig config) {
		// Wraps the dataset in a new backend and delegates, so both constructors end with a
		// JenaBeanFactory built on the same backend the manager uses.
		this(new JenaRdfBackend(dataset), config);
	}

	public JenaBeanManager(JenaRdfBackend rdfBackend, BeanConfig config) {
		super(rdfBackend, new JenaBeanFactory(rdfBackend), config);
	}

	/**
	 * Returns all beans that are instances of the specified rdf type or of any of its subclasses.
	 * 
	 * @return Beans of the specified rdf type and its subclasses
	 */
	private <T> Iterator<T> getAllTypedResourcesByRdfType(final String namedGraphUri, final Class<T> typeToGet, String rdfTypeUri) {
		// A set, so a bean reached through several subclasses appears once, as far as the bean's
		// equals allows.
		Set<T> results = new HashSet<T>();

		Stack<String> types = new Stack<String>();
		// Guards against cycles in the subclass graph. With A subClassOf B and B subClassOf A, A
		// is popped and B pushed, then B is popped and A pushed again; the second pop of A is
		// skipped, so the loop ends.
		Set<String> visitedTypes = new HashSet<String>();

		// put rdf type of input type as first element
		types.push(rdfTypeUri);

		// iterate over all classes & get subclasses
		while (!types.empty()) {
			rdfTypeUri = types.pop();
			if (!visitedTypes.add(rdfTypeUri)) {
				continue;
			}

			results.addAll(getAllTypedResourcesByDirectRdfType(namedGraphUri, typeToGet, rdfTypeUri));

			final Query superClassOf = QueryPool.getSubClassOf(rdfTypeUri);
			ProtectedJenaRunnable<Void> getSuperCls = new ProtectedJenaRunnable<Void>() {
				@Override
				public void run() throws Exception {

					ResultSet resultSet = poseSparqlSelectQuery(superClassOf);
					while (resultSet.hasNext()) {
						QuerySolution solution = resultSet.next();
						Resource r = solution.getResource("subCls");
						// Each subclass of the popped type goes onto the stack, so the walk
						// continues down the hierarchy until no unvisited subclass remains.
						types.push(r.getURI());
					}
				}
			};
			// Each visited type runs its subclass query in a new session, separate from the
			// session the direct-instance lookup above creates.
			RdfSession rdfSession = getRdfBackend().createSession();
			try {
				rdfSession.execute(getSuperCls);
			}
			catch (Exception e) {
				throw new RuntimeException("Error while getting all typed resources for type " + typeToGet.getName(), e);
			}
		}

		return results.iterator();
	}

	/**
	 *
	 * @param <T>
	 * @param namedGraphUri
	 * @param typeToGet
	 * @param rdfTypeUri
	 * @return Beans that are direct instances of the specified rdf type
	 */
	private <T> Set<T> getAllTypedResourcesByDirectRdfType(final String namedGraphUri, final Class<T> typeToGet, final String rdfTypeUri) {

		final Set<T> results = new HashSet<T>();

		ProtectedJenaRunnable<Void> getTypedResourcesOp = new ProtectedJenaRunnable<Void>() {
			@Override
			public void run() throws Exception {
				Query query = QueryPool.getInstancesOfType(rdfTypeUri);
				ResultSet resultSet = poseSparqlSelectQuery(query);
				while (resultSet.hasNext()) {
					QuerySolution solution = resultSet.next();
					Resource r = solution.getResource("res");
					if (r.isAnon()) {
						// skip blank nodes
						continue;
					}
					// Blank nodes are skipped above because only a URI can be resolved. A null
					// bean is logged and left out rather than failing the whole lookup.
					Object bean = getBeanFactory().resolveBeanForUri(namedGraphUri, r.getURI());
					if (bean == null) {
						LOG.warn("Could not resolve bean for URI {}", r.getURI());
					}
					else {
						// cast throws ClassCastException when the resolved bean is not an instance
						// of the requested class.
						results.add(typeToGet.cast(bean));
					}
				}
			}
		};

		try {
			RdfSession rdfSession = getRdfBackend().createSession();
			rdfSession.execute(getTypedResourcesOp);
		}
		catch (Exception e) {
			throw new RuntimeException("Error while getting all typed resources for type " + typeToGet.getName(), e);
		}

		return results;
	}

	@Override
	public <T> Iterator<T> getAllTypedResources(final String namedGraphUri, final Class<T> typeToGet) {
		// The Java class is mapped to its RDF type URI first, so the result holds instances of
		// that type and of every subclass found.
		final String rdfTypeUri = getBeanFactory().getRdfTypeForBean(typeToGet);
		return getAllTypedResourcesByRdfType(namedGraphUri, typeToGet, rdfTypeUri);
	}

	@Override
	public Iterator<de.dfki.km.schemabeans.base.Resource> getAllResourcesOfClass(final String namedgraph, String rdfTypeUri) {
		// Same walk as getAllTypedResources, but it starts from a given type URI and returns the
		// generic Resource bean type.
		return getAllTypedResourcesByRdfType(namedgraph, de.dfki.km.schemabeans.base.Resource.class, rdfTypeUri);
	}

	/**
	 * Deletes the resource using the deletion strategy DELETE_RESOURCE_ONLY.
	 */
	@Override
	public void deleteResourceByUri(final String resourceUri) {
		deleteResourceByUri(resourceUri, DeletionStrategy.DELETE_RESOURCE_ONLY);
	}

	@Override
	public void deleteResourceByUri(final String resourceUri, DeletionStrategy deletionStrategy) {
		RdfSession rdfSession = getRdfBackend().createSession();
		try {
			// The strategy decides which statements are removed; this method only supplies a
			// session and wraps any failure with the URI and strategy.
			deletionStrategy.performDelete(rdfSession, resourceUri);
		}
		catch (Exception e) {
			throw new RuntimeException("Error while deleting '" + resourceUri + "' with strategy " + deletionStrategy, e);
		}
	}

	@Override
	public Iterator<Binding> poseSparqlSelectQuery(final String query) {
		final Collection<Binding> resultBindings = new LinkedList<Binding>();

		ProtectedJenaRunnable<Void> poseQueryOp = new ProtectedJenaRunnable<Void>() {
			@Override
			public void run() throws Exception {
				ResultSet queryResult = poseSparqlSelectQuery(query);
				while (queryResult.hasNext()) {
					QuerySolution solution = queryResult.next();
					Binding b = new Binding(getBeanFactory());
					Iterator<String> varIt = solution.varNames();
					while (varIt.hasNext()) {
						String varName = varIt.next();
						RDFNode node = solution.get(varName);
						// Every variable gets its string form. literalValue stays null for URIs
						// and blank nodes, and holds the literal's Java value otherwise, e.g. an
						// xsd:int literal yields an Integer.
						String stringvalue = node.toString();
						Object literalValue = null;
						if (node.isLiteral()) {
							literalValue = ((Literal) node).getValue();
						}
						b.addVariableBinding(varName, stringvalue, literalValue);
					}
					resultBindings.add(b);
				}
			}
		};

		RdfSession rdfSession = getRdfBackend().createSession();
		try {
			rdfSession.execute(poseQueryOp);
		}
		catch (Exception e) {
			throw new RuntimeException("Error while processing query: " + query, e);
		}

		// All rows were copied into the list inside the runnable, so the iterator stays usable
		// after the session work has finished.
		return resultBindings.iterator();
	}

	@Override
	public boolean poseSparqlAskQuery(final String query) {
		ProtectedJenaRunnable<Boolean> poseQueryOp = new ProtectedJenaRunnable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return poseAskQuery(query);
			}
		};

		// This default is only replaced when execute returns normally; any exception is rethrown,
		// so a failed query never returns false.
		boolean result = false;
		RdfSession rdfSession = getRdfBackend().createSession();
		try {
			result = rdfSession.execute(poseQueryOp);
		}
		catch (Exception e) {
			throw new RuntimeException("Error while processing ask query: " + query, e);
		}

		return result;
	}

}
