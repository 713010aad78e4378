/*
 * Turns query graphs into grid layouts and records them as RDF. encodeWithIVis creates an
 * in-memory store, layoutSemNets passes up to limit queries to layoutSemNet, and the store is then
 * written out as RDF/XML. For each query, layoutSemNet sorts the triple endpoints into matching,
 * bridge and variable vertices, numbers them, and builds a boolean adjacency matrix. It then asks
 * LayoutAlgorithm for a three-row grid with the fewest edge crossings. Each occupied cell is
 * written to the store as a Matrix cell that locates a VisualThing presenting the vertex URI.
 */
package de.dfki.km.exact.koios.special.util;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUEdgeImpl;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.km.exact.ontology.IVIS;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFHandlerException;

public class IVisUtil
{

	/**
	 * Stops after limit queries or when the collection runs out, whichever comes first, so a limit
	 * of zero or less writes nothing. All output goes into store and the returned value is null,
	 * so callers read the store instead.
	 */
	public static final String layoutSemNets(final int limit, final Koios koios, final Collection<StoreQuery> storeQueries,
	        final EUTripleStore store) throws RepositoryException, RDFHandlerException
	{
		final Iterator<StoreQuery> sqIterator = storeQueries.iterator();

		int index = 0;

		StoreQuery storeQuery = null;

		while (true)
		{
			if (index >= limit)
				break;
			if (!sqIterator.hasNext())
				break;
			storeQuery = sqIterator.next();

			layoutSemNet(koios, storeQuery, store);

			index++;
		}

		return null;
	}

