/*
 * Turns the triples of Koios store queries into grid layouts and records each layout as RDF in a
 * triple store. encodeWithIVis creates a memory store, and layoutSemNets passes up to limit
 * queries to layoutSemNet before the store is written out as RDF/XML. layoutSemNet sorts each
 * query's subjects and objects into keyword matches, bridge resources and variables, numbers them,
 * and builds a directed adjacency matrix from the triples. That matrix goes to
 * LayoutAlgorithm.getBestLayout, and the returned grid is stored as a Matrix with one Cell per
 * occupied position, each pointing to a VisualThing that presents a resource URI.
 */
package de.dfki.km.exact.koios.special.util;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUEdgeImpl;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;
import de.dfki.km.exact.web.IVIS;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFHandlerException;

public class IVisUtil {

	/**
	 * Handles queries in the collection's iteration order and stops after limit of them, so a
	 * limit of zero or less writes nothing. The layouts land in store, and the return value
	 * carries none of them.
	 */
	public static final String layoutSemNets(int limit, Koios koios, Collection<StoreQuery> storeQueries, EUTripleStore store) throws RepositoryException,
			RDFHandlerException {

		int i = 0;
		for (StoreQuery storeQuery : storeQueries) {
			if (i >= limit) {
				break;
			}
			layoutSemNet(koios, storeQuery, store);
			i++;
		}

		return null;
	}

