/*
 * Ranks resources related to a set of given resources. The given resources become index requests,
 * Koios combines them into queries, and each query's constant subjects and objects, plus every
 * resource bound in its SPARQL SELECT results, are counted. The input resources themselves are
 * never counted. Counts are divided by the largest count, so weights fall in (0, 1] and the set
 * comes out sorted by descending weight.
 */
package de.dfki.km.koios.impl.advice;

import de.dfki.km.koios.api.Koios;
import de.dfki.km.koios.api.advice.Advice;
import de.dfki.km.koios.api.advice.Advicer;
import de.dfki.km.koios.api.index.IndexRequest;
import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.query.Triple;
import de.dfki.km.koios.impl.query.NodeImpl;
import de.dfki.km.koios.impl.store.StoreImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.QueryRow;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;

public class AdvicerImpl implements Advicer {

	private final Koios m_Koios;

	/**
	 * Counts per resource; it is shared across calls and cleared at the start of each one, so it
	 * only reflects the latest call.
	 */
	private final HashMap<String, Integer> m_ResourceCounter;

	public AdvicerImpl(Koios koios) {
		m_Koios = koios;
		m_ResourceCounter = new HashMap<>();
	}

	@Override
	public final SortedSet<Advice> getAdvices(List<String> resources) {

		m_ResourceCounter.clear();
		SortedSet<Advice> toReturn = new TreeSet<>();

		List<IndexRequest> terms = new ArrayList<>();
		for(String res : resources)
			terms.add(new IndexRequest(res));
		SortedSet<Query> queries = m_Koios.combine(terms);

		for(Query query : queries) {

			if(m_Koios.getStoreSearch().hasStoreResult(query))
				;

			addResources(query, resources);

		}

		Iterator<String> keys = m_ResourceCounter.keySet().iterator();
		// For counts 3 and 1 the weights are 1.0 and about 0.33; dividing by a double avoids
		// integer division.
		double max = getMaxCount();
		while(keys.hasNext()) {
			String resource = keys.next();
			int count = m_ResourceCounter.get(resource);
			toReturn.add(new AdviceImpl(resource, count / max));
		}

		return toReturn;

	}

	private final int getMaxCount() {

		// Starting at 1 means an empty counter never leads to division by zero.
		int max = 1;

		Iterator<String> keys = m_ResourceCounter.keySet().iterator();
		while(keys.hasNext()) {
			int count = m_ResourceCounter.get(keys.next());
			if(count > max)
				max = count;
		}

		return max;

	}

	private final void addResources(Query query, List<String> resources) {

		SortedSet<Triple> triples = query.getTriples();

		for(Triple triple : triples) {
			if(!triple.hasVariableSubject())
				addResource(triple.getSubject().asString(), resources);
			// The object is skipped when it is the shared RDFS class node; this is an identity
			// check against that one instance.
			if(!triple.hasVariableObject())
				if(triple.getObject() != NodeImpl.RDFS_CLASS_NODE)
					addResource(triple.getObject().asString(), resources);
		}

		// A query without variables has no result to count, and no SELECT to run.
		if(!query.isVariable())
			return;
		// Requires that the store search is a StoreImpl, since the SELECT runs directly on its
		// model.
		Model m_Model = ((StoreImpl) m_Koios.getStoreSearch()).getModel();
		QueryResultTable table = m_Model.sparqlSelect(query.toSparqlSelect());
		List<String> variables = table.getVariables();
		ClosableIterator iterator = table.iterator();
		try {
			for(; iterator.hasNext();) {
				QueryRow queryRow = (QueryRow) iterator.next();
				for(String variable : variables) {
					Node node = queryRow.getValue(variable);
					// Only resource bindings are counted; literals and other nodes are ignored.
					if(node instanceof Resource)
						addResource(node.asResource().toString(), resources);
				}
			}
		} finally {
			// Closed in finally, so the result iterator is released even when processing a row
			// throws.
			iterator.close();
		}

	}

	private final void addResource(String resource, List<String> resources) {

		// Input resources are excluded, so the advice only names resources that were not asked
		// about.
		if(resources.contains(resource))
			return;

		Integer count = m_ResourceCounter.get(resource);
		if(count == null) {
			count = new Integer(0);
		}
		count = count + 1;
		m_ResourceCounter.put(resource, count);

	}

}
