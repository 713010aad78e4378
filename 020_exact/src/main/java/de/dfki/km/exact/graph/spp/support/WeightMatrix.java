package de.dfki.km.exact.graph.spp.support;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;

/**
 * An n*n weight matrix over the vertices of a graph. Every pair of vertices
 * connected by an edge gets the default weight, all other pairs get
 * {@link #INFINITE_WEIGHT}.
 * 
 * NOTE: we have a symmetric matrix (for undirected graphs)
 * In the case of multiple edges between two vertices, only the edge with the lowest weight is returned, all other edges are ignored!
 */
public final class WeightMatrix {

	public static final float INFINITE_WEIGHT = Float.MAX_VALUE;
	private double m_DefaultWeight;
	/**
	 * A value of INFINITE_WEIGHT means no edge between row vertex i and column vertex j.
	 */
	private double m_WeightArray[][]; // i = row -> j = column
	private ForcherGraph m_Graph;
	private EUWeighter m_Weighter;
	private VertexIndex m_VertexIndex;

	public WeightMatrix(ForcherGraph graph) {
		m_Graph = graph;
		m_DefaultWeight = 1f;
		m_VertexIndex = new VertexIndex(m_Graph);
		build();
	}

	public WeightMatrix(ForcherGraph graph, EUWeighter weighter) {
		m_Graph = graph;
		m_Weighter = weighter;
		m_DefaultWeight = 1f;
		m_VertexIndex = new VertexIndex(m_Graph);
		build();
	}

	/**
	 * Sharing one VertexIndex lets several matrices use the same row and column positions.
	 */
	public WeightMatrix(ForcherGraph graph, EUWeighter weighter, VertexIndex vertexIndex) {
		m_Graph = graph;
		m_Weighter = weighter;
		m_DefaultWeight = 1f;
		m_VertexIndex = vertexIndex;
		build();
	}

	public WeightMatrix(ForcherGraph graph, VertexIndex vertexIndex) {
		m_Graph = graph;
		m_DefaultWeight = 1f;
		m_VertexIndex = vertexIndex;
		build();
	}

	public WeightMatrix(float defaultWeight, ForcherGraph graph,
			EUWeighter weighter) {
		m_Graph = graph;
		m_Weighter = weighter;
		m_DefaultWeight = defaultWeight;
		m_VertexIndex = new VertexIndex(m_Graph);
		build();
	}

	private final void build() {
		EUVertex individuals[] = m_VertexIndex.getVertices();
		EUEdge[] ee_edges = m_Graph.getEdges();
		int n = individuals.length;
		boolean directed = m_Graph.isDirected();
		m_WeightArray = new double[n][n];
		int x;
		int y;
		
        /* initialize every entry as infinite */
        for (x = 0; x < n; x++)
            for (y = 0; y < n; y++) {
                m_WeightArray[x][y] = INFINITE_WEIGHT;
            }

        // Each edge gets its weight from the weighter, or the default weight without one.
        for (EUEdge edge : ee_edges) {
            double weight = m_Weighter == null ? m_DefaultWeight : m_Weighter.getWeight(edge);
            /* next index of vertex like vertex a, or b (source -> target) */
            x = m_VertexIndex.getIndex(edge.getSource());
            y = m_VertexIndex.getIndex(edge.getTarget());

            // Strict comparison keeps the first lowest weight; parallel edges with equal weight
            // are dropped, unlike in SpecialWeightMatrix.
            if (weight < m_WeightArray[x][y]) { /* use lower distance */
                m_WeightArray[x][y] = weight;
                if (!directed) {
                    /* edge is bidirectional, use value for both cases */
                	m_WeightArray[y][x] = m_WeightArray[x][y];
                }
            }
        } 
	}
	
	/**
	 * Unlike SpecialWeightMatrix this does not rebuild the vertex index, so the graph's vertex set
	 * must match the current index; changes made with setWeight are lost.
	 */
	public final void rebuild() {
		build();
	}

	/**
	 * Return weight from <code>source</code> to <code>target</code>
	 * 
	 * @param source
	 * @param target
	 */
	public final double getWeight(EUVertex source, EUVertex target) {
		return m_WeightArray[m_VertexIndex.getIndex(source)][m_VertexIndex.getIndex(target)];
	}

	/**
	 * Return weight of <code>edge</code>
	 * 
	 * @param edge
	 */
	public final double getWeight(EUEdge edge) {
		return getWeight(edge.getSource(), edge.getTarget());
	}
	
	/**
	 * Set the weight for the <code>edge</code>
	 * 
	 * @param weight
	 * @param edge
	 */
	public final void setWeight(double weight, EUEdge edge) {
		int x = m_VertexIndex.getIndex(edge.getSource());
		int y = m_VertexIndex.getIndex(edge.getTarget());
		m_WeightArray[x][y] = weight;
		if (!m_Graph.isDirected()){
			m_WeightArray[y][x] = weight;
		}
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
	 * Set default weight used for every edge
	 * 
	 * @param defaultWeight
	 */
	public final void setDefaultWeight(float defaultWeight) {
		this.m_DefaultWeight = defaultWeight;
	}
	
	/**
	 * Allows to reset the used vertex index
	 * 
	 * @param vertexIndex
	 */
	public void setVertexIndex(VertexIndex vertexIndex) {
		// The weight array is not resized, so the new index should number exactly the vertices the
		// array was built for, or rebuild should follow.
		this.m_VertexIndex = vertexIndex;
	}
	
	/**
	 * Get this weight matrix' vertex index
	 * 
	 * @return vertex index
	 */
	public VertexIndex getVertexIndex() {
		return m_VertexIndex;
	}
	
	/**
	 * Transposes the matrix. A new matrix is returned, thus the original matrix remains unchanged.
	 * 
	 * @return result matrix (new matrix)
	 */
	public WeightMatrix transpose() {
		// Building the result first fills it from the edges; every cell is then overwritten, so
		// only the transposed values remain.
		WeightMatrix t_Result = new WeightMatrix(m_Graph, m_Weighter, m_VertexIndex);
		EUVertex individuals[] = m_VertexIndex.getVertices();
		int n = individuals.length;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				t_Result.m_WeightArray[i][j] = m_WeightArray[j][i];
			}
		}
		return t_Result;
	}
}
