/*
 * Builds a graph step by step: vertices and edges go into insertion-ordered lists, vertices can
 * also be found by URI, and several exports turn the lists into arrays, an edge matrix, a
 * bi-adjacency list or a bi-graph. Every export rewrites vertex and edge indices to their list
 * positions, so indices are only meaningful relative to the latest export. Edge endpoints must be
 * vertices added to this handler, because the exports look them up in maps keyed by those
 * vertices. main runs a small example that needs the JVM to have loaded EUObjectSize as an agent.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.agent.EUObjectSize;
import de.dfki.km.exact.graph.EUBiAdjacencyList;
import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUGraphHandler;
import de.dfki.km.exact.graph.EUGraphMatrix;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.misc.EULogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EUGraphHandlerImpl implements EUGraphHandler, EUGraphConstant {

	/**
	 * Both counters start at -1, so the first generated URI uses 0.
	 */
	private int mNCounter = -1;
	private int mECounter = -1;

	/**
	 * An edge's position in this list becomes its index on every export.
	 */
	private List<EUEdge> mEdges  = new LinkedList<EUEdge>();
	private EUWeighter   mWeighter;

	private List<EUVertex> mVertices  = new LinkedList<EUVertex>();
	/**
	 * Maps URI to vertex; getVertex uses it to reuse vertices and integrate uses it to resolve
	 * edge endpoints.
	 */
	private Map<String, EUVertex> mVertexMap = new HashMap<String, EUVertex>();

	@Override
	public void reset() {
		// The URI counters and the weighter are left as they are, so URI numbering continues after
		// a reset.
		mEdges.clear();
		mVertices.clear();
		mVertexMap.clear();
	}

	@Override
	public EUBiAdjacencyList getBiAdjacencyList() {

	    /* INIT */
	    final int vertexNumber = mVertices.size();
		EUBiAdjacencyListImpl toReturn = new EUBiAdjacencyListImpl();
		// targetMap collects per vertex the edges leaving it (keyed by source), and sourceMap the
		// edges entering it (keyed by target).
		HashMap<EUVertex, List<EUEdge>> targetMap = new HashMap<EUVertex, List<EUEdge>>();
		HashMap<EUVertex, List<EUEdge>> sourceMap = new HashMap<EUVertex, List<EUEdge>>();

		/* INIT MAPS */
		for(int i = 0; i < vertexNumber; i++) {
			final EUVertex vertex = mVertices.get(i);
			// Reindexing here makes array slot i match vertex index i, which the bi-adjacency list
			// lookups depend on.
			vertex.setIndex(i);
			targetMap.put(vertex, new LinkedList<EUEdge>());
			sourceMap.put(vertex, new LinkedList<EUEdge>());
		}

		final int edgeNumber = mEdges.size();
		for(int i = 0; i < edgeNumber; i++) {
			final EUEdge edge = mEdges.get(i);
			edge.setIndex(i);
			targetMap.get(edge.getSource()).add(edge);
			sourceMap.get(edge.getTarget()).add(edge);
		}

		EUEdgeArray[] targetArray = new EUEdgeArray[vertexNumber];
		EUEdgeArray[] sourceArray = new EUEdgeArray[vertexNumber];
		// Every vertex gets an array, including empty ones, so no slot is null; vertices a, b, c
		// with edges a->b and a->c give outgoing [[a->b, a->c], [], []] and incoming [[], [a->b],
		// [a->c]].
		for(int i = 0; i < vertexNumber; i++) {
			EUVertex vertex = mVertices.get(i);
			targetArray[i] = new EUEdgeArray(targetMap.get(vertex));
			sourceArray[i] = new EUEdgeArray(sourceMap.get(vertex));
		}

		toReturn.setTargetEdges(targetArray);
		toReturn.setSourceEdges(sourceArray);
		return toReturn;
	}

	public EUGraph getGraph(int index, double weight) {
		// getVertices and getEdges reindex both lists before the arrays are handed over.
		return new EUGraphImpl(index, weight, getVertices(), getEdges());
	}

	public EUVertex addVertex(String uri, double weight, int type) {
		EUVertex toReturn = new EUVertexImpl(uri, uri, weight, type);
		// The list position is the index the exports give it, so its hash code stays the same
		// once weights are keyed by it.
		toReturn.setIndex(mVertices.size());
		mVertexMap.put(toReturn.getURI(), toReturn);
		mVertices.add(toReturn);
		return toReturn;
	}

	@Override
	public EUVertex addVertex() {
	    return addVertex(getUri4Vertex());
	}

	private final String getUri4Vertex() {
		// The counter makes each URI from this handler distinct; the third call yields
		// VERTEX_PREFIX, then 2, a dash and the current millisecond time.
		mNCounter++;
		StringBuilder sb = new StringBuilder();
	    sb.append(VERTEX_PREFIX);
	    sb.append(mNCounter);
	    sb.append("-");
	    sb.append(System.currentTimeMillis());
		return sb.toString();
	}

	private final String getUri4Edge() {
        mECounter++;
        StringBuilder sb = new StringBuilder();
        sb.append(EDGE_PREFIX);
        sb.append(mECounter);
	    sb.append("-");
	    sb.append(System.currentTimeMillis());
        return sb.toString();
    }

	@Override
	public EUVertex addVertex(String uri) {
		return addVertex(uri, VERTEX_WEIGHT, META_RESOURCE);
	}

	@Override
	public EUEdge addEdge(EUVertex source, EUVertex target) {
		// The two-argument form gives the edge a generated URI; its index is its list position.
		EUEdgeImpl toReturn = new EUEdgeImpl(getUri4Edge(), source, target);
		toReturn.setIndex(mEdges.size());
		mEdges.add(toReturn);
		return toReturn;
	}

	@Override
	public EUEdge addEdge(EUVertex source, EUVertex target, short type) {
		// Unlike addEdge(source, target), no URI is generated and the edge counter stays
		// unchanged.
		EUEdgeImpl toReturn  = new EUEdgeImpl(source, target);
		toReturn.setType(type);
		toReturn.setIndex(mEdges.size());
		mEdges.add(toReturn);
		return toReturn;
	}

	@Override
	public Map<String, EUVertex> getVertexMap() {
		return mVertexMap;
	}

	@Override
	public EUVertex getVertex(String uri) {
		// Looks up first and adds only on a miss, so repeated calls with one URI return the same
		// vertex.
		EUVertex toReturn = mVertexMap.get(uri);
		if(toReturn == null)
			return addVertex(uri);
		else 
			return toReturn;
	}

	/**
	 * Builds an edge matrix indexed by vertex position; after re-indexing
	 * the vertices, each edge is stored at [source][target] (and also at
	 * [target][source] if undirected).
	 */
	@Override
	public EUGraphMatrix getEdgeMatrix(boolean directed) {
		int size = mVertices.size();
		EUEdge[][] toReturn = new EUEdge[size][size];
		for(int i = 0; i < size; i++) {
			mVertices.get(i).setIndex(i);
		}
		// A later edge between the same pair overwrites the earlier cell, so two a->a edges leave
		// only the second.
		for(EUEdge edge : mEdges) {
			toReturn[edge.getSource().getIndex()][edge.getTarget().getIndex()] = edge;
			if(!directed)
				toReturn[edge.getTarget().getIndex()][edge.getSource().getIndex()] = edge;
		}
		return new EUGraphMatrixImpl(toReturn);
	}

	/**
	 * Overwrites every current weight; vertices and edges added later keep their own defaults.
	 */
	public void setStaticWeighing(double vWeight, double eWeight) {
		for(EUEdge e : mEdges)
			e.setWeight(eWeight);
		for(EUVertex v : mVertices)
			v.setWeight(vWeight);
	}

	@Override
	public void setWeighter(EUWeighter weighter) {
		// The weighter is applied once to the current vertices and edges; addVertex and addEdge do
		// not call it for later additions.
		this.mWeighter = weighter;
		for(EUVertex v : mVertices)
			mWeighter.setWeight(v);
		for(EUEdge e : mEdges)
			mWeighter.setWeight(e);
	}

	@Override
	public EUVertex[] getVertices() {
		EUVertex[] toReturn = new EUVertex[mVertices.size()];
		for(int i = 0; i < mVertices.size(); i++) {
			// As a side effect, each vertex's index is reset to its list position.
			mVertices.get(i).setIndex(i);
			toReturn[i] = mVertices.get(i);
		}
		return toReturn;
	}

	public EUEdge[] getEdges() {
		EUEdge[] toReturn = new EUEdge[mEdges.size()];
		for(int i = 0; i < mEdges.size(); i++) {
			mEdges.get(i).setIndex(i);
			toReturn[i] = mEdges.get(i);
		}
		return toReturn;
	}

	@Override
	public void integrate(EUGraph graph) {
		// Each incoming vertex is added under its URI with its label and weight copied; its type
		// is not copied, so it becomes META_RESOURCE.
		for(EUVertex vertex : graph.getVertices()) {
			EUVertex v = addVertex(vertex.getURI());
			v.setLabel(vertex.getLabel());
			v.setWeight(vertex.getWeight());
		}
		for(EUEdge edge : graph.getEdges()) {
			// Endpoints are resolved by URI through mVertexMap, so edges attach to this handler's
			// vertices rather than to the other graph's.
			EUEdge e = addEdge(mVertexMap.get(edge.getSource().getURI()), mVertexMap.get(edge.getTarget().getURI()));
			e.setWeight(edge.getWeight());
			e.setLabel(edge.getLabel());
			e.setValue(edge.getValue());
		}
	}

	@Override
	public EUBiGraph getBiGraph() {
		// getVertices runs before getBiAdjacencyList; both set indices to list positions, so array
		// position, vertex index and adjacency slot agree.
		return new EUBiGraphImpl(getVertices(), getBiAdjacencyList());
	}

	public static void main(String[] args) {
		xample02();
	}

	/**
	 * Creates a simple example graph, serializes it to a file and then
	 * restores it immediately.
	 */
	protected static void xample01() {
		final EUGraphHandlerImpl handler = new EUGraphHandlerImpl();
		final EUVertex a = handler.addVertex();
		final EUVertex b = handler.addVertex();
		final EUVertex c = handler.addVertex();
		final EUVertex d = handler.addVertex();
		// This vertex stays isolated, and the loops on a and d plus the repeated a->a edge give
		// the round trip self-loops and parallel edges.
		handler.addVertex();
		final EUVertex g = handler.addVertex();
		handler.addEdge(a, b);
		handler.addEdge(a, c);
		handler.addEdge(d, d);
		handler.addEdge(c, g);
		handler.addEdge(a, a);
		handler.addEdge(a, a);
		EUGraphImplIO.serializeBiGraph("resource/example/graph.out", (EUBiGraphImpl) handler.getBiGraph());
		EUGraphImplIO.deserializeBiGraph("resource/example/graph.out");
	}

	protected static void xample02() {
		EUGraphHandlerImpl handler = new EUGraphHandlerImpl();
		EUEdge edge = null;
		EUVertex a = handler.addVertex();
		EUVertex b = handler.addVertex();
		// Builds a star: a->b, then b to five new vertices, for seven vertices and six edges in
		// all; edge ends as the last edge from b.
		handler.addEdge(a, b);
		for(int i = 0; i < 5; i++) {
			a = handler.addVertex();
			edge = handler.addEdge(b, a);
		}
		// getObjectSize measures only the object itself, not the vertices or arrays it references,
		// and it needs EUObjectSize.premain to have run, which the JVM does when it loads that
		// class as an agent.
		EULogger.info(new StringBuilder("Edge: ").append(EUObjectSize.getObjectSize(edge)).toString());
		EULogger.info(new StringBuilder("Vertex: ").append(EUObjectSize.getObjectSize(b)).toString());
		EUBiGraphImpl graph = (EUBiGraphImpl) handler.getBiGraph();
		EULogger.info(new StringBuilder("Graph: ").append(EUObjectSize.getObjectSize(graph)).toString());
	}

}
