package de.dfki.km.exact.graph.spp.support;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;

import java.util.ArrayList;

/**
 * Stores the out-degree of each vertex of a graph on the diagonal of a matrix
 * and keeps track of the highest out-degree. After the graph has changed, one
 * calls {@link #rebuild()}.
 * 
 */
public final
class OutDegreeMatrix
{
    /**
     * Largest number of edges leaving one vertex; 0 without edges.
     */
    private int m_MaxOutDegree;
    private ForcherGraph m_Graph;
    private int[][] m_DegreeArray;
    private EdgeIndex m_EdgeIndex;
    private VertexIndex m_VertexIndex;
    private boolean m_OwnsVertexIndex;
	/**
	 * Class constructor, used to initialize matrix. New vertex and edge
	 * indexes are created for the given graph.
	 * @param graph the graph used to initialize the matrix
	 */
	public OutDegreeMatrix(ForcherGraph graph)
	{
        m_Graph = graph;
		m_VertexIndex = new VertexIndex(m_Graph);
		m_OwnsVertexIndex = true;
		// The new edge index is built from the graph at construction time.
		m_EdgeIndex = new EdgeIndex(graph);
		
		build();
	}
	
    /**
     * Class constructor, used to initialize matrix.
     * @param graph the graph used to initialize the matrix
     * @param index the local vertex index to use
     */
	public OutDegreeMatrix(ForcherGraph graph, VertexIndex index)
	{
        m_Graph = graph;
        m_VertexIndex = index;
		m_EdgeIndex = new EdgeIndex(graph);
		
		build();
	}
	
	/**
	 * Class constructor, used to initialize matrix.
	 * @param graph the graph used to initialize the matrix
	 * @param vIndex the local vertex index to use
	 * @param eIndex the local edge index to use
	 */
	public OutDegreeMatrix(ForcherGraph graph, VertexIndex vIndex,
			EdgeIndex eIndex)
	{
        m_Graph = graph;
        m_VertexIndex = vIndex;
		// A shared vertex index must be rebuilt before rebuild() here.
		m_EdgeIndex = eIndex;
		
		build();
	}
	
	/**
	 * Builds a 2-dimensional int matrix based on the number of vertices 
	 * of the vertex index and counts the edges starting at each vertex
	 */
	private	final
    void build()
	{
		EUVertex[] vertices = m_VertexIndex.getVertices();
		EUEdge[] edges = m_EdgeIndex.getEdges();
		int size = vertices.length;
		// Only the diagonal is used; the size x size array costs quadratic memory.
		m_DegreeArray = new int[size][size];
        m_MaxOutDegree = 0;
		
		for(int i = 0; i < size; i++)
		{
			for(int j = 0; j < size; j++)
			{
				m_DegreeArray[i][j] = 0;
			}
		}
		
		// Only sources are counted. Example: edges a->b and a->c give a 2 and max 2.
		for(EUEdge edge : edges)
		{
			int sourceIndex = m_VertexIndex.getIndex(edge.getSource());
			
			m_DegreeArray[sourceIndex][sourceIndex]++;
            if(m_DegreeArray[sourceIndex][sourceIndex] > m_MaxOutDegree)
            {
                m_MaxOutDegree = m_DegreeArray[sourceIndex][sourceIndex];
            }
		}
	}
	
    public final
    void rebuild()
    {
        // Refreshes the edge index and an internally created vertex index.
        if(m_OwnsVertexIndex)
        {
            m_VertexIndex = new VertexIndex(m_Graph);
        }
        m_EdgeIndex = new EdgeIndex(m_Graph);
        build();
    }
	
	/**
	 * Returns the out-degree value of a vertex.
	 * 
	 * @param v the vertex to use
	 * @return the out-degree of the vertex
	 */
    public final
	int getDegree(EUVertex v)
	{
		int index = m_VertexIndex.getIndex(v);
		return m_DegreeArray[index][index];
	}
	
	/**
	 * Returns the list of all vertices with a given out-degree
	 * @param degree the out-degree to look for
	 * @return a list of all vertices with this out-degree
	 */
	public final
    ArrayList<EUVertex> getVertices(int degree)
	{
		ArrayList<EUVertex> toReturn= new ArrayList<EUVertex>();
		EUVertex[] vertices = m_VertexIndex.getVertices();
		
		for(int i = 0; i < vertices.length; i++)
		{
			// Degree values not present give an empty list.
			if(m_DegreeArray[i][i] == degree)
				toReturn.add(vertices[i]);
		}
		return toReturn;
	}

    /**
     * Returns the list of all vertices with the highest out-degree.
     * @return a list of all vertices with the highest out-degree
     */
	public final
    ArrayList<EUVertex> getMaxOutDegreeVertices()
	{
		// With no edges the maximum is 0, so every vertex is returned.
		return getVertices(m_MaxOutDegree);
	}
    
    /**
     * Returns the highest out-degree in this graph.
     * @return the highest out-degree
     */
	public final
    int getMaxOutDegree()
    {
        return m_MaxOutDegree;
    }



    /**
     * @return the m_VertexIndex
     */
    public
    VertexIndex getVertexIndex() {
        return m_VertexIndex;
    }

    /**
     * @param m_VertexIndex the m_VertexIndex to set
     */
    public
    void setVertexIndex(VertexIndex m_VertexIndex) {
        // Does not rebuild; the array keeps the old index size until rebuild().
        this.m_VertexIndex = m_VertexIndex;
        this.m_OwnsVertexIndex = false;
    }
}
