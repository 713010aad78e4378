/*
 * Runs searches against an RDF triple store. SPARQL select queries become result tables of string
 * values, and ask queries give a boolean. Resource lookups return a resource's types or its
 * neighboring triples. Neighbor searches first collect outgoing triples whose object is a
 * resource, then incoming triples, and each loop stops once the result set reaches the limit,
 * which is 25 unless set. close releases the store and is also called from finalize.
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

public final class StoreSearchImpl implements StoreSearch {

  private int mLimit;
  private EUTripleStore mModel;

  public StoreSearchImpl(EUTripleStore model) {
    mModel = model;
    mLimit = 25;
  }

  /**
   * A store is created only for in-memory storage, and data is loaded only for RDF/XML syntax. A
   * failed load is logged rather than thrown.
   */
  public StoreSearchImpl(String data, KOIOS.STORAGE storage, KOIOS.SYNTAX syntax) {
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
  
  public int getLimit() {
    return mLimit;
  }

  public void setLimit(int limit) {
    mLimit = limit;
  }

  /**
   * Each query yields one result. Results that the sorted set's ordering treats as equal are kept
   * only once, so the set may hold fewer entries than there were queries.
   */
  public SortedSet<StoreResult> getStoreResults(boolean evaluate,
      SortedSet<StoreQuery> request) {
    TreeSet<StoreResult> toReturn = new TreeSet<StoreResult>();

    for (StoreQuery query : request) {
      toReturn.add(getStoreResult(query));
    }

    return toReturn;
  }

  public boolean hasStoreResult(StoreQuery request) {
    return mModel.searchSparqlAsk(
    		request.toSparqlAsk());
  }

  public final StoreResult getStoreResult(StoreQuery query) {
    // Column names come from the query result. Each row maps a binding name to its value's string
    // form, and a binding missing from a row is simply never set.
    TupleQueryResult tqr = mModel.searchSparqlSelect(query.toSparqlSelect());
    StoreResultImpl toReturn = new StoreResultImpl(tqr.getBindingNames(), query);

    try {
      while (tqr.hasNext()) {
        BindingSet bindingSet = tqr.next();
        StoreResultRowImpl resultRow = new StoreResultRowImpl();
        for (Binding binding : bindingSet) {
          resultRow.setValue(binding.getName(), binding.getValue()
              .stringValue());
        }
        toReturn.add(resultRow);
      }
    } catch (Exception e) {
      EULogger.warn(e);
    }

    return toReturn;
  }

  public final boolean sparqlAsk(String request) {
    return mModel.searchSparqlAsk(request);
  }

  public Set<String> getTypes(String resource) {
    Set<String> toReturn = new HashSet<String>();

    try {
      URI uResource = new URIImpl(resource);

      List<Value> rr = mModel.getObjects(uResource, RDF.TYPE);

      for (Value v : rr) {
        // Only resource-valued types are kept, in their string form, and literal values are
        // skipped. Any failure is logged, and the types found so far are returned.
        if (v instanceof Resource) {
          toReturn.add(v.toString());
        }
      }
    } catch (Exception e) {
      EULogger.warn(getClass(), "Could not search in triple store!");
    }

    return toReturn;
  }

  public Set<StoreTriple> getNeighbors(String resource) {
    HashSet<StoreTriple> toReturn = new HashSet<StoreTriple>();
    HashMap<String, StoreValue> map = new HashMap<String, StoreValue>();

    try {
      URI uResource = new URIImpl(resource);
      RepositoryResult<Statement> rr = mModel.getStatements(uResource, null,
          null);

      while (rr.hasNext()) {
        Statement stmt = rr.next();
        // Outgoing statements with literal objects are skipped, so literal properties never appear
        // among the neighbors.
        if (stmt.getObject() instanceof Resource) {
          StoreValue sub = getNode(stmt.getSubject().toString(), map);
          StoreValue pre = getNode(stmt.getPredicate().toString(), map);
          StoreValue obj = getNode(stmt.getObject().toString(), map);

          toReturn.add(new SpecialStoreTriple(sub, pre, obj));

          // Reaching the limit ends only this loop. The incoming statements below are still read
          // and checked against the same limit.
          if (toReturn.size() >= mLimit) {
            break;
          }
        }
      }

      // Incoming statements need no object filter, because their object is always the searched
      // resource.
      rr = mModel.getStatements(null, null, uResource);

      while (rr.hasNext()) {
        Statement stmt = rr.next();

        StoreValue sub = getNode(stmt.getSubject().toString(), map);
        StoreValue pre = getNode(stmt.getPredicate().toString(), map);
        StoreValue obj = getNode(stmt.getObject().toString(), map);

        toReturn.add(new SpecialStoreTriple(sub, pre, obj));

        if (toReturn.size() >= mLimit) {
          break;
        }
      }
    } catch (Exception e) {
      EULogger.warn(getClass(), "Could not search in triple store!");
    }

    return toReturn;
  }

  /**
   * Returns the value already made for this string within the current neighbor search, or creates
   * and stores a new KOIOS.RESOURCE value. This way a resource seen as both subject and object
   * shares one value.
   */
  private static final StoreValue getNode(String resource,
      HashMap<String, StoreValue> map) {
    StoreValue tNode;
    if (map.containsKey(resource)) {
      tNode = map.get(resource);
    } else {
      tNode = new StoreValueImpl(-1, resource, -1.0, KOIOS.RESOURCE);
      map.put(resource, tNode);
    }

    return tNode;
  }

  public void close() {
	  mModel.close();
  }
}
