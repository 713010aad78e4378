package de.dfki.km.exact.graph.spp.support;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;

import java.util.HashMap;

/**
 * The vertex index holds the vertices with a local vertex index
 * to speed up the lookup. This is used in @see {@link WeightMatrix} and
 * @see {@link SpecialWeightMatrix}.
 *
 */
public final class VertexIndex {

    private ForcherGraph m_Graph;
    private EUVertex m_Vertices[];
    private HashMap<EUVertex, Integer> m_VertexMap;

    public VertexIndex(ForcherGraph graph) {
        m_Graph = graph;
        m_VertexMap = new HashMap<EUVertex, Integer>();
        build();
    }

    /**
     * Entries are only added, never cleared, so a vertex dropped from the graph keeps a stale
     * index after rebuild.
     */
    private final void build() {
        m_Vertices = m_Graph.getVertices();
        for (int i = 0; i < m_Vertices.length; i++)
            m_VertexMap.put(m_Vertices[i], new Integer(i));
    }

    public final void rebuild() {
        build();
    }

    public final int getIndex(EUVertex vertex) {
        // Unknown vertices yield null from the map and fail with NullPointerException on unboxing.
        return m_VertexMap.get(vertex).intValue();
    }

    public final EUVertex[] getVertices() {
        return m_Vertices;
    }

}
