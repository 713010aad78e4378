/*
 * Builds a graph step by step and turns it into index-addressed arrays. addVertex and addEdge hand
 * out consecutive indices starting at 0, register each vertex in a URI-keyed map and keep edges in
 * insertion order. getBiAdjacencyList, getVertices and getBiGraph later turn that state into
 * arrays whose positions are those indices, so every edge endpoint must be a vertex added by this
 * handler since its last reset. The static test methods write a sample graph with EUGraphLightIO
 * and read it back.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUBiAdjacencyList;
import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUGraphHandler;
import de.dfki.km.exact.graph.EUGraphMatrix;
import de.dfki.km.exact.graph.EUGraphValue;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.misc.EULogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// Description: Builds Graph

public class EUGraphHandlerLight implements EUGraphHandler, EUGraphConstant {

	/**
	 * Number of vertices added since construction or reset; it is also the index given to the next
	 * vertex and the length of every array built later.
	 */
	private int vCount = 0;
	/**
	 * Index given to the next edge; reset sets it back to 0.
	 */
	private int eCount = 0;
	private List<EUEdge> mEdges;
	private EUWeighter mWeighter;
	/**
	 * May be supplied by the caller, so reset also empties the caller's map.
	 */
	private Map<String, EUVertex> mURIVertexMap;

	public EUGraphHandlerLight() {
		this(new HashMap<String, EUVertex>());
	}

	public EUGraphHandlerLight(Map<String, EUVertex> map) {
		mURIVertexMap = map;
		mWeighter = new EUWeighterImpl();
		mEdges = new LinkedList<EUEdge>();
	}

	/**
	 * Indices restart at 0 afterwards, so objects handed out before the reset must not be mixed
	 * with new ones.
	 */
	public void reset() {
		vCount = 0;
		eCount = 0;
		mEdges.clear();
		mURIVertexMap.clear();
	}

	public EUBiGraph getBiGraph() {
		return new EUBiGraphImpl(getVertices(), getBiAdjacencyList());
	}

	public EUBiAdjacencyList getBiAdjacencyList() {
		EULogger.info("build edges...");

		// The first pass counts each vertex's outgoing edges (targetCount) and incoming edges
		// (sourceCount), so each array can be allocated at exactly its final size.
		int[] targetCount = new int[vCount];
		int[] sourceCount = new int[vCount];

		EUEdgeArray[] targetArray = new EUEdgeArray[vCount];
		EUEdgeArray[] sourceArray = new EUEdgeArray[vCount];

		for (EUEdge edge : mEdges) {
			int index = edge.getSource().getIndex();
			targetCount[index]++;
			index = edge.getTarget().getIndex();
			sourceCount[index]++;
		}

		// The second pass writes each edge into the slot counted down from the end, so every array
		// holds its edges in reverse insertion order and every count is back at zero afterwards.
		// For example, b gets 15 outgoing edges in testA: the first lands in slot 14 and the last
		// in slot 0.
		for (EUEdge edge : mEdges) {
			int index = edge.getSource().getIndex();
			EUEdgeArray targets = targetArray[index];
			if (targets == null) {
				targets = new EUEdgeArray(targetCount[index]);
				targetArray[index] = targets;
			}
			targets.set(targetCount[index] - 1, edge);
			targetCount[index]--;

			index = edge.getTarget().getIndex();
			EUEdgeArray sources = sourceArray[index];
			if (sources == null) {
				sources = new EUEdgeArray(sourceCount[index]);
				sourceArray[index] = sources;
			}
			sources.set(sourceCount[index] - 1, edge);
			sourceCount[index]--;
		}

		// A vertex with no outgoing or incoming edges keeps a null entry, which the IO classes
		// write as length -1.
		EUBiAdjacencyListImpl toReturn = new EUBiAdjacencyListImpl();

		toReturn.setSourceEdges(sourceArray);
		toReturn.setTargetEdges(targetArray);

		return toReturn;
	}

	public EUVertex addVertex() {
		// Using the current count as the index keeps indices gap-free (0, 1, 2, ...); the weighter
		// is then given the new vertex to set its weight.
		EUVertexLight toReturn = new EUVertexLight(vCount, 1);
		mWeighter.setWeight(toReturn);
		mURIVertexMap.put(toReturn.getURI(), toReturn);
		this.vCount++;
		return toReturn;
	}

	public EUEdge addEdge(EUVertex source, EUVertex target) {
		EUEdgeLight toReturn = new EUEdgeLight(this.eCount, 1, source, target);
		mWeighter.setWeight(toReturn);
		this.mEdges.add(toReturn);
		this.eCount++;
		return toReturn;
	}

	public Map<String, EUVertex> getVertexMap() {
		return this.mURIVertexMap;
	}

	public EUVertex getVertex(String uri) {
		return null;
	}

	public EUVertex getVertexByIndex(int index) {
		// Builds the map key from the index, so it finds the vertex only when the vertex's URI has
		// exactly this form; otherwise the result is whatever the map gives for a missing key.
		return this.mURIVertexMap.get("http://km.dfki.de.exact/graph#Vertex-" + index);
	}

	public EUGraphMatrix getEdgeMatrix(boolean directed) {
		return null;
	}

	public void integrate(EUGraph graph) {
	}

	public void setWeighter(EUWeighter weighter) {
		this.mWeighter = weighter;
	}

	public EUVertex[] getVertices() {
		EULogger.info("build vertices...");
		// Each vertex is stored at its own index, so the array positions match edge endpoint
		// indices regardless of the map's iteration order.
		EUVertex[] toReturn = new EUVertex[this.vCount];
		for (String key : this.mURIVertexMap.keySet())
			toReturn[this.mURIVertexMap.get(key).getIndex()] = this.mURIVertexMap.get(key);
		return toReturn;
	}

	public EUVertex addVertex(String uniqueID) {
		return null;
	}

	public static void main(String args[]) {
		testA();
	}

	public static void testB() {
		EULogger.info("deserialize graph...");
		EUGraphLightIO.deserialize("resource/example/graph.out");
		EULogger.info("finished deserialization...");
	}

	public static void testA() {
		EULogger.info("build graph...");
		EUGraphHandlerLight handler = new EUGraphHandlerLight();
		EUGraphValue values[] = { new EUObjectValue("Peter"), new EUNumberValue(new Integer(4)) };
		EUVertex a = handler.addVertex();
		EUVertex b = handler.addVertex();
		EUVertex c = handler.addVertex();
		int size = 15;
		// Produces 18 vertices and 45 edges: each of the 15 new vertices points to a and is
		// pointed to by b and c, so a has 15 incoming edges, and b and c have 15 outgoing edges
		// each.
		for (int i = 0; i < size; i++) {
			EUVertex v = handler.addVertex();
			handler.addEdge(v, a);
			handler.addEdge(b, v);
			handler.addEdge(c, v);
		}
		EUBiGraphImpl graph = (EUBiGraphImpl) handler.getBiGraph();
		EUGraphLightIO.serialize("resource/example/graph.out", graph);
		EULogger.info("finished building...");
	}

	public EUEdge addEdge(EUVertex source, EUVertex target, short type) {
		// NOT implemented, yet
		return null;
	}
}
