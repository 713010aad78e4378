package de.dfki.km.exact.graph.spp.support;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;

import java.util.ArrayList;

/**
 * Stores the degree of each vertex of a graph on the diagonal of a matrix
 * and keeps track of the highest degree. After the graph has changed, one
 * calls {@link #rebuild()}.
 * 
 */
public final
class DegreeMatrix
{
    /**
     * Largest diagonal value; 0 for a graph without edges.
     */
    private int m_MaxDegree;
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
	public DegreeMatrix(ForcherGraph graph)
	{
        // Fresh indexes are taken from the graph at construction time.
        m_Graph = graph;
		m_VertexIndex = new VertexIndex(m_Graph);
		m_OwnsVertexIndex = true;
		m_EdgeIndex = new EdgeIndex(m_Graph);
		
		build();
	}	
	/**
	 * Class constructor, used to initialize matrix.
	 * @param graph the graph used to initialize the matrix
	 * @param index the local vertex index to use
	 */
	public DegreeMatrix(ForcherGraph graph, VertexIndex index)
	{
        m_Graph = graph;
        m_VertexIndex = index;
		// The edge index is always created here, even when a vertex index is passed in.
		m_EdgeIndex = new EdgeIndex(m_Graph);
		
		build();
	}
	
	/**
	 * Builds a 2-dimensional int matrix based on the number of vertices 
	 * of the vertex index and counts the edges touching each vertex
	 */
	private final 
    void build()
	{
		EUVertex[] vertices = m_VertexIndex.getVertices();
		EUEdge[] edges = m_EdgeIndex.getEdges();
		int size = vertices.length;
		// Only the diagonal is used; the size x size array costs quadratic memory for a count per
		// vertex.
		m_DegreeArray = new int[size][size];
        m_MaxDegree = 0;
		
		for(int i = 0; i < size; i++)
		{
			for(int j = 0; j < size; j++)
			{
				m_DegreeArray[i][j] = 0;
			}
		}
		
		// Both ends of every edge are counted, whatever the direction. A self-loop adds 2 to one
		// vertex. Example: edges a-b and a-c give a 2, b 1, c 1, and max 2.
		for(EUEdge edge : edges)
		{
			// Each endpoint must be in the vertex index, or getIndex cannot map it.
			int sourceIndex = m_VertexIndex.getIndex(edge.getSource());
			int targetIndex = m_VertexIndex.getIndex(edge.getTarget());
			
			m_DegreeArray[sourceIndex][sourceIndex]++;
			m_DegreeArray[targetIndex][targetIndex]++;
            // The maximum is updated on every increment, so it ends as the largest final degree.
            if(m_DegreeArray[sourceIndex][sourceIndex] > m_MaxDegree)
            {
                m_MaxDegree = m_DegreeArray[sourceIndex][sourceIndex];
            }
            if(m_DegreeArray[targetIndex][targetIndex] > m_MaxDegree)
            {
                m_MaxDegree = m_DegreeArray[targetIndex][targetIndex];
            }
		}
	}
	
	/**
	 * Returns the degree value of a vertex.
	 * 
	 * @param v the vertex to use
	 * @return the degree of the vertex
	 */
    public final
	int getDegree(EUVertex v)
	{
		int index = m_VertexIndex.getIndex(v);
		return m_DegreeArray[index][index];
	}
	
	/**
	 * Returns the list of all vertices with a given degree
	 * @param degree a positive degree value
	 * @return a list of all vertices with the same degree value
	 */
	public final
    ArrayList<EUVertex> getVertices(int degree)
	{
		// Linear scan over the diagonal. A degree that no vertex has gives an empty list.
		ArrayList<EUVertex> toReturn= new ArrayList<EUVertex>();
		EUVertex[] vertices = m_VertexIndex.getVertices();
		
		for(int i = 0; i < vertices.length; i++)
		{
			if(m_DegreeArray[i][i] == degree)
				toReturn.add(vertices[i]);
		}
		return toReturn;
	}

    /**
     * Returns the list of all vertices with the higher degree in this graph.
     * @return a list of all vertices with the higher degree in this graph
     */
	public final
    ArrayList<EUVertex> getMaxDegreeVertices()
	{
		// With no edges the maximum is 0, so every vertex is returned.
		return getVertices(m_MaxDegree);
	}

    /**
     * Return the higher degree in this graph.
     * @return the higher degree in this graph
     */
	public final
    int getMaxDegree()
    {
        return m_MaxDegree;
    }
    
    /**
     * Rebuild the degree values of this matrix from the current graph
     */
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
        // Changing the index does not rebuild, so the array keeps the old size and order until
        // rebuild() is called.
        this.m_VertexIndex = m_VertexIndex;
        this.m_OwnsVertexIndex = false;
    }
}
