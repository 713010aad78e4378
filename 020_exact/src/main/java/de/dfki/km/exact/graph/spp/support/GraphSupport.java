package de.dfki.km.exact.graph.spp.support;

import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;

/**
 * This class fulfills the role of a convenient cache for using and storing
 * matrixes of a graph. In order to fulfill this role, one instantiates a graph
 * support element for a graph. Then, in order to get, for instance, INDEGREE
 * values, one use the {@link #getInDegreeMatrix()} method. Then, after an
 * action is done, one calls (preferably) {@link #rebuildAll()}.
 * 
 */
public final
class GraphSupport
{
	/**
	 * Caches matrices for one graph. All of them share one vertex index, and some share the edge
	 * index. Each matrix is created lazily on first request.
	 */
	private ForcherGraph m_Graph;
    private EUWeighter m_Weighter;
    
    private EdgeIndex m_EdgeIndex;
    private VertexIndex m_VertexIndex;
    private WeightMatrix m_WeightMatrix;
	private DegreeMatrix m_DegreeMatrix;
    private InDegreeMatrix m_InDegreeMatrix;
    private OutDegreeMatrix m_OutDegreeMatrix;
	private IncidenceMatrix m_IncidenceMatrix;
	private AdjacencyMatrix m_AdjacencyMatrix;
	
    /**
     * Class constructor, creates the vertex and edge indexes of the graph.
     * @param graph the graph to support
     */
    public GraphSupport(ForcherGraph graph)
	{
        // Without a weighter, getWeightMatrix gets null unless setWeighter is called first.
        m_Graph = graph;
		m_EdgeIndex = new EdgeIndex(graph);
		m_VertexIndex = new VertexIndex(graph);
	}
    
    /**
     * Class constructor, creates the vertex and edge indexes of the graph.
     * The weighter is used to build the weight matrix.
     * @param graph the graph to support
     * @param weighter the weighter used to set the correct weights
     */
	public GraphSupport(ForcherGraph graph, EUWeighter weighter)
	{
        m_Graph = graph;
        m_Weighter = weighter;
		m_EdgeIndex = new EdgeIndex(graph);
		m_VertexIndex = new VertexIndex(graph);
	}
    
    /**
     * Set the weighter to use
     * @param weighter the weighter to set
     */
    public final
    void setWeighter(EUWeighter weighter)
    {
        // An existing weight matrix was built with the old weighter object, and it is only rebuilt
        // here, not recreated.
        m_Weighter = weighter;
        if(m_WeightMatrix != null)
        {
            m_WeightMatrix.rebuild();
        }
    }
    
    public final
    WeightMatrix getWeightMatrix()
    {
        if(m_WeightMatrix == null)
        {
            // Created once with the weighter current at that time.
            m_WeightMatrix = new WeightMatrix(m_Graph, m_Weighter, m_VertexIndex);
        }
        return m_WeightMatrix;
    }

	/**
	 * Returns the DegreeMatrix associated with this GraphSupport, or
	 * creates one if none is available
	 * @return the degree matrix
	 */
	public final
    DegreeMatrix getDegreeMatrix()
	{
		if(m_DegreeMatrix == null)
		{
			m_DegreeMatrix = new DegreeMatrix(m_Graph, m_VertexIndex);
		}
		return m_DegreeMatrix;
	}
	
	/**
	 * Returns the IncidenceMatrix associated with this GraphSupport, or
	 * creates one if none is available
	 * @return the incidence matrix
	 */
	public final
    IncidenceMatrix getIncidenceMatrix()
	{
		if(m_IncidenceMatrix == null)
		{
			// Passes the shared indexes, but IncidenceMatrix builds its own from the graph.
			m_IncidenceMatrix = new IncidenceMatrix(m_Graph, m_VertexIndex, m_EdgeIndex);
		}
		return m_IncidenceMatrix;
	}
	
    public final
    AdjacencyMatrix getAdjacencyMatrix()
    {
        if(m_AdjacencyMatrix == null)
        {
            m_AdjacencyMatrix = new AdjacencyMatrix(m_Graph, m_VertexIndex);
        }
        return m_AdjacencyMatrix;
    }
    
    public final
    InDegreeMatrix getInDegreeMatrix()
    {
        if(m_InDegreeMatrix == null)
        {
            // Shares both indexes, so its edges are refreshed by rebuildAll.
            m_InDegreeMatrix = new InDegreeMatrix(m_Graph, m_VertexIndex, m_EdgeIndex);
        }
        return m_InDegreeMatrix;
    }
    
    public final
    OutDegreeMatrix getOutDegreeMatrix()
    {
        if(m_OutDegreeMatrix == null)
        {
            // Shares both indexes, so its edges are refreshed by rebuildAll.
            m_OutDegreeMatrix = new OutDegreeMatrix(m_Graph, m_VertexIndex, m_EdgeIndex);
        }
        return m_OutDegreeMatrix;
    }
    
    
	/**
	 * Rebuild all matrixes already stored into the graph support, so you can,
	 * ie, change values inside the graph, and then rebuild the matrixes to 
	 * access the new values.
	 */
	public final
    void rebuildAll()
	{
        // The indexes must be rebuilt before the matrices, because the matrices read their
        // vertices and edges while rebuilding.
        m_EdgeIndex.rebuild();
        m_VertexIndex.rebuild();
        // Only matrices that were already requested are rebuilt; null ones stay lazy.
        if(m_WeightMatrix != null)
        {
            m_WeightMatrix.rebuild();
        }
        if(m_DegreeMatrix != null)
        {
            m_DegreeMatrix.rebuild();
        }
        if(m_InDegreeMatrix != null)
        {
            m_InDegreeMatrix.rebuild();
        }
        if(m_OutDegreeMatrix != null)
        {
            m_OutDegreeMatrix.rebuild();
        }
		if(m_IncidenceMatrix != null)
		{
			m_IncidenceMatrix.rebuild();
		}
		if(m_AdjacencyMatrix != null)
		{
			m_AdjacencyMatrix.rebuild();
		}
	}
}
