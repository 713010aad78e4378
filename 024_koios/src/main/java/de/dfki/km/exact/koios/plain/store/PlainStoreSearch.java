/*
 * Answers neighborhood and type lookups from an RDF triple store that is built and loaded once in
 * the constructor. The store is created only for in-memory storage and filled only from RDF/XML.
 * getNeighbors collects statements that have the resource as subject or as object and turns each
 * into a PlainStoreTriple whose nodes all carry meta 6. The SPARQL ask and query methods answer
 * false or null. close releases the store, and the other methods read mTripleStore, so they belong
 * before it.
 */
package de.dfki.km.exact.koios.plain.store;

import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;

public class PlainStoreSearch implements StoreSearch {

	private EUTripleStore mTripleStore;

	public PlainStoreSearch(String data, KOIOS.STORAGE storage, KOIOS.SYNTAX syntax) {

		if (storage == KOIOS.STORAGE.mem) {
			mTripleStore = EUTripleStoreFactory.getMemoryStore();
		}

		if (syntax == KOIOS.SYNTAX.rdfxml) {
			// A load failure is only logged. The object is still built, and later lookups run on
			// whatever the store holds.
			try {
				mTripleStore.addFile(data);
			} catch (Exception e) {
				EULogger.warn(getClass(), "Could not init store!");
			}
		}
	}

	@Override
	public boolean sparqlAsk(String request) {
		return false;
	}

	@Override
	public boolean hasStoreResult(StoreQuery request) {
		return false;
	}

	@Override
	public StoreResult getStoreResult(StoreQuery request) {
		return null;
	}

	@Override
	public SortedSet<StoreResult> getStoreResults(boolean evaluate,
			SortedSet<StoreQuery> request) {
		return null;
	}

	@Override
	public Set<String> getTypes(String resource) {
		Set<String> toReturn = new HashSet<String>();
		// Collects the string value of every rdf:type object of the resource. The set drops
		// repeated type values.
		URI uResource = mTripleStore.createUriByString(resource);
		List<Value> types = mTripleStore.getObjects(uResource, RDF.TYPE);

		for (Value v : types) {
			toReturn.add(v.stringValue());
		}
		return toReturn;
	}
	
	
	/**
	 * Returns the node already made for this string, or makes and records a meta-6 node. Triples
	 * that share a term therefore share one node object; for example, a subject seen in three
	 * statements gives three triples pointing at one node.
	 */
	private static final PlainStoreNode getNode(String resource, HashMap<String, PlainStoreNode> map){
		PlainStoreNode tNode;
		if (map.containsKey(resource)){
			tNode=map.get(resource);
		}else{
			tNode = new PlainStoreNode(resource, 6);
			map.put(resource, tNode);
		}
		return tNode;
	}

	@Override
	public Set<StoreTriple> getNeighbors(String resource) {
		HashSet<StoreTriple> toReturn  = new HashSet<StoreTriple>();
		URI uResource;
		// Lives for one call only and is shared by both passes, so a term appearing in outgoing
		// and incoming statements maps to the same node.
		HashMap<String,PlainStoreNode> map = new HashMap<String, PlainStoreNode>();
		try {
			uResource = mTripleStore.createUriByString(resource);
			RepositoryResult<Statement> rr = mTripleStore.getStatements(uResource, null,null);
			while (rr.hasNext()) {
				Statement stmt = rr.next();
				// Outgoing statements whose object is a literal are skipped. Incoming statements
				// need no such check, because an RDF subject is always a resource.
				if (stmt.getObject() instanceof Resource) {
					PlainStoreTriple pst = new PlainStoreTriple();
					
					pst.setObject(getNode(stmt.getObject().toString(), map));
					pst.setSubject(getNode(stmt.getSubject().toString(), map));
					pst.setPredicate(getNode(stmt.getPredicate().toString(), map));
					
					toReturn.add(pst);
					
				}
			}
			
			// A statement whose subject and object are both the resource is found in both passes.
			// The HashSet compares triples by identity, since PlainStoreTriple defines no equals,
			// so such a statement appears twice.
			rr = mTripleStore.getStatements(null,null,uResource);
			while (rr.hasNext()) {
				Statement stmt = rr.next();
				PlainStoreTriple pst = new PlainStoreTriple();
				
				pst.setObject(getNode(stmt.getObject().toString(), map));
				pst.setSubject(getNode(stmt.getSubject().toString(), map));
				pst.setPredicate(getNode(stmt.getPredicate().toString(), map));
				
				toReturn.add(pst);
			}
		} catch (RepositoryException e) {
			// A repository error is logged, and the triples gathered before it are returned.
			EULogger.warn(getClass(), "Could not search in triple store!");
		}
		return toReturn;
	}

	@Override
	public void close() {
			mTripleStore.close();
	}
}