	public static final void layoutSemNet(final Koios koios, final StoreQuery storeQuery, final EUTripleStore store)
	{

		// Holds the URI of every vertex in koios.getMapping(). A constant endpoint whose URI is in
		// this set counts as matching, and any other constant counts as a bridge.
		final Set<String> matchSet = new HashSet<String>();

		final List<List<EUVertex>> mapping = koios.getMapping();

		final LinkedList<EUEdge> edges = new LinkedList<EUEdge>();
		
		final LinkedList<EUVertex> bridgeVertices = new LinkedList<EUVertex>();
		
		final LinkedList<EUVertex> variableVertices = new LinkedList<EUVertex>();
		
		final LinkedList<EUVertex> matchingVertices = new LinkedList<EUVertex>();

		for (List<EUVertex> list : mapping)
		{
			for (EUVertex vertex : list)
			{
				matchSet.add(vertex.getURI());
			}
		}

		// from koios => matching concepts

		// building edges
		for (StoreTriple triple : storeQuery.getTriples())
		{
			StoreValue object = triple.getObject();
			StoreValue subject = triple.getSubject();
			
			// Variables are checked before the URI lookup, so a variable never lands in the
			// matching or bridge list. Each list keeps the order in which values are first seen.
			if (subject.isVariable())
			{
				if (!variableVertices.contains(subject))
					variableVertices.add(subject);
			}
			else if (matchSet.contains(subject.getURI()))
			{
				if (!matchingVertices.contains(subject))
				matchingVertices.add(subject.asVertex());
			}
			else
			{
				if (!bridgeVertices.contains(subject))
					bridgeVertices.add(subject.asVertex());
			}

			
			if (object.isVariable())
			{
				if (!variableVertices.contains(object))
					variableVertices.add(object);
			}
			else if (matchSet.contains(object.getURI()))
			{
				if (!matchingVertices.contains(object))
					matchingVertices.add(object.asVertex());
			}
			else
			{
				if (!bridgeVertices.contains(object))
					bridgeVertices.add(object.asVertex());
			}
			
			StoreValue predicate = triple.getPredicate();
			
			EUEdge edge = new EUEdgeImpl( subject,  object);
			
			edge.setValue(predicate.getURI());
			edges.add(edge);

		}

		int totalNumberNodes = matchingVertices.size() + variableVertices.size() + bridgeVertices.size();
		
		boolean [][] adjacencyMatrix = new boolean [totalNumberNodes][totalNumberNodes];
		
		// get integers from nodes
		Hashtable<Integer, EUVertex> integerToNodes = new Hashtable<Integer, EUVertex>();
		Hashtable<EUVertex, Integer> nodesToIntegers = new Hashtable<EUVertex, Integer>();

		// Ids are handed out in one run: matching vertices first, then bridges, then variables.
		// With 2 matching, 1 bridge and 1 variable vertex the ids are 0 and 1, then 2, then 3.
		// Each id array is therefore ascending, which makes it the first ordering for
		// LayoutAlgorithm's lexical permutation loop.
		int counter = 0;
		int[] inputMatchingVertices = new int[matchingVertices.size()];
		int[] inputBridgeVertices = new int[bridgeVertices.size()];
		int[] inputVariablesVertices = new int[variableVertices.size()];
		
		for (int i = 0; i<matchingVertices.size(); i++)
		{
			integerToNodes.put(new Integer(counter), matchingVertices.get(i));
			nodesToIntegers.put(matchingVertices.get(i), new Integer(counter));
			inputMatchingVertices[i] = counter;
			counter++;
		}
		
		for (int i = 0; i<bridgeVertices.size(); i++)
		{
			integerToNodes.put(new Integer(counter), bridgeVertices.get(i));
			nodesToIntegers.put(bridgeVertices.get(i), new Integer(counter));
			inputBridgeVertices[i] = counter;
			counter++;
		}
		
		for (int i = 0; i<variableVertices.size(); i++)
		{
			integerToNodes.put(new Integer(counter), variableVertices.get(i));
			nodesToIntegers.put(variableVertices.get(i), new Integer(counter));
			inputVariablesVertices[i] = counter;
			counter++;
		}
		
		// Edges are directed, so only the cell [source id][target id] is set. Repeated triples
		// between the same pair collapse into one true cell.
		for (int i = 0; i<edges.size(); i++)
		{
			EUEdge edgeInList = edges.get(i);
			adjacencyMatrix[nodesToIntegers.get(edgeInList.getSource())][nodesToIntegers.get(edgeInList.getTarget())] = true;
		}
		
		//get best layout
		int[][] layout = LayoutAlgorithm.getBestLayout(inputMatchingVertices, inputVariablesVertices, inputBridgeVertices, adjacencyMatrix);
		
		//get nodes from integers
		EUVertex[][] outLayout = new EUVertex[layout.length][layout[0].length];
		
		// Cells holding -1 are padding from LayoutAlgorithm and stay null here, so the write loop
		// below skips them.
		for (int i = 0; i<layout.length; i++)
		{
			for (int j = 0; j<layout[i].length; j++)
			{
				if (layout[i][j] != -1)
					outLayout[i][j] = integerToNodes.get(new Integer(layout[i][j]));
			}
		}
		
		// The matrix reuses the query's own URI as its subject. Its row and column counts are the
		// full grid size, empty cells included.
		URI MatrixLayoutURI = new URIImpl(storeQuery.getURI());
		
		store.addStatement(MatrixLayoutURI, RDF.TYPE, IVIS.Matrix);
		store.addStatement(MatrixLayoutURI, IVIS.rows, outLayout.length);
		store.addStatement(MatrixLayoutURI, IVIS.columns, outLayout[0].length);

		for (int i = 0; i<outLayout.length; i++)
		{
			for (int j = 0; j<outLayout[i].length; j++)
			{
				if (outLayout[i][j] == null)
					continue;
				
				// Fresh random URIs for each cell keep the VisualThing and Cell resources of
				// different cells and different queries apart in the shared store.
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

	/**
	 * The store is created here, filled by layoutSemNets and serialized as RDF/XML, so each call
	 * starts from an empty store.
	 */
	public static String encodeWithIVis(final int limit, final Koios koios,
	        final Collection<StoreQuery> storeQueries) throws RepositoryException, RDFHandlerException
	{
		final EUTripleStore store = EUTripleStoreFactory.getMemoryStore();

		layoutSemNets(limit, koios, storeQueries, store);

		return EUTripleStoreWriter.writeRDFXML(store);
	}

}
