/*
 * Converts a stored graph and its Lucene index into RDF statements in a native triple store. Each
 * edge becomes a statement from its source vertex to its target vertex. The predicate comes from
 * the index document whose relationIndex field holds the edge's index. Each vertex gets a label, a
 * MusicBrainz id and a class looked up the same way through nodeIndex. Property and class URIs are
 * cached per phrase, so each one is declared only once after its loop.
 */
package de.dfki.km.exact.koios.example.simfy;

import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUBiAdjacencyListImpl;
import de.dfki.km.exact.graph.impl.EUEdgeArray;
import de.dfki.km.exact.graph.impl.EUGraphLightIO;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.util.HashMap;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;

public class Simfy2RDF {

	/** The folder holding luceneIndex and simRecGraph: the system property simfy.exactDir where it is set. */
	static final String EXACT_DIR = System.getProperty("simfy.exactDir",
			"C:/Users/user1/Daten/Work/Programming/Dataset/simRec/data/exact");

	public static void main(String[] args) throws Exception {
		final LUSearcher searcher = new LUSearcher(EXACT_DIR + "/luceneIndex");
		final EUBiGraph graph = EUGraphLightIO.deserialize(EXACT_DIR + "/simRecGraph");
		final EUTripleStore store = EUTripleStoreFactory.getNativeStore("resource/example/simfy/files/mbdb");
		// The cast gives access to getTargetEdges; a graph backed by another adjacency list type
		// fails here with ClassCastException.
		final EUBiAdjacencyListImpl list = (EUBiAdjacencyListImpl) graph.getBiAdjacencyList();
		EUEdge edge;
		EUVertex source, target;
		final EUEdgeArray[] edgeArrays = list.getTargetEdges();
		final HashMap<String, URI> uriMap = new HashMap<String, URI>();
		int i = 0, doc;
		String link;
		URI resourceURIStr;
		for (EUEdgeArray edgeArray : edgeArrays) {
			// Slots of the edge array can be null and are skipped.
			if (edgeArray != null) {
				for (EUEdge e : edgeArray.getEdges()) {
					i++;
					edge = e;
					source = edge.getSource();
					target = edge.getTarget();
					// The edge's numeric index, as a string, is the key into the relationIndex
					// field; the matching document's shortLinkPhrase names the relation.
					doc = searcher.getFirstDoc("relationIndex", String.valueOf(edge.getIndex()));
					link = searcher.getValue(doc, "shortLinkPhrase");
					// Reusing the cached URI means one URIImpl per distinct phrase, and the keys
					// later drive the property declarations.
					resourceURIStr = uriMap.get(link);
					if (resourceURIStr == null) {
						resourceURIStr = toEdgeURI(link);
						uriMap.put(link, resourceURIStr);
					}
					store.addStatement(new URIImpl(source.getURI()), resourceURIStr, new URIImpl(target.getURI()));
					// Progress is logged at 10000, 20000 and so on.
					if (i % 10000 == 0) {
						EULogger.info(i + " edges analyzed...");
					}
				}
			}
		}
		// Each distinct phrase is labelled with its original spaced text and typed rdf:Property.
		for (String l : uriMap.keySet()) {
			store.addStatement(uriMap.get(l), RDFS.LABEL, l);
			store.addStatement(uriMap.get(l), RDF.TYPE, RDF.PROPERTY);
		}
		// The map is reused for node-type classes, so it is cleared to keep properties from being
		// redeclared as classes, and the counter restarts for vertex progress.
		uriMap.clear();
		i = 0;

		String name;
		for (EUVertex v : graph.getVertices()) {
			i++;
			doc = searcher.getFirstDoc("nodeIndex", String.valueOf(v.getIndex()));
			name = searcher.getValue(doc, "name");
			store.addStatement(new URIImpl(v.getURI()), RDFS.LABEL, name);
			final String clazz = searcher.getValue(doc, "nodeType");
			final String musicBrainzID = searcher.getValue(doc, "musicBrainzId");
			store.addStatement(new URIImpl(v.getURI()), SIMFY.MUSICBRAINZ_URI, musicBrainzID);
			// Class URIs are cached per node type, so each type is declared once.
			resourceURIStr = uriMap.get(clazz);
			if (resourceURIStr == null) {
				resourceURIStr = toVertexURI(clazz);
				uriMap.put(clazz, resourceURIStr);
			}
			store.addStatement(new URIImpl(v.getURI()), RDF.TYPE, resourceURIStr);
			if (i % 10000 == 0) {
				EULogger.info(i + " vertices analyzed...");
			}
		}
		for (String l : uriMap.keySet()) {
			store.addStatement(uriMap.get(l), RDFS.LABEL, l);
			store.addStatement(uriMap.get(l), RDF.TYPE, RDFS.CLASS);
		}
		// The store is closed only after every edge, vertex and declaration statement has been
		// added.
		store.close();
	}

	/**
	 * Spaces are stripped before appending to the namespace; for example, "member of" becomes
	 * "...MusicBrainz#memberof".
	 */
	public static URI toEdgeURI(String shortLinkPhrase) {
		return new URIImpl("http://de.dfki.km.simRec/MusicBrainz#" + shortLinkPhrase.replaceAll(" ", ""));
	}

	/**
	 * Uses the same namespace and space stripping as toEdgeURI, so a node type and a relation
	 * phrase with equal text give the same URI.
	 */
	public static URI toVertexURI(String shortLinkPhrase) {
		return new URIImpl("http://de.dfki.km.simRec/MusicBrainz#" + shortLinkPhrase.replaceAll(" ", ""));
	}

}
