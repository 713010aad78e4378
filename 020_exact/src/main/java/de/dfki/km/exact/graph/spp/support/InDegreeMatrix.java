package de.dfki.km.exact.graph.spp.support;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;

import java.util.ArrayList;

/**
 * Stores the in-degree of each vertex of a graph on the diagonal of a matrix
 * and keeps track of the highest in-degree. After the graph has changed, one
 * calls {@link #rebuild()}.
 * 
 */
public final
class InDegreeMatrix
{
    /**
     * Largest number of edges ending at one vertex; 0 without edges.
     */
    private int m_MaxInDegree;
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
	public InDegreeMatrix(ForcherGraph graph)
	{
        m_Graph = graph;
		// New indexes are taken from the graph at construction time.
		m_EdgeIndex = new EdgeIndex(m_Graph);
		m_VertexIndex = new VertexIndex(m_Graph);
		m_OwnsVertexIndex = true;
		
		build();
	}	
    
    /**
     * Class constructor, used to initialize matrix.
     * @param graph the graph used to initialize the matrix
     * @param index the local vertex index to use
     */
	public InDegreeMatrix(ForcherGraph graph, VertexIndex index)
	{
        m_Graph = graph;
        m_VertexIndex = index;
		m_EdgeIndex = new EdgeIndex(m_Graph);
		
		build();
	}
	
	/**
	 * Class constructor, used to initialize matrix.
	 * @param graph the graph used to initialize the matrix
	 * @param vIndex the local vertex index to use
	 * @param eIndex the local edge index to use
	 */
	public InDegreeMatrix(ForcherGraph graph, VertexIndex vIndex,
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
	 * of the vertex index and counts the edges ending at each vertex
	 */
	private final
    void build()
	{
		EUVertex[] vertices = m_VertexIndex.getVertices();
		EUEdge[] edges = m_EdgeIndex.getEdges();
		int size = vertices.length;
		// Only the diagonal holds data, so memory still grows with size squared.
		m_DegreeArray = new int[size][size];
        m_MaxInDegree = 0;
		
		for(int i = 0; i < size; i++)
		{
			for(int j = 0; j < size; j++)
			{
				m_DegreeArray[i][j] = 0;
			}
		}
		
		// Only targets are counted. Example: edges a->b and c->b give b 2, a 0, c 0, and max 2.
		for(EUEdge edge : edges)
		{
			// Each target must be in the vertex index.
			int targetIndex = m_VertexIndex.getIndex(edge.getTarget());
			
			m_DegreeArray[targetIndex][targetIndex]++;
            if(m_DegreeArray[targetIndex][targetIndex] > m_MaxInDegree)
            {
                m_MaxInDegree = m_DegreeArray[targetIndex][targetIndex];
            }
		}
	}
	
	/**
	 * Returns the in-degree value of a vertex.
	 * 
	 * @param v the vertex to use
	 * @return the in-degree of the vertex
	 */
    public final
	int getDegree(EUVertex v)
	{
		int index = m_VertexIndex.getIndex(v);
		return m_DegreeArray[index][index];
	}
	
	
	/**
	 * Returns all vertices whose in-degree equals degree; the list is empty if there are none.
	 */
	public final
    ArrayList<EUVertex> getVertices(int degree)
	{
		ArrayList<EUVertex> toReturn= new ArrayList<EUVertex>();
		EUVertex[] vertices = m_VertexIndex.getVertices();
		
		for(int i = 0; i < vertices.length; i++)
		{
			if(m_DegreeArray[i][i] == degree)
				toReturn.add(vertices[i]);
		}
		return toReturn;
	}

	public final
    ArrayList<EUVertex> getMaxInDegreeVertices()
	{
		// With no edges every vertex has in-degree 0, so all of them are returned.
		return getVertices(m_MaxInDegree);
	}

    public final int getMaxInDegree()
    {
        return m_MaxInDegree;
    }
    
    /**
     * Rebuild the in-degree values of this matrix from the current graph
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
        // Does not rebuild; call rebuild() so the array matches the new index.
        this.m_VertexIndex = m_VertexIndex;
        this.m_OwnsVertexIndex = false;
    }
}
