/*
 * Mutable graph view over a base EUBiGraph that keeps two arrays for each vertex index, one of
 * outgoing edges (mEdgeRightList) and one of incoming edges (mEdgeLeftList). For each query,
 * callers add temporary instance, number and literal vertices, may set an operator and call setUp
 * to link it to the numbers, then call cleanUp to strip the graph back to its base form. Temporary
 * vertices are appended to both lists, so each one's index equals its list position, and new edges
 * take indices counting up from the base edge size. Cursor patterns, built once from memory, map a
 * subject-to-predicate edge to its allowed predicate-to-object edges.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUBiAdjacencyList;
import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUEdgeImpl;
import de.dfki.km.exact.graph.impl.EUVertexImpl;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.KoiosPattern;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.special.voc.SPECIAL;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openrdf.model.vocabulary.RDF;

public final class SpecialGraphImpl implements Graph {
	private int mBaseEdgeSize;

	private EUVertex mOperator;

	private int mCurrentEdgeSize;

	private final List<EUEdge[]> mEdgeLeftList = new ArrayList<EUEdge[]>();

	private final List<EUEdge[]> mEdgeRightList;

	private final LinkedList<EUEdge> mTemporaryEdges = new LinkedList<EUEdge>();

	private final Map<EUEdge, Set<EUEdge>> mPatterns;

	private final Map<String, EUVertex> mUriVertexMap;

	private final LinkedList<EUVertex> mTemporaryVertices;

	public SpecialGraphImpl(EUBiGraph biGraph, KoiosMemory memory) throws Exception {
		mEdgeRightList = new ArrayList<EUEdge[]>();
		mPatterns = new HashMap<EUEdge, Set<EUEdge>>();
		mUriVertexMap = new HashMap<String, EUVertex>();
		mTemporaryVertices = new LinkedList<EUVertex>();

		// Temporary edge indices start here, so they come after the base graph's edges.
		mBaseEdgeSize = memory.getGraphInfo().getEdgeSize();
		mCurrentEdgeSize = this.mBaseEdgeSize;

		// Order matters: the patterns and the datatype-edge reset read the lists that initGraph
		// fills, and the base graph must contain the Number datatype vertex that
		// resetDatatypeEdges looks up.
		initGraph(biGraph);
		initPatterns(memory);
		resetDatatypeEdges();
	}

	public final void setOperator(EUVertex operator) {
		this.mOperator = operator;
	}

	private final void initPatterns(KoiosMemory memory) {
		List<KoiosPattern> patterns = memory.getPatterns(SPECIAL.CURSOR_PATTERN);
		for (KoiosPattern pattern : patterns) {
			EUEdge leftEdge = getEdge(pattern.getSubject(), pattern.getPredicate());
			EUEdge rightEdge = getEdge(pattern.getPredicate(), pattern.getObject());
			// Patterns that share a left edge collect their right edges in one set.
			Set<EUEdge> edges = this.mPatterns.get(leftEdge);
			if (edges == null) {
				edges = new HashSet<EUEdge>();
				this.mPatterns.put(leftEdge, edges);
			}
			edges.add(rightEdge);
		}
	}

	private final void initGraph(EUBiGraph biGraph) {
		EUVertex[] vertices = biGraph.getVertices();
		EUBiAdjacencyList biList = biGraph.getBiAdjacencyList();
		// Lookups by getIndex() assume that each base vertex's index equals its position in
		// getVertices(), since entries are appended in that order.
		for (EUVertex vertex : vertices) {
			mUriVertexMap.put(vertex.getURI(), vertex);
			mEdgeLeftList.add(biList.getSourceEdges(vertex));
			mEdgeRightList.add(biList.getTargetEdges(vertex));
		}

	}

	private final EUVertex addVertex(String value, Double weight, int i) {
		EUVertex node;
		// The next free list position becomes the vertex index; every caller appends exactly one
		// entry to each list afterwards, which keeps index and position equal.
		int index = this.mEdgeLeftList.size();
		// literals (type 3) get a generated unique URI and keep their value as label
		if (i == 3) {
			String uri = EUString.newUniqueString("http://graph.example/exact/graph#N", "-tmpnode");
			node = new EUVertexImpl(uri, value, weight, i);
			mUriVertexMap.put(uri, node);
			node.setLabel(value);
		} else {
			node = new EUVertexImpl(value, value, weight, i);
			mUriVertexMap.put(value, node);
		}
		// Recorded so that cleanUp can remove it later.
		mTemporaryVertices.add(node);
		node.setIndex(index);
		return node;
	}

	public final EUVertex addInstance(String instance, Double weight, Set<String> anchors) {		
		// Only a URI not yet in the graph, with at least one anchor, becomes a vertex; otherwise
		// the method returns null and changes nothing. Anchors unknown to the graph are skipped,
		// so the instance can end up with no edges.
		if (mUriVertexMap.get(instance) == null && anchors.size() != 0) {
			LinkedList<EUEdge> list = new LinkedList<EUEdge>();
			EUVertex iVertex = addVertex(instance, weight, KOIOS.INSTANCE);
			for (String anchor : anchors) {
				EUVertex tVertex = mUriVertexMap.get(anchor);
				if (tVertex != null) {
					EUEdge edge = getEdge(iVertex, tVertex);
					edge.setValue(RDF.TYPE.toString());
					list.add(edge);
				}
			}		
			// The instance gets no incoming edges; its rdf:type edges go into its outgoing list.
			mEdgeLeftList.add(new EUEdge[0]);
			mEdgeRightList.add(list.toArray(new EUEdge[list.size()]));
			return iVertex;
		}
		return null;
	}

	public final EUVertex addNumber(String literal, Double weight) {
		EUVertex vNumber = addVertex(literal, weight, KOIOS.NUMBER);
		List<EUEdge> edges = new LinkedList<EUEdge>();
		EUVertex vDataType = mUriVertexMap.get("http://ontology.example/km/fweb#Number");
		// setUp later finds number vertices through this edge. The edge is tracked as temporary
		// but is not added to the Number vertex's incoming list.
		EUEdge edge = getEdge(vNumber, vDataType);
		edges.add(edge);
		mTemporaryEdges.add(edge);
		mEdgeRightList.add(edges.toArray(new EUEdge[edges.size()]));
		mEdgeLeftList.add(new EUEdge[0]);
		return vNumber;
	}

	public final EUVertex addLiteral(String literal, String anchor, Double weight) {
		EUVertex vLiteral = addVertex(literal, weight, KOIOS.LITERAL);
		List<EUEdge> edges = new LinkedList<EUEdge>();
		EUVertex vAnchor = mUriVertexMap.get(anchor);
		// The anchor-to-literal edge is stored only as the literal's incoming edge; the anchor's
		// outgoing list is left unchanged.
		EUEdge edge = getEdge(vAnchor, vLiteral);
		edges.add(edge);
		mTemporaryEdges.add(edge);
		mEdgeRightList.add(new EUEdge[0]);
		mEdgeLeftList.add(edges.toArray(new EUEdge[edges.size()]));
		return vLiteral;
	}

	private final EUEdge getEdge(EUVertex source, EUVertex target) {
		// Each call makes a new edge with the next free index: with a base edge size of 100, the
		// first two temporary edges get 100 and 101. cleanUp resets the counter.
		EUEdgeImpl toReturn = new EUEdgeImpl(source, target);
		toReturn.setIndex(mCurrentEdgeSize);
		mCurrentEdgeSize++;
		return toReturn;
	}

	public final void cleanUp() {
		EULogger.info("reset graph...");
		mCurrentEdgeSize = mBaseEdgeSize;

		// Temporaries are removed newest first, so each removal by index takes the current last
		// list entry and base indices never shift.
		while (mTemporaryVertices.size() != 0) {
			EUVertex lastVertex = mTemporaryVertices.getLast();
			mUriVertexMap.remove(lastVertex.getURI());
			mEdgeLeftList.remove(lastVertex.getIndex());
			mEdgeRightList.remove(lastVertex.getIndex());
			mTemporaryVertices.removeLast();
		}

		while (mTemporaryEdges.size() != 0) {
			EUEdge lastEdge = mTemporaryEdges.getLast();
			mTemporaryEdges.removeLast();
			// Any pattern keyed by a temporary edge is dropped as well.
			mPatterns.remove(lastEdge);
		}

		if (mOperator != null) {
			// The operator's outgoing list is left empty rather than restored.
			mEdgeRightList.set(mOperator.getIndex(), new EUEdge[0]);
			mOperator = null;
		}
	}

	private final EUEdge getEdge(int source, int target) {
		// Scans the source's outgoing edges in order; returns null if none reaches the target
		// index.
		EUEdge[] edges = this.mEdgeRightList.get(source);
		for (EUEdge e : edges) {
			if (e.getTarget().getIndex() == target) {
				return e;
			}
		}
		return null;
	}

	private final Collection<EUEntity> getElements() {
		LinkedList<EUEntity> toReturn = new LinkedList<EUEntity>();
		for (String key : mUriVertexMap.keySet()) {
			toReturn.add(mUriVertexMap.get(key));
		}
		// An edge held in both an outgoing and an incoming list is returned once from each list.
		for (EUEdge[] edges : mEdgeRightList) {
			for (EUEdge edge : edges) {
				toReturn.add(edge);
			}
		}
		for (EUEdge[] edges : mEdgeLeftList) {
			for (EUEdge edge : edges) {
				toReturn.add(edge);
			}
		}
		return toReturn;
	}

	public EUVertex getVertexByURI(String key) {
		return mUriVertexMap.get(key);
	}

	public EUVertex getVertexByIndex(int index) {
		// The vertex is recovered from its first outgoing edge, or else its first incoming edge; a
		// vertex with no edges gives null.
		EUEdge[] edges = mEdgeRightList.get(index);
		if (edges.length != 0) {
			return edges[0].getSource();
		}		
		edges = mEdgeLeftList.get(index);
		if (edges.length != 0) {
			return edges[0].getTarget();
		}
		return null;
	}

	public Iterator<EUEntity> iterator() {
		return getElements().iterator();
	}

	public EUEdge[] getSourceEdges(EUVertex vertex) {
		return mEdgeLeftList.get(vertex.getIndex());
	}

	public final Map<EUEdge, Set<EUEdge>> getPatterns() {
		return mPatterns;
	}

	public void setUp() {
		// Replaces the operator's outgoing edges with one unindexed edge to each number vertex
		// (type NUMBER, the source of its temporary edge to Number). Run this after the temporaries
		// have been added.
		if (this.mOperator != null) {
			LinkedList<EUEdge> list = new LinkedList<EUEdge>();
			for(EUEdge edge : mTemporaryEdges) {				
				if(edge.getSource().getType() == KOIOS.NUMBER) {
					// These operator edges are not tracked as temporary; cleanUp discards them
					// only by emptying the operator's list.
					EUEdge nEdge = new EUEdgeImpl(this.mOperator, edge.getSource());				
					list.add(nEdge);
				}
			}
			mEdgeRightList.set(this.mOperator.getIndex(), list.toArray(new EUEdge[list.size()]));
		}	
	}

	@Override
	public EUEdge[] getTargetEdges(EUVertex vertex) {
		return mEdgeRightList.get(vertex.getIndex());
	}
	
	private final void resetDatatypeEdges() {
		// Each edge into the Number vertex is removed from its source's outgoing list but kept in
		// Number's incoming list, so following outgoing edges in the base graph no longer reaches
		// Number.
		EUEdge[] edges = mEdgeLeftList.get(getVertexByURI("http://ontology.example/km/fweb#Number").getIndex());		
		for(EUEdge edge : edges) {
			List<EUEdge> edges2Set = new LinkedList<EUEdge>();
			EUEdge[] lEdges = mEdgeRightList.get(edge.getSource().getIndex());
			for(EUEdge lEdge : lEdges) {
				if(edge != lEdge) {
					edges2Set.add(lEdge);
				}
			}			
			mEdgeRightList.set(edge.getSource().getIndex(), edges2Set.toArray(new EUEdge[edges2Set.size()]));
		}		
	}
}
