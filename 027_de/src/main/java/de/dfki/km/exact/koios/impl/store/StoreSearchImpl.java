/*
 * Answers queries and neighbourhood lookups against an EUTripleStore, turning Sesame binding sets
 * and statements into StoreResult rows and StoreTriple sets. Select results flow from the query's
 * SPARQL text through the store into StoreResultImpl rows of string values. getNeighbors instead
 * reads statements around one URI and wraps each end in a StoreValueImpl cached for that call.
 * mLimit is 25 unless setLimit changes it, and it caps only the neighbour search. getStoreResult,
 * getTypes and getNeighbors log exceptions through EULogger and return what they collected before
 * the failure.
 */
package de.dfki.km.exact.koios.impl.store;

import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.special.store.SpecialStoreTriple;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.query.Binding;
import org.openrdf.query.BindingSet;
import org.openrdf.query.QueryEvaluationException;
import org.openrdf.query.TupleQueryResult;
import org.openrdf.repository.RepositoryResult;

public final class StoreSearchImpl implements StoreSearch {

	/** Reference to the EUTripleStore */
	private EUTripleStore mModel;

	private int mLimit;

	// --------------------------------------------------------------
	// Constructor:

	public StoreSearchImpl(EUTripleStore model) {
		mModel = model;
		mLimit = 25;
	}

	public StoreSearchImpl(
			String data,
			KOIOS.STORAGE storage,
			KOIOS.SYNTAX syntax
	) {
		// Only in-memory storage creates a store here, and only RDF/XML syntax loads the file
		// named by data into it; a failed load is logged and the store is kept as it is.
		if (storage == KOIOS.STORAGE.mem) {
			mModel = EUTripleStoreFactory.getMemoryStore();
		}
		if (syntax == KOIOS.SYNTAX.rdfxml) {
			try {
				mModel.addFile(data);
			} catch (Exception e) {
				EULogger.warn(getClass(), "Could not init store!");
			}
		}
		mLimit = 25;
	}

	@Override
	public void finalize() {
		close();
	}

	// --------------------------------------------------------------
	// Public methods:

	public EUTripleStore getModel() {
		return mModel;
	}

	public int getLimit() {
		return mLimit;
	}

	public void setLimit(int limit) {
		mLimit = limit;
	}

	@Override
	public SortedSet<StoreResult> getStoreResults(
			boolean evaluate,
			SortedSet<StoreQuery> request
	) {
		// Queries run in the request's iteration order; results go into a sorted set, so
		// StoreResult's comparison decides their order and which ones count as duplicates.
		TreeSet<StoreResult> toReturn = new TreeSet<StoreResult>();
		Iterator<StoreQuery> iter = request.iterator();
		while (iter.hasNext()) {
			toReturn.add(getStoreResult(iter.next()));
		}
		return toReturn;
	}

	@Override
	public boolean hasStoreResult(StoreQuery request) {
		return mModel.searchSparqlAsk(request.toSparqlAsk());
	}

	@Override
	public final StoreResult getStoreResult(StoreQuery query) {
		TupleQueryResult tqr = mModel.searchSparqlSelect(query
				.toSparqlSelect());

		// If the names cannot be read, the result gets an empty variable list, but rows are still
		// read.
		List<String> bindingNames;
		try {
			bindingNames = tqr.getBindingNames();
		} catch (QueryEvaluationException e) {
			EULogger.warn(e);
			bindingNames = new ArrayList<String>();
		}
		StoreResultImpl toReturn = new StoreResultImpl(
				bindingNames,
				query
		);

		// An error while reading rows ends the loop; rows added before it stay in the result.
		try {
			while (tqr.hasNext()) {
				BindingSet bindingSet = tqr.next();
				StoreResultRowImpl resultRow = new StoreResultRowImpl();

				// Iteration yields only bound variables, so a variable unbound in this row gets no
				// entry and getValue returns null for it.
				for (Binding binding : bindingSet) {
					resultRow.setValue(binding.getName(), binding
							.getValue().stringValue());
				}
				toReturn.add(resultRow);

			}
		} catch (Exception e) {EULogger.warn(e);}

		return toReturn;
	}

	@Override
	public final boolean sparqlAsk(String request) {
		return mModel.searchSparqlAsk(request);
	}

	@Override
	public Set<String> getTypes(String resource) {
		Set<String> toReturn = new HashSet<String>();
		try {
			URI uResource = new URIImpl(resource);
			// Only rdf:type objects that are resources are kept; literal objects are skipped.
			List<Value> rr = mModel.getObjects(uResource, RDF.TYPE);
			for (Value v : rr) {
				if (v instanceof Resource) {
					toReturn.add(v.toString());
				}
			}
		} catch (Exception e) {
			EULogger.warn(
					getClass(),
					"Could not search in triple store!"
			);
		}
		return toReturn;
	}

	@Override
	public Set<StoreTriple> getNeighbors(String resource) {
		HashSet<StoreTriple> toReturn = new HashSet<StoreTriple>();
		// Shared by both passes so each URI string maps to one StoreValue object, making a node
		// that appears in several statements the same instance in every triple.
		HashMap<String, StoreValue> map = new HashMap<String, StoreValue>();
		try {
			URI uResource = new URIImpl(resource);
			// outgoing statements, only those pointing to resources
			RepositoryResult<Statement> rr = mModel.getStatements(
					uResource,
					null,
					null
			);
			while (rr.hasNext()) {
				Statement stmt = rr.next();
				// Outgoing statements with literal objects are dropped; the incoming pass needs no
				// such check because the resource itself is the object there.
				if (!(stmt.getObject() instanceof Resource)) continue;
				StoreValue sub = getNode(
						stmt.getSubject().toString(),
						map
				);
				StoreValue pre = getNode(
						stmt.getPredicate().toString(),
						map
				);
				StoreValue obj = getNode(
						stmt.getObject().toString(),
						map
				);
				SpecialStoreTriple pst = new SpecialStoreTriple(
						sub,
						pre,
						obj
				);
				toReturn.add(pst);
				// The size check follows the add, so each pass stops as soon as an add leaves the
				// set with mLimit or more triples.
				if(toReturn.size() >= mLimit) break;
			}

			// incoming statements
			rr = mModel.getStatements(null, null, uResource);
			while (rr.hasNext()) {
				Statement stmt = rr.next();
				StoreValue sub = getNode(
						stmt.getSubject().toString(),
						map
				);
				StoreValue pre = getNode(
						stmt.getPredicate().toString(),
						map
				);
				StoreValue obj = getNode(
						stmt.getObject().toString(),
						map
				);
				SpecialStoreTriple pst = new SpecialStoreTriple(
						sub,
						pre,
						obj
				);
				toReturn.add(pst);
				if(toReturn.size() >= mLimit) break;
			}
		} catch (Exception e) {
			EULogger.warn(
					getClass(),
					"Could not search in triple store!"
			);
		}
		return toReturn;
	}

	private final static StoreValue getNode(
			String resource,
			HashMap<String, StoreValue> map
	) {
		StoreValue tNode;
		if (map.containsKey(resource)) {
			tNode = map.get(resource);
		} else {
			// type RESOURCE marks a resource
			tNode = new StoreValueImpl(-1, resource, -1.0, KOIOS.RESOURCE);
			map.put(resource, tNode);
		}
		return tNode;
	}

	@Override
	public void close() {
		mModel.close();
	}

}
