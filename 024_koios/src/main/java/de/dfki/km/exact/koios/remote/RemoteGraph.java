/*
 * Builds a transferable graph of RemoteVertex and RemoteEdge objects, either from a set of store
 * triples or from an EUGraph. Both init overloads first create vertices keyed by URI in a local
 * map. They then build edges whose endpoints are looked up in that map, so edges share the same
 * vertex objects held in the vertex list. Each build gives the graph a fresh unique URN, an empty
 * path list and an empty root vertex. Fields start null, so an init must run before the getters
 * are used.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.misc.EUString;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

@XmlRpcBean
public class RemoteGraph
{

	private int m_Index;

	private double m_Weight;

	private String m_URI;

	/**
	 * Empty vertex created by each init; no init fills it further.
	 */
	private RemoteVertex m_Root;

	private ArrayList<RemoteEdge> m_Edges;

	private ArrayList<RemoteVertex> m_Vertices;

	/**
	 * Lists of vertices; both init methods only create this list empty.
	 */
	private ArrayList<ArrayList<RemoteVertex>> m_Paths;

	public void init()
	{
		m_Index = 0;
		m_Weight = 0;
		m_Edges = new ArrayList<RemoteEdge>();
		m_Vertices = new ArrayList<RemoteVertex>();
		m_URI = EUString.newUniqueString("urn:", "-graph");
		m_Paths = new ArrayList<ArrayList<RemoteVertex>>();
		m_Root = new RemoteVertex();
		m_Root.init();
	}

	public ArrayList<ArrayList<RemoteVertex>> getPaths()
	{
		return m_Paths;
	}

	public void setPaths(ArrayList<ArrayList<RemoteVertex>> m_Paths)
	{
		this.m_Paths = m_Paths;
	}

	public RemoteVertex getRoot()
	{
		return m_Root;
	}

	public void setRoot(RemoteVertex m_Root)
	{
		this.m_Root = m_Root;
	}

	/**
	 * Each distinct subject or object URI yields one vertex, in order of first appearance, so a
	 * resource used in several triples appears once. A second pass is needed because every edge's
	 * endpoints must already be in the map. For example, triples (a,p,b) and (b,q,c) give vertices
	 * a, b, c and two edges. Index and weight stay 0 from the base init.
	 */
	public void init(Set<StoreTriple> triples)
	{
		this.init();

		HashMap<String, RemoteVertex> map = new HashMap<String, RemoteVertex>();

		for (StoreTriple st : triples)
		{
			String res = st.getSubject().getURI();

			if (!map.containsKey(res))
			{
				RemoteVertex vertex = new RemoteVertex();
				vertex.init(st.getSubject());

				map.put(res, vertex);
				m_Vertices.add(vertex);
			}

			res = st.getObject().getURI();

			if (!map.containsKey(res))
			{
				RemoteVertex vertex = new RemoteVertex();
				vertex.init(st.getObject());

				map.put(res, vertex);
				m_Vertices.add(vertex);
			}
		}

		for (StoreTriple st : triples)
		{
			RemoteEdge edge = new RemoteEdge();
			edge.init(st, map.get(st.getSubject().getURI()), map.get(st.getObject().getURI()));
			m_Edges.add(edge);
		}

	}

	/**
	 * Copies index and weight from the graph and makes one vertex per graph vertex, keyed by URI.
	 * If two vertices share a URI, the later one wins in the map while both stay in the list. An
	 * edge whose endpoint URI is absent from the map gets a null endpoint from HashMap.get.
	 */
	public void init(EUGraph graph)
	{
		this.m_Index = graph.getIndex();
		this.m_Weight = graph.getWeight();
		this.m_Edges = new ArrayList<RemoteEdge>();
		this.m_Vertices = new ArrayList<RemoteVertex>();
		this.m_URI = EUString.newUniqueString("urn:", "-graph");

		EUEdge[] edges = graph.getEdges();
		EUVertex[] vertices = graph.getVertices();

		HashMap<String, RemoteVertex> map = new HashMap<String, RemoteVertex>();

		for (EUVertex v : vertices)
		{
			RemoteVertex vertex = new RemoteVertex();
			vertex.init(v);
			map.put(v.getURI(), vertex);
			this.m_Vertices.add(vertex);
		}

		for (EUEdge e : edges)
		{
			RemoteEdge edge = new RemoteEdge();
			edge.init(e, map.get(e.getSource().getURI()), map.get(e.getTarget().getURI()));
			this.m_Edges.add(edge);
		}

		m_Paths = new ArrayList<ArrayList<RemoteVertex>>();
		m_Root = new RemoteVertex();
		m_Root.init();
	}

	public String getURI()
	{
		return m_URI;
	}

	public void setURI(String uri)
	{
		this.m_URI = uri;
	}

	public int getIndex()
	{
		return m_Index;
	}

	public void setIndex(int index)
	{
		this.m_Index = index;
	}

	public double getWeight()
	{
		return m_Weight;
	}

	public void setWeight(double weight)
	{
		this.m_Weight = weight;
	}

	public ArrayList<RemoteEdge> getEdges()
	{
		return m_Edges;
	}

	public void setEdges(ArrayList<RemoteEdge> edges)
	{
		this.m_Edges = edges;
	}

	public ArrayList<RemoteVertex> getVertices()
	{
		return m_Vertices;
	}

	public void setVertices(ArrayList<RemoteVertex> m_Vertices)
	{
		this.m_Vertices = m_Vertices;
	}

	
}