	public static final void layoutSemNet(Koios koios, StoreQuery storeQuery, EUTripleStore store) {

		// URIs of every vertex in the Koios keyword mapping. A non-variable value whose URI is in
		// this set counts as matching; any other non-variable value is a bridge.
		Set<String> mathingResources = new HashSet<String>();

		List<List<EUVertex>> mapping = koios.getMapping();
		LinkedList<EUEdge> edges = new LinkedList<EUEdge>();
		LinkedList<EUVertex> bridgeVertices = new LinkedList<EUVertex>();
		LinkedList<EUVertex> variableVertices = new LinkedList<EUVertex>();
		LinkedList<EUVertex> matchingVertices = new LinkedList<EUVertex>();

		/*
		 * Collect all resources that actually match a keyword.
		 */
		for (List<EUVertex> list : mapping) {
			for (EUVertex euVertex : list) {
				mathingResources.add(euVertex.getURI());
			}
		}

		for (StoreTriple handledTriple : storeQuery.getTriples()) {
			StoreValue subject = null;
			StoreValue object = null;
			EUEdge edge = null;
			object = handledTriple.getObject();
			subject = handledTriple.getSubject();

			// Each subject and object goes to one of three lists, checked with contains so that a
			// value used in several triples is meant to be listed once.
			if (subject.isVariable()) {
				if (!variableVertices.contains(subject)) {
					variableVertices.add(subject);
				}
			} else {
				if (mathingResources.contains(subject.getURI())) {
					if (!matchingVertices.contains(subject)) {
						matchingVertices.add(subject.asVertex());
					}
				} else {
					if (!bridgeVertices.contains(subject)) {
						bridgeVertices.add(subject.asVertex());
					}
				}
			}
			if (object.isVariable()) {
				if (!variableVertices.contains(object)) {
					variableVertices.add(object);
				}
			} else {
				if (mathingResources.contains(object.getURI())) {
					if (!matchingVertices.contains(object)) {
						matchingVertices.add(object.asVertex());
					}
				} else {
					if (!bridgeVertices.contains(object)) {
						bridgeVertices.add(object.asVertex());
					}
				}
			}
			StoreValue predicate = handledTriple.getPredicate();
			// One edge per triple, from subject to object, carrying the predicate URI. Duplicate
			// triples give duplicate edges, which only set the same matrix cell again.
			edge = new EUEdgeImpl(subject, object);
			edge.setValue(predicate.getURI());
			edges.add(edge);
		}

		int totalNumberNodes = matchingVertices.size() + variableVertices.size() + bridgeVertices.size();
		boolean adjacincyMatrix[][] = new boolean[totalNumberNodes][totalNumberNodes];
		Hashtable<Integer, EUVertex> integerToNodes = new Hashtable<Integer, EUVertex>();
		Hashtable<EUVertex, Integer> nodesToIntegers = new Hashtable<EUVertex, Integer>();

		// Numbers come from one running sequence: matching vertices first, then bridges, then
		// variables. With 2 matches, 1 bridge and 3 variables, the matches get 0 and 1, the bridge
		// gets 2, the variables get 3 to 5, and the matrix is 6 by 6.
		int counter = 0;
		int inputMatchingVertices[] = new int[matchingVertices.size()];
		int inputBridgeVertices[] = new int[bridgeVertices.size()];
		int inputVariablesVertices[] = new int[variableVertices.size()];

		for (int i = 0; i < matchingVertices.size(); i++) {
			integerToNodes.put(new Integer(counter), matchingVertices.get(i));
			nodesToIntegers.put(matchingVertices.get(i), new Integer(counter));
			inputMatchingVertices[i] = counter;
			counter++;
		}

		for (int i = 0; i < bridgeVertices.size(); i++) {
			integerToNodes.put(new Integer(counter), bridgeVertices.get(i));
			nodesToIntegers.put(bridgeVertices.get(i), new Integer(counter));
			inputBridgeVertices[i] = counter;
			counter++;
		}
		for (int i = 0; i < variableVertices.size(); i++) {
			integerToNodes.put(new Integer(counter), variableVertices.get(i));
			nodesToIntegers.put(variableVertices.get(i), new Integer(counter));
			inputVariablesVertices[i] = counter;
			counter++;
		}

		for (int i = 0; i < edges.size(); i++) {
			EUEdge edgeInList = edges.get(i);

			// The row is the source's number and the column is the target's, so the matrix is
			// directed.
			adjacincyMatrix[nodesToIntegers.get(edgeInList.getSource()).intValue()][nodesToIntegers.get(edgeInList.getTarget())
					.intValue()] = true;
		}

		// The three index groups and the matrix go to the layout algorithm, which returns a grid
		// of node numbers where -1 marks an empty cell.
		int out[][] = LayoutAlgorithm.getBestLayout(inputMatchingVertices, inputVariablesVertices, inputBridgeVertices, adjacincyMatrix);

		// The width is taken from the first row, so the grid is treated as rectangular.
		EUVertex[][] outLayout = new EUVertex[out.length][out[0].length];

		for (int i = 0; i < out.length; i++) {
			for (int j = 0; j < out[i].length; j++) {
				if (out[i][j] != -1) {
					outLayout[i][j] = integerToNodes.get(new Integer(out[i][j]));
				}
			}
		}
		URI MatrixLayoutURI = new URIImpl(storeQuery.getURI());

		store.addStatement(MatrixLayoutURI, RDF.TYPE, IVIS.Matrix);
		store.addStatement(MatrixLayoutURI, IVIS.rows, outLayout.length);
		store.addStatement(MatrixLayoutURI, IVIS.columns, outLayout[0].length);

		for (int i = 0; i < outLayout.length; i++) {
			for (int j = 0; j < outLayout[i].length; j++) {
				if (outLayout[i][j] != null) {
					// Each occupied cell gets two fresh random URIs. One is a VisualThing that
					// presents the resource, and the other is a Cell that locates it at row i,
					// column j and is linked from the matrix.
					URI visualThing = store.newRandomUniqueURI();
					store.addStatement(visualThing, RDF.TYPE, IVIS.VisualThing);
					store.addStatement(visualThing, IVIS.presents, outLayout[i][j].getURI());

					URI matrixCellURI = store.newRandomUniqueURI();
					store.addStatement(matrixCellURI, RDF.TYPE, IVIS.Cell);
					store.addStatement(matrixCellURI, IVIS.locate, visualThing);
					store.addStatement(matrixCellURI, IVIS.row, i);
					store.addStatement(matrixCellURI, IVIS.column, j);
					store.addStatement(MatrixLayoutURI, IVIS.hasMatrixCell, matrixCellURI);
				}
			}
		}
	}

	/**
	 * Returns the RDF/XML of a new memory store that holds the layouts of at most limit queries.
	 */
	public static String encodeWithIVis(int limit, Koios koios, Collection<StoreQuery> storeQueries) throws RepositoryException, RDFHandlerException {
		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
		layoutSemNets(limit, koios, storeQueries, store);
		return EUTripleStoreWriter.writeRDFXML(store);
	}

}
