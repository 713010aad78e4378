package de.dfki.km.exact.graph.spp.support;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Boolean adjacency matrix of a graph, with rows and columns in the order of the vertex index.
 * After the graph changes, call rebuild().
 */
public final class AdjacencyMatrix
{

	private ForcherGraph m_Graph;
    private boolean[][] m_Matrix;
	private VertexIndex m_VertexIndex;
	
    /**
     * Class constructor, used to initialize matrix. A new vertex index
     * is created for the given graph.
     * @param graph the graph used to initialize the matrix
     */
	public AdjacencyMatrix(ForcherGraph graph)
	{
        // The index is built from the graph here, so the matrix rows follow the graph's vertex
        // order at construction time.
        m_Graph = graph;
		m_VertexIndex = new VertexIndex(m_Graph);
		build();
	}
    
    /**
     * Class constructor, used to initialize matrix.
     * @param graph the graph used to initialize the matrix
     * @param index the local vertex index to use
     */
	public AdjacencyMatrix(ForcherGraph graph, VertexIndex index)
	{
        // The given index sets the matrix size and the lookups in isAdjacency and getAdjacency, so
        // it must cover the same graph.
        m_Graph = graph;
        m_VertexIndex = index;
		build();
	}
	
	/**
	 * Builds a 2-dimensional boolean matrix based on the number of vertices 
	 * of weither the graph associated with the class or the vertex index
	 * provided with the constructor
	 */
	private final 
    void build()
	{
		// The matrix size comes from the vertex index, but the edges are read straight from the
		// graph.
		EUVertex[] vertices = m_VertexIndex.getVertices();
		EUEdge[] edges = m_Graph.getEdges();
		int size = vertices.length;
        boolean isDirected = m_Graph.isDirected();
		m_Matrix = new boolean[size][size];
		
		// Java already zeroes a new boolean array; this loop only resets it explicitly.
		for(int i = 0; i < size; i++)
		{
			for(int j = 0; j < size; j++)
			{
				m_Matrix[i][j] = false;
			}
		}

		for(EUEdge edge : edges)
		{
			// The cells are addressed through the vertex index, the same numbering used by the
			// lookups.
			int sourceIndex = m_VertexIndex.getIndex(edge.getSource());
			int targetIndex = m_VertexIndex.getIndex(edge.getTarget());
            m_Matrix[sourceIndex][targetIndex] = true;
            // In an undirected graph every edge is set in both directions, so the matrix is
            // symmetric. Example: edge 2-5 sets [2][5] and [5][2].
            if(!isDirected)
            {
                m_Matrix[targetIndex][sourceIndex] = true;
            }
		}
	}
	
    public final
    void rebuild()
    {
        // Rereads the edges but keeps the current vertex index, so rebuild that index first if
        // vertices changed.
        build();
    }
	
    /**
     * Returns whether two vertices are adjacent or not
     * @param vertexA the first vertex
     * @param vertexB the second vertex
     * @return true if an edge leads from vertexA to vertexB
     */
    public final
    boolean isAdjacency(EUVertex vertexA, EUVertex vertexB)
    {
        return m_Matrix[m_VertexIndex.getIndex(vertexA)][m_VertexIndex.getIndex(vertexB)];
    }
	/**
	 * Returns all the vertices adjacent to a given one
	 * @param vertex the vertex to use
	 * @return the list of adjacent vertices
	 */
	public final
    List<EUVertex> getAdjacency(EUVertex vertex)
	{
		List<EUVertex> toReturn = new ArrayList<EUVertex>();
		EUVertex[] list = m_VertexIndex.getVertices();
		int size = list.length;
        // Row i lists the targets reachable from this vertex; for a directed graph this is
        // out-neighbours only.
        int i = m_VertexIndex.getIndex(vertex);;
        
        for(int j = 0; j < size; j++)
        {
            if(m_Matrix[i][j])
            {
                toReturn.add(list[j]);
            }
        }
		return toReturn;
	}



    /**
     * @return the m_VertexIndex
     */
    public VertexIndex getVertexIndex() {
        return m_VertexIndex;
    }

    /**
     * @param m_VertexIndex the m_VertexIndex to set
     */
    public void setVertexIndex(VertexIndex m_VertexIndex) {
        this.m_VertexIndex = m_VertexIndex;
    }
}
