/*
 * Evaluates StoreQuery objects against a triple-store wrapper and turns the answers into result
 * objects. A SELECT is run and each binding row is copied as name to string value; an ASK yields a
 * boolean. getTypes and getNeighbors read raw statements about one resource, and the latter builds
 * TripleImpl objects from NodeImpl nodes shared per URI within a call. Read errors are logged, and
 * whatever was gathered so far is returned. The wrapped store is closed by close and again by
 * finalize.
 */
package de.dfki.km.exact.koios.special.store;

import de.dfki.km.exact.koios.api.store.StoreNode;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;

import java.util.HashMap;
import java.util.HashSet;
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
import org.openrdf.query.TupleQueryResult;
import org.openrdf.repository.RepositoryResult;

public final class StoreImpl implements StoreSearch
{
	final private EUTripleStore mModel;

	public StoreImpl(EUTripleStore model)
	{
		mModel = model;
	}

	@Override
	public void finalize()
	{
		close();
	}

	@Override
	public SortedSet<StoreResult> getStoreResults(boolean evaluate, SortedSet<StoreQuery> request)
	{
		TreeSet<StoreResult> toReturn = new TreeSet<StoreResult>();
		for (StoreQuery query : request)
		{
			toReturn.add(getStoreResult(query));
		}
		return toReturn;
	}

	@Override
	public boolean hasStoreResult(StoreQuery request)
	{
		return mModel.searchSparqlAsk(request.toSparqlAsk());
	}

	@Override
	public final StoreResult getStoreResult(final StoreQuery query)
	{
		TupleQueryResult tqr = mModel.searchSparqlSelect(query.toSparqlSelect());
				
		// Created from the binding names before any rows are read. If reading fails, the exception
		// is logged and the rows read so far are kept.
		StoreResultImpl toReturn = new StoreResultImpl(tqr.getBindingNames(), query);
		try
		{
			while (tqr.hasNext())
			{
				BindingSet bindingSet = tqr.next();
				StoreResultRowImpl resultRow = new StoreResultRowImpl();
				for (Binding binding : bindingSet)
				{
					// Only the bindings present in the row are set, each as its string value.
					resultRow.setValue(binding.getName(), binding.getValue().stringValue());
				}
				toReturn.add(resultRow);
			}
			tqr.close();
		}
		catch (Exception e)
		{
			EULogger.warn(e);
		}
		return toReturn;
	}

	@Override
	public final boolean sparqlAsk(String request)
	{
		return mModel.searchSparqlAsk(request);
	}

	@Override
	public Set<String> getTypes(String resource)
	{
		Set<String> toReturn = new HashSet<String>();
		try
		{
			URI uResource = new URIImpl(resource);
			List<Value> rr = mModel.getObjects(uResource, RDF.TYPE);
			for (Value v : rr)
			{
				if (v instanceof Resource)
				{
					toReturn.add(v.toString());
				}
			}
			
		}
		catch (Exception e)
		{
			EULogger.warn(this.getClass(), "Could not search in triple store!");
		}
		return toReturn;
	}

	@Override
	public Set<StoreTriple> getNeighbors(String resource)
	{
		
		HashSet<StoreTriple> toReturn = new HashSet<StoreTriple>();
		// Shares one node object per URI string, so triples of one call reuse the same nodes.
		HashMap<String, NodeImpl> map = new HashMap<String, NodeImpl>();
		try
		{
			URI uResource = new URIImpl(resource);
			RepositoryResult<Statement> rr = mModel.getStatements(uResource, null, null);
			while (rr.hasNext())
			{
				Statement stmt = rr.next();
				// Outgoing statements with literal objects are skipped; the incoming pass needs no
				// check, since its object is the resource itself.
				if(stmt.getObject() instanceof Resource)
				{
					NodeImpl sub = getNode(stmt.getSubject().toString(), map);
					NodeImpl pre = getNode(stmt.getPredicate().toString(), map);
					NodeImpl obj = getNode(stmt.getObject().toString(), map);
					TripleImpl pst = new TripleImpl(sub, pre, obj);
					toReturn.add(pst);
					if(toReturn.size() > 50)
						break;
				}
			}
			
			rr.close();
			rr = mModel.getStatements(null, null, uResource);
			while (rr.hasNext())
			{
				Statement stmt = rr.next();
				NodeImpl sub = getNode(stmt.getSubject().toString(), map);
				NodeImpl pre = getNode(stmt.getPredicate().toString(), map);
				NodeImpl obj = getNode(stmt.getObject().toString(), map);
				TripleImpl pst = new TripleImpl(sub, pre, obj);
				toReturn.add(pst);
				if(toReturn.size() > 50)
					break;
			}
			rr.close();
			
		}
		catch (Exception e)
		{
			EULogger.warn(this.getClass(), "Could not search in triple store!");
		}
		return toReturn;
	}
	
	/**
	 * New nodes get index -1, weight -1.0, resource type, and their string set as URI.
	 */
	private final static NodeImpl getNode(final String resource, final HashMap<String, NodeImpl> map){
		NodeImpl tNode = null;
		if(map.containsKey(resource)){
			tNode = map.get(resource);
		}else{
			tNode = new NodeImpl(-1, resource, -1.0, StoreNode.NTYPE.resource);
			tNode.setURI(resource);
			map.put(resource, tNode);
		}
		return tNode;
	}

	@Override
	public void close()
	{
		mModel.close();
	}
}
