/*
 * Encodes the triples of Koios store queries as a semantic network in RDF and returns it
 * serialised as RDF/XML. Each query becomes a Network under its own URI. Each triple becomes an
 * Edge with a fresh random URI, labelled by its predicate and joined to source and target Node
 * resources. Labels for resources come from the Koios index through getLabel, while other values
 * use their raw value.
 */
package de.dfki.km.exact.koios.special.util;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;
import de.dfki.km.exact.web.SEMNET;

import java.util.Collection;
import java.util.SortedSet;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFHandlerException;

public final class SemNetUtil {

  /**
   * Same as the limit form, with a limit of five queries.
   */
  public static final String encodeWithSemNet(Koios koios, Collection<StoreQuery> results) throws RepositoryException, RDFHandlerException {
    return encodeWithSemNet(5, koios, results);
  }

  /**
   * Encodes the queries in iteration order into one memory store and stops after limit of them. A
   * limit of zero or less serialises an empty store.
   */
  public static final String encodeWithSemNet(int limit, Koios koios, Collection<StoreQuery> results) throws RepositoryException, RDFHandlerException {
    EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
    int i = 0;
    for (StoreQuery storeQuery : results) {
      if (i >= limit) {
        break;
      }
      encodeWithSemNet(koios, store, storeQuery);
      i++;
    }
    return EUTripleStoreWriter.writeRDFXML(store);
  }


  public static final void encodeWithSemNet(Koios koios, EUTripleStore store, StoreQuery query) {

    URI semNetURI = new URIImpl(query.getURI());
    SortedSet<StoreTriple> triples = query.getTriples();

    store.addStatement(semNetURI, RDF.TYPE, new URIImpl(SEMNET.Network));


    // Nodes are identified by the value's URI, so a node shared by several triples gets its label
    // and type statements added again on each use.
    for (StoreTriple triple : triples) {

      URI edgeURI = store.newRandomUniqueURI();
      store.addStatement(edgeURI, RDF.TYPE, new URIImpl(SEMNET.Edge));
      store.addStatement(semNetURI, new URIImpl(SEMNET.hasEdge), edgeURI);

      store.addStatement(edgeURI, new URIImpl(SEMNET.label), getLabel(koios, triple.getPredicate().getValue()));
      store.addStatement(edgeURI, new URIImpl(SEMNET.property), new URIImpl(triple.getPredicate().getValue()));

      URI sourceURI = addVertex(koios, store, triple.getSubject());
      URI targetURI = addVertex(koios, store, triple.getObject());

      store.addStatement(edgeURI, new URIImpl(SEMNET.source), sourceURI);
      store.addStatement(edgeURI, new URIImpl(SEMNET.target), targetURI);

      store.addStatement(semNetURI, new URIImpl(SEMNET.hasNode), sourceURI);
      store.addStatement(semNetURI, new URIImpl(SEMNET.hasNode), targetURI);

    }
  }

  /**
   * Resources are labelled through the index lookup; other values, such as literals, use their
   * value as the label.
   */
  private static final URI addVertex(Koios koios, EUTripleStore store, StoreValue storeValue) {
    URI vertexURI = new URIImpl(storeValue.getURI());
    if (storeValue.isResource()) {
      store.addStatement(vertexURI, new URIImpl(SEMNET.label), getLabel(koios, storeValue.getURI()));
    } else {
      store.addStatement(vertexURI, new URIImpl(SEMNET.label), storeValue.getValue());
    }
    store.addStatement(vertexURI, RDF.TYPE, new URIImpl(SEMNET.Node));

    return vertexURI;
  }


  /**
   * Looks up the resource string in the index with a conjunctive query and takes the literal of
   * the first hit. When there is no hit, the label is the four-letter text null.
   */
  protected static final String getLabel(Koios koios, String resource) {
    String toReturn = "null";
    IndexQuery iQuery = new IndexQueryImpl(resource, false, false, KOIOS.CONJUNCTION.and);
    IndexResult iResult = koios.getIndexSearch().getLabel(iQuery);
    if (iResult.getHits().size() > 0) {
      toReturn = iResult.getHits().first().getLiteral();
    }
    return toReturn;
  }


}
