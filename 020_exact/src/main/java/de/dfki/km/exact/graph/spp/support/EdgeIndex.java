package de.dfki.km.exact.graph.spp.support;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;

import java.util.HashMap;

/**
 * This class provides a consistent index for all edges inside the graph.
 * 
 *
 */
public final
class EdgeIndex
{
	/**
	 * Maps each edge to its position in the graph's edge array, so matrices can use edges as
	 * columns.
	 */
	private ForcherGraph m_Graph;
	private EUEdge[] m_Edges;
	private HashMap<EUEdge, Integer> m_EdgeMap;
	
    /**
     * Class constructor, initializes index.
     * @param graph the graph to use
     */
	public EdgeIndex(ForcherGraph graph)
	{
		m_Graph = graph;
		m_EdgeMap = new HashMap<EUEdge, Integer>();
		
		build();		
	}
	
	private final
    void build()
	{
        // The array reference comes from the graph. Positions follow the order getEdges() returns.
        m_Edges = m_Graph.getEdges();
		for(int i = 0; i < m_Edges.length; i++)	
		{
			// On rebuild, old entries stay in the map and are only overwritten for edges that are
			// still present.
			m_EdgeMap.put(m_Edges[i], new Integer(i));
		}
	}
	
    public final
    void rebuild()
    {
        build();
    }
    
    /**
     * Retrieve the corresponding number index of a given edge.
     * @param edge the edge to use
     * @return the corresponding index
     */
	public final
    int getIndex(EUEdge edge)
	{
        // Throws NullPointerException for an edge that is not in the index.
        return m_EdgeMap.get(edge).intValue();
	}
	
    /**
     * Return the edge array associated with this index.
     * @return the edge array associated with this index
     */
	public final
    EUEdge[] getEdges()
    {
        return m_Edges;
    }
}
