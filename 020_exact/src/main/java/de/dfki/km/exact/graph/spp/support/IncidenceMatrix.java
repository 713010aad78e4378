package de.dfki.km.exact.graph.spp.support;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Boolean matrix with vertex rows and edge columns; a cell is true when the vertex is an endpoint
 * of the edge.
 */
public final class IncidenceMatrix
{

	private ForcherGraph m_Graph;
    private boolean[][] m_Matrix;
	private EdgeIndex m_EdgeIndex;
	private VertexIndex m_VertexIndex;
	
	/**
	 * Class constructor, used to initialize matrix. New vertex and edge
	 * indexes are created for the given graph.
	 * @param graph the graph used to initialize the matrix
	 */
	public IncidenceMatrix(ForcherGraph graph)
	{
        // Indexes are taken from the graph at construction time.
        m_Graph = graph;
		m_EdgeIndex = new EdgeIndex(m_Graph);
		m_VertexIndex = new VertexIndex(m_Graph);
		
		build();
	}
	
	/**
	 * Class constructor, used to initialize matrix. New vertex and edge
	 * indexes are created for the given graph; the given ones are not used.
	 * @param graph the graph used to initialize the matrix
	 * @param vIndex a vertex index
	 * @param eIndex an edge index
	 */
	public IncidenceMatrix(ForcherGraph graph, VertexIndex vIndex,
			EdgeIndex eIndex)
	{
        // The vIndex and eIndex arguments are not stored; fresh indexes from the graph are used.
        m_Graph = graph;
		m_EdgeIndex = new EdgeIndex(m_Graph);
		m_VertexIndex = new VertexIndex(m_Graph);
		
		build();
	}
	
	/**
	 * Builds a 2-dimensional boolean matrix based on the number of vertices 
	 * of the vertex index and marks, for each edge, its source and target
	 * vertices in the edge's column
	 */
	private	 
	final
    void build()
	{
		EUVertex[] vertices = m_VertexIndex.getVertices();
		EUEdge[] edges = m_EdgeIndex.getEdges();
		int vsize = vertices.length;
		int esize = edges.length;
		// The column count is the edge count, so each edge index has its own column.
		m_Matrix = new boolean[vsize][esize];
		
		// The inner loop runs to the edge count over rows that are edge-count long.
		for(int i = 0; i < vsize; i++)
		{
			for(int j = 0; j < esize; j++)
			{
				m_Matrix[i][j] = false;
			}
		}

		// An edge marks both of its endpoints in its own column. A self-loop marks one cell.
		for(EUEdge edge : edges)
		{
			int vi = m_VertexIndex.getIndex(edge.getSource());
			int vj = m_VertexIndex.getIndex(edge.getTarget());
			int ei = m_EdgeIndex.getIndex(edge);
			
			m_Matrix[vi][ei] = true;
			m_Matrix[vj][ei] = true;
		}
	}
	
	public final
    void rebuild()
    {
        // Its own indexes are refreshed from the graph first.
        m_EdgeIndex.rebuild();
        m_VertexIndex.rebuild();
        build();
    }
    
	/**
	 * Returns whether two vertices are adjacent or not
	 * 
	 * @param vertexA the first vertex
	 * @param vertexB the second vertex
	 * @return true if an edge joins the two vertices
	 */
	public final
    boolean isAdjacency(EUVertex vertexA, EUVertex vertexB)
	{
		int indexA = m_VertexIndex.getIndex(vertexA);
		int indexB = m_VertexIndex.getIndex(vertexB);
		for(EUEdge edge : m_EdgeIndex.getEdges())
		{
			int s = m_VertexIndex.getIndex(edge.getSource());
			int t = m_VertexIndex.getIndex(edge.getTarget());
			if((s == indexA && t == indexB) || (s == indexB && t == indexA))
				return true;
		}
		return false;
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
        // The column loop runs over the edge count, so j is an edge position here.
        int i = m_VertexIndex.getIndex(vertex);
        EUEdge[] edges = m_EdgeIndex.getEdges();
        
        for(int j = 0; j < edges.length; j++)
        {
            if(m_Matrix[i][j])
            {
                int s = m_VertexIndex.getIndex(edges[j].getSource());
                EUVertex other = list[s == i ? m_VertexIndex.getIndex(edges[j].getTarget()) : s];
                if(!toReturn.contains(other))
                    toReturn.add(other);
            }
        }
		return toReturn;
	}

	/**
	 * @return the m_VertexIndex
	 */
	public final
    VertexIndex getVertexIndex()
	{
		return m_VertexIndex;
	}

	/**
	 * @param m_VertexIndex
	 *            the m_VertexIndex to set
	 */
	public final
    void setVertexIndex(VertexIndex m_VertexIndex)
	{
		this.m_VertexIndex = m_VertexIndex;
	}

	/**
	 * @return the m_EdgeIndex
	 */
	public final
    EdgeIndex getEdgeIndex()
	{
		return m_EdgeIndex;
	}

	/**
	 * @param m_EdgeIndex
	 *            the m_EdgeIndex to set
	 */
	public final
    void setEdgeIndex(EdgeIndex m_EdgeIndex)
	{
		this.m_EdgeIndex = m_EdgeIndex;
	}

	/**
	 * Returns the edges whose column is marked in this vertex's row, in edge-index order.
	 */
	public final
	ArrayList<EUEdge> getIncidentEdges(EUVertex vertex)
	{
		ArrayList<EUEdge> toReturn = new ArrayList<EUEdge>();
		EUEdge[] edges = m_EdgeIndex.getEdges();
		int i = m_VertexIndex.getIndex(vertex);
		int size = edges.length;
		for(int j = 0; j < size; j++)
		{
			if(m_Matrix[i][j])
				toReturn.add(edges[j]);
		}
		return toReturn;
	}
	
	public final
    ArrayList<EUEdge> getIncidentEdges(EUVertex vertexA, EUVertex vertexB)
	{
		// Returns the edges that touch both vertices. If vertexA equals vertexB, this is every
		// edge incident to it.
		ArrayList<EUEdge> toReturn = new ArrayList<EUEdge>();
		EUEdge[] edges = m_EdgeIndex.getEdges();
		int indexA = m_VertexIndex.getIndex(vertexA);
		int indexB = m_VertexIndex.getIndex(vertexB);
		int size = edges.length;
		for(int j = 0; j < size; j++)
		{
			if(m_Matrix[indexA][j] && m_Matrix[indexB][j])
				toReturn.add(edges[j]);
		}
		return toReturn;
	}

	/**
	 * The weight and weighter arguments are not read, and the list is always returned empty.
	 */
	public final
    ArrayList<EUEdge> getIncidentEdges(float weight, EUVertex vertexA,
			EUVertex vertexB, EUWeighter weighter)
	{
		ArrayList<EUEdge> toReturn = new ArrayList<EUEdge>();
		EUEdge[] edges = m_EdgeIndex.getEdges();
		int indexA = m_VertexIndex.getIndex(vertexA);
		int indexB = m_VertexIndex.getIndex(vertexB);
		int size = edges.length;
		for(int j = 0; j < size; j++)
		{
			if(m_Matrix[indexA][j])
			{
				if(m_Matrix[indexB][j])
				{
					
				}
					
			}
			
		}
		return toReturn;
	}
}
