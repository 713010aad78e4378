package de.dfki.km.exact.graph.spp.support;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class returns weights not only for vertices but also for (specific) edges in order to perform
 * a ranking on edge level.<br><br>
 * 
 * In the case of multiple edges between two vertices, only the first edge with the lowest weight is returned,
 * further edges with the same weight are kept as alternatives.
 *
 */
public final class SpecialWeightMatrix {

	/**
	 * INFINITE_WEIGHT marks a pair with no edge; it is not final here, so reassigning it changes
	 * what later builds treat as unreachable.
	 */
	public static float INFINITE_WEIGHT = Float.MAX_VALUE;
	private float m_DefaultWeight;
	private EUEdge m_EdgeArray[][];
	private double m_WeightArray[][];
	private ForcherGraph m_Graph;
	private EUWeighter m_Weighter;
	private VertexIndex m_VertexIndex;
	/**
	 * Keyed by the edge stored in m_EdgeArray for a pair; holds the later edges of that pair whose
	 * weight tied with it.
	 */
	private HashMap <EUEdge, ArrayList <EUEdge>> m_Alternatives;

	public SpecialWeightMatrix(ForcherGraph graph) {
		m_Graph = graph;
		m_DefaultWeight = 1f;
		m_VertexIndex = new VertexIndex(m_Graph);
		m_Alternatives = new HashMap<EUEdge, ArrayList<EUEdge>>();
		build();
	}

	public SpecialWeightMatrix(ForcherGraph graph, EUWeighter weighter) {
		m_Graph = graph;
		m_Weighter = weighter;
		m_DefaultWeight = 1f;
		m_VertexIndex = new VertexIndex(m_Graph);
		m_Alternatives = new HashMap<EUEdge, ArrayList<EUEdge>>();
		build();
	}

	private final void build() {
		// Row and column x stand for the vertex at position x of this array, so the matrix must be
		// rebuilt whenever the index changes.
		EUVertex individuals[] = m_VertexIndex.getVertices();
		EUEdge[] ee_edges = m_Graph.getEdges();
		int n = individuals.length;
		boolean directed = m_Graph.isDirected();

		m_WeightArray = new double[n][n];
		m_EdgeArray = new EUEdge[n][n];
		m_Alternatives.clear();

		int x;
		int y;
		for (x = 0; x < n; x++)
			for (y = 0; y < n; y++) {
				m_WeightArray[x][y] = INFINITE_WEIGHT;
				m_EdgeArray[x][y] = null;
			}

		// Each edge gets its weight from the weighter, or the default weight without one.
		for (EUEdge edge : ee_edges) {
			double weight = m_Weighter == null ? m_DefaultWeight : m_Weighter.getWeight(edge);
			// next index of vertex like vertex a, or b (source -> target)
			x = m_VertexIndex.getIndex(edge.getSource());
			y = m_VertexIndex.getIndex(edge.getTarget());

			// Strict comparison keeps the first edge seen at the lowest weight; with a constant
			// weight every later parallel edge falls into the tie branch below.
			if (weight < m_WeightArray[x][y]) { /* use lower distance */
				m_WeightArray[x][y] = weight;
				m_EdgeArray[x][y] = edge;
				if (!directed) {
					/* edge is bidirectional, use value for both cases */
					m_WeightArray[y][x] = m_WeightArray[x][y];
					m_EdgeArray[y][x] = edge;
				}
			} else if (weight == m_WeightArray[x][y]) {
				ArrayList<EUEdge> list = m_Alternatives.get(m_EdgeArray[x][y]);
				if (list == null) {
					list = new ArrayList<EUEdge>();
					m_Alternatives.put(m_EdgeArray[x][y], list);
				}
				list.add(edge);
			}
		}
	}

	public final void rebuild() {
		// The index must be refreshed first, because build reads its vertex array and indices.
		m_VertexIndex.rebuild();
		build();
	}

	/**
	 * Return weight from <code>source</code> to <code>target</code>
	 * 
	 * @param source
	 * @param target
	 */
	public final double getWeight(EUVertex source, EUVertex target) {
		// Throws NullPointerException for a vertex not in the index; returns INFINITE_WEIGHT for
		// unconnected pairs.
		return m_WeightArray[m_VertexIndex.getIndex(source)][m_VertexIndex.getIndex(target)];
	}

	/**
	 * Return edge that goes from <code>source</code> to <code>target</code>.
	 * 
	 * @param source
	 * @param target
	 */
	public final EUEdge getEdge(EUVertex source, EUVertex target) {
		return m_EdgeArray[m_VertexIndex.getIndex(source)][m_VertexIndex.getIndex(target)];
	}

	/**
	 * Return weight of <code>edge</code>
	 * 
	 * @param edge
	 */
	public final double getWeight(EUEdge edge) {
		return m_WeightArray[m_VertexIndex.getIndex(edge.getSource())][m_VertexIndex.getIndex(edge.getTarget())];
	}

	/**
	 * Set default weight used for every edge
	 * 
	 * @param defaultWeight
	 */
	public final void setDefaultWeight(float defaultWeight) {
		m_DefaultWeight = defaultWeight;
	}

	/**
	 * Set a weighter for this matrix
	 * 
	 * @param weighter
	 */
	public final void setWeighter(EUWeighter weighter) {
		this.m_Weighter = weighter;
	}

	/**
	 * Return all edges that produce the same weight in this matrix,
	 * including the given edge.
	 * @param edge
	 * @return
	 */
	public final ArrayList <EUEdge> getAlternatives(EUEdge edge) {
		// Returns null for a null edge; otherwise a fresh list with the edge last, e.g. [e2, e3,
		// e1] for kept edge e1.
		if (edge != null) {
			ArrayList <EUEdge> list = m_Alternatives.get(edge);
			if (list == null)
				list = new ArrayList<EUEdge>();
			else
				list = new ArrayList<EUEdge>(list);
			list.add(edge);
			return list;
		}
		return null;
	}

}
