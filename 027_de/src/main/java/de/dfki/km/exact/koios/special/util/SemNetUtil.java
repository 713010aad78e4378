/*
 * Encodes query graphs as a semantic network in RDF. Each query becomes a Network resource, and
 * each of its triples becomes an Edge resource with source and target Node resources, all labelled
 * through the Koios index. The limit overload fills one in-memory store with up to limit queries
 * and serializes it as RDF/XML.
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
import de.dfki.km.exact.ontology.SEMNET;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;

import java.util.Collection;
import java.util.Iterator;
import java.util.SortedSet;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFHandlerException;

public final class SemNetUtil
{

	/**
	 * Uses a limit of five queries.
	 */
	public static final String encodeWithSemNet(final Koios koios, final Collection<StoreQuery> results)
	        throws RepositoryException, RDFHandlerException
	{
		return encodeWithSemNet(5, koios, results);
	}

	public static final String encodeWithSemNet(final int limit, final Koios koios,
	        final Collection<StoreQuery> results) throws RepositoryException, RDFHandlerException
	{
		final EUTripleStore store = EUTripleStoreFactory.getMemoryStore();

		final Iterator<StoreQuery> sqIterator = results.iterator();

		int index = 0;

		StoreQuery storeQuery = null;

		// Stops after limit queries or when results run out, so a limit of zero or less yields an
		// empty store.
		while (true)
		{
			if (index >= limit)
				break;
			if (!sqIterator.hasNext())
				break;
			storeQuery = sqIterator.next();

			encodeWithSemNet(koios, store, storeQuery);

			index++;
		}

		return EUTripleStoreWriter.writeRDFXML(store);
	}

	public static final void encodeWithSemNet(final Koios koios, final EUTripleStore store,
	        final StoreQuery storeQuery)
	{

		final URI semNetURI = new URIImpl(storeQuery.getURI());

		final SortedSet<StoreTriple> triples = storeQuery.getTriples();

		// network -> edges (source, target, property, label) and nodes (label)

		store.addStatement(semNetURI, RDF.TYPE, new URIImpl(SEMNET.Network));

		for (StoreTriple triple : triples)
		{
			// Each triple gets its own random edge URI, so two identical triples still produce two
			// edges.
			final URI edgeURI = store.newRandomUniqueURI();
			store.addStatement(edgeURI, RDF.TYPE, new URIImpl(SEMNET.Edge));
			store.addStatement(semNetURI, new URIImpl(SEMNET.hasEdge), edgeURI);

			store.addStatement(edgeURI, new URIImpl(SEMNET.label), getLabel(koios, triple.getPredicate().getValue()));
			store.addStatement(edgeURI, new URIImpl(SEMNET.property),
			        new URIImpl(triple.getPredicate().getValue()));

			// Nodes are named by their own URI, so an endpoint shared by several triples becomes
			// one node resource whose statements are added again for each triple.
			URI sourceURI = addVertex(koios, store, triple.getSubject());
			URI targetURI = addVertex(koios, store, triple.getObject());

			store.addStatement(edgeURI, new URIImpl(SEMNET.source), sourceURI);
			store.addStatement(edgeURI, new URIImpl(SEMNET.target), targetURI);

			store.addStatement(semNetURI, new URIImpl(SEMNET.hasNode), sourceURI);
			store.addStatement(semNetURI, new URIImpl(SEMNET.hasNode), targetURI);
		}

	}

	/**
	 * Resources are labelled through the index lookup; any other value, such as a literal, uses
	 * its own value as the label.
	 */
	private static final URI addVertex(final Koios koios, final EUTripleStore store,
	        final StoreValue storeValue)
	{
		final URI vertexURI = new URIImpl(storeValue.getURI());

		if (storeValue.isResource())
		{
			store.addStatement(vertexURI, new URIImpl(SEMNET.label),
			        getLabel(koios, storeValue.getURI()));

		}
		else
		{
			store.addStatement(vertexURI, new URIImpl(SEMNET.label), storeValue.getValue());
		}
		store.addStatement(vertexURI, RDF.TYPE, new URIImpl(SEMNET.Node));
		return vertexURI;
	}

	/**
	 * Looks up resource in the index with both flags false and conjunction "and", and returns the
	 * object of the first hit. With no hits it returns the string "null", not a null reference.
	 */
	protected static final String getLabel(final Koios koios, final String resource)
	{
		String toReturn = "null";
		final IndexQuery iQuery = new IndexQueryImpl(resource, false, false, KOIOS.CONJUNCTION.and);
		final IndexResult iResult = koios.getIndexSearch().getLabel(iQuery);
		if (iResult.getHits().size() > 0)
		{
			toReturn = iResult.getHits().first().getObject();
		}
		return toReturn;
	}

}
