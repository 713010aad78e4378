/*
 * Loads a weighted graph from a store and serves it to path search through per-vertex adjacency
 * lists. Construction runs two SPARQL selects: first the vertices, filed by resource in a map and
 * given one left (incoming) and one right (outgoing) edge list each, then the edges, resolved
 * through that map, so vertices must load first. augment adds temporary instance vertices and
 * edges for index hits and records bonuses that divide costs; attenuate removes these additions
 * and bonuses, and setWeighting rebuilds everything from the store.
 */
package de.dfki.km.koios.impl.graph;

import de.dfki.km.koios.api.graph.Edge;
import de.dfki.km.koios.api.graph.Graph;
import de.dfki.km.koios.api.graph.GraphSession;
import de.dfki.km.koios.api.graph.GraphWeighting;
import de.dfki.km.koios.api.graph.Vertex;
import de.dfki.km.koios.api.index.IndexHit;
import de.dfki.km.koios.api.index.IndexResult;
import de.dfki.km.koios.impl.voc.KGO;
import de.dfki.km.koios.impl.voc.VERTEX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;

import org.apache.log4j.Logger;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.QueryRow;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.ontoware.rdf2go.vocabulary.RDFS;

/**
 * @category [graph]
 */
public final class GraphImpl implements Graph
{
	private static final Logger							logger			= Logger.getLogger(GraphImpl.class);
	private URI											m_GraphURI;
	private boolean										m_Bonus;
	private GraphSession								m_Session;
	private GraphWeighting								m_Weighting;

	private final GraphStore							m_GraphStore;

	/**
	 * Instance edges and vertices added by augment, kept so attenuate can find and remove exactly
	 * them.
	 */
	private final ArrayList<Edge>						m_InstanceEdges;
	private final ArrayList<Vertex>						m_InstanceVertices;
	/**
	 * Bonus divisors for costs, filled by augment and applied only while m_Bonus is true.
	 */
	private final HashMap<Edge, Double>					m_EdgeBonus;
	private final HashMap<Vertex, Double>				m_NodeBonus;
	private final HashMap<String, Vertex>				m_NodeResourceMap;
	/**
	 * Indexed by vertex index: entry i holds the edges whose target is vertex i, while
	 * m_EdgeRightList holds those whose source is vertex i.
	 */
	private final ArrayList<ArrayList<Edge>>			m_EdgeLeftList;
	private final ArrayList<ArrayList<Edge>>			m_EdgeRightList;

	private GraphImpl(final URI graph, final GraphStore store) throws Exception
	{
		m_GraphURI = graph;
		m_GraphStore = store;
		m_Bonus = true;

		m_InstanceEdges = new ArrayList<Edge>();
		m_InstanceVertices = new ArrayList<Vertex>();
		m_EdgeBonus = new HashMap<Edge, Double>();
		m_NodeBonus = new HashMap<Vertex, Double>();
		m_NodeResourceMap = new HashMap<String, Vertex>();
		m_EdgeLeftList = new ArrayList<ArrayList<Edge>>();
		m_EdgeRightList = new ArrayList<ArrayList<Edge>>();

		// DynamicGraphWeighting reads the store and graph URI, so those fields must be set first,
		// and the weighting must exist before setNodeIndices because addVertex calls it.
		m_Session = new SessionImpl(this);
		m_Weighting = new DynamicGraphWeighting(this);

		setNodeIndices();
		setEdgeWeights();
	}

	private final void clearAll()
	{
		m_EdgeBonus.clear();
		m_NodeBonus.clear();
		m_EdgeLeftList.clear();
		m_EdgeRightList.clear();
		m_InstanceEdges.clear();
		m_NodeResourceMap.clear();
		m_InstanceVertices.clear();
	}

	private final Vertex addVertex(final String resource, final Double weight, final Vertex.TYPE type)
	{
		return addVertex(Integer.valueOf(m_NodeResourceMap.size()), resource, weight, type);
	}

	/**
	 * Appends one left and one right list per call, so a vertex's index must equal the position of
	 * its lists for get(index) lookups to find them.
	 */
	private final Vertex addVertex(final Integer index, final String resource, final Double weight, final Vertex.TYPE type)
	{
		Vertex node = new VertexImpl(index, weight, resource, type);
		m_NodeResourceMap.put(resource, node);
		m_EdgeLeftList.add(new ArrayList<Edge>());
		m_EdgeRightList.add(new ArrayList<Edge>());
		m_Weighting.setNodeWeight(node);
		return node;
	}

	/**
	 * Divides the weight by the bonus when one is recorded and m_Bonus is on: weight 10 with bonus
	 * 2 costs 5; the edge overload follows the same rule.
	 */
	public final double getCost(final Vertex n)
	{
		if (m_Bonus)
		{
			Double bonus = m_NodeBonus.get(n);
			if (bonus != null)
			{
				return n.getWeight() / bonus;
			}
		}

		return n.getWeight();
	}

	public final double getCost(final Edge edge)
	{
		if (m_Bonus)
		{
			Double bonus = m_EdgeBonus.get(edge);
			if (bonus != null)
			{
				return edge.getWeight() / bonus;
			}
		}

		return edge.getWeight();
	}

	/**
	 * Added before any loaded vertex, so their edge lists take the first five positions of both
	 * adjacency lists.
	 */
	private final void setMetaNodes()
	{
		// Meta Nodes ...
		addVertex(VERTEX.RDF_TYPE_INDEX, RDF.type.toString(), 0d, Vertex.TYPE.meta);

		addVertex(VERTEX.RDF_PROPERTY_INDEX, RDF.Property.toString(), 0d, Vertex.TYPE.meta);

		addVertex(VERTEX.RDFS_CLASS_INDEX, RDFS.Class.toString(), 0d, Vertex.TYPE.meta);

		addVertex(VERTEX.RDFS_SUBCLASSOF_INDEX, RDFS.subClassOf.toString(), 0d, Vertex.TYPE.meta);

		addVertex(VERTEX.RDFS_SUBPROPERTYOF_INDEX, RDFS.subPropertyOf.toString(), 0d, Vertex.TYPE.meta);
	}

	private final void setNodeIndices()
	{
		logger.info("init node indices...");
		setMetaNodes();

		Model model = m_GraphStore.getModel();
		QueryResultTable table = model.sparqlSelect(getNodeQuery());
		String con = KGO.CNode.toString(), rel = KGO.RNode.toString(), attr = KGO.ANode.toString();
		for (final ClosableIterator<QueryRow> iterator = table.iterator(); iterator.hasNext();)
		{
			QueryRow row = iterator.next();

			// Rows whose type is none of the three node classes are skipped; a weight literal that
			// is not a number makes Double.valueOf throw, ending construction.
			String node = row.getValue("n").toString();
			Double weight = Double.valueOf(row.getLiteralValue("w"));
			String type = row.getValue("t").toString();

			if (type.equals(con))
			{
				addVertex(node, weight, Vertex.TYPE.con);
			}
			else if (type.equals(rel))
			{
				addVertex(node, weight, Vertex.TYPE.rel);
			}
			else if (type.equals(attr))
			{
				addVertex(node, weight, Vertex.TYPE.attr);
			}
		}
	}

	private final String getEdgeQuery()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ?s ?t ?w WHERE { ");
		sb.append(m_GraphURI.toSPARQL());
		sb.append(" ");
		sb.append(KGO.hasEdge.toSPARQL());
		sb.append(" ?e . ");
		sb.append("?e ");
		sb.append(KGO.source.toSPARQL());
		sb.append(" ?s . ");
		sb.append("?e ");
		sb.append(KGO.target.toSPARQL());
		sb.append(" ?t . ");
		sb.append("?e ");
		sb.append(KGO.weight.toSPARQL());
		sb.append(" ?w . }");
		return sb.toString();
	}

	private final String getNodeQuery()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ?n ?t ?w WHERE { ");
		sb.append(m_GraphURI.toSPARQL());
		sb.append(" ");
		sb.append(KGO.hasNode.toSPARQL());
		sb.append(" ?n . ");
		sb.append("?n ");
		sb.append(KGO.weight.toSPARQL());
		sb.append(" ?w .");

		sb.append("?n ");
		sb.append(RDF.type.toSPARQL());
		sb.append(" ?t . }");
		return sb.toString();
	}

	private final void setEdgeWeights()
	{
		logger.info("init edge weights...");
		Model model = m_GraphStore.getModel();
		QueryResultTable table = model.sparqlSelect(getEdgeQuery());

		for (final ClosableIterator<QueryRow> iterator = table.iterator(); iterator.hasNext();)
		{
			QueryRow row = iterator.next();

			String source = row.getValue("s").toString();

			Vertex si = m_NodeResourceMap.get(source);
			// Edges with an endpoint not loaded as a vertex are dropped. The stored weight is set
			// first, and the weighting may then overwrite it.
			if (si != null)
			{
				String target = row.getValue("t").toString();

				Vertex ti = m_NodeResourceMap.get(target);
				if (ti != null)
				{
					Double weight = Double.valueOf(row.getLiteralValue("w"));
					Edge e = new EdgeImpl(si, ti);
					e.setWeight(weight);
					m_Weighting.setEdgeWeight(e);
					m_EdgeRightList.get(si.getIndex()).add(e);
					m_EdgeLeftList.get(ti.getIndex()).add(e);
				}
			}
		}
	}

	/**
	 * Returns null without changes when the resource is already present and anchors is non-empty,
	 * leaving the caller to look it up. Anchors not in the graph are skipped; each instance edge
	 * gets its weight only from the weighting, otherwise keeping the edge default of zero.
	 */
	private final Vertex addInstance(final String instance, final Double weight, final List<String> anchors)
	{
		// instance already in the graph!?
		if (m_NodeResourceMap.get(instance) != null && anchors.size() != 0)
		{
			return null;
		}

		Vertex vInstance = addVertex(instance, weight, Vertex.TYPE.inst);
		Integer index = vInstance.getIndex();

		m_InstanceVertices.add(vInstance);

		for (String type : anchors)
		{
			Vertex vType = m_NodeResourceMap.get(type);
			if (vType != null)
			{
				Edge edge = new EdgeImpl(vInstance, vType);
				m_Weighting.setEdgeWeight(edge);
				m_InstanceEdges.add(edge);
				m_EdgeRightList.get(index).add(edge);
				m_EdgeLeftList.get(vType.getIndex()).add(edge);
			}
		}

		return vInstance;
	}

	public final void attenuate()
	{
		logger.info("reset graph...");
		// Must run before the instance lists are cleared, since it reads them to know what to
		// remove.
		resetAdjacencyLists();
		m_NodeBonus.clear();
		m_EdgeBonus.clear();
		m_InstanceEdges.clear();
		m_InstanceVertices.clear();
	}

	/**
	 * Returns the live backing list, so changes made by a caller alter the graph.
	 */
	public final List<Edge> getLeftNeighbors(final Vertex node)
	{
		return m_EdgeLeftList.get(node.getIndex());
	}

	public final List<Edge> getRightNeighbors(final Vertex node)
	{
		return m_EdgeRightList.get(node.getIndex());
	}

	private final void resetAdjacencyLists()
	{
		// Instance edges point to existing vertices, whose left lists are the only lists besides
		// the instance vertices' own that hold them.
		for (Edge edge : m_InstanceEdges)
		{
			Vertex vType = edge.getTarget();
			m_EdgeLeftList.get(vType.getIndex()).remove(edge);
		}

		// Walking from the last added instance backward removes the highest positions first, since
		// instance indices grow with the map size, so each removal leaves the positions still to
		// be removed unchanged.
		for (int i = m_InstanceVertices.size() - 1; i >= 0; i--)
		{
			m_NodeResourceMap.remove(m_InstanceVertices.get(i).getResource());
			m_EdgeRightList.remove(m_InstanceVertices.get(i).getIndex().intValue());

			m_EdgeLeftList.remove(m_InstanceVertices.get(i).getIndex().intValue());
		}
	}

	public final static GraphImpl getInstance(final String name, final Model model) throws Exception
	{
		GraphStore store = new GraphStore(model);
		URI graph = store.getGraph(name);
		return new GraphImpl(graph, store);
	}

	/**
	 * Returns one vertex list per index result, in input order. Type hits use an existing vertex
	 * and are skipped if unknown; other hits need at least one anchor and become instance
	 * vertices. Each used vertex and its edges get the hit weight as cost divisor, and the session
	 * is reset at the end.
	 */
	public final List<List<Vertex>> augment(final List<IndexResult> results)
	{
		logger.info("augment graph...");
		List<List<Vertex>> toReturn = new ArrayList<List<Vertex>>();

		// merge each index result ...
		for (IndexResult result : results)
		{
			List<Vertex> nodes = new ArrayList<Vertex>();

			SortedSet<IndexHit> hits = result.getHits();
			for (final IndexHit hit : hits)
			{
				String resource = hit.getResource();

				if (hit.isTypeHit())
				{
					// retrieve the concept by it's resource name
					Vertex vertex = m_NodeResourceMap.get(resource);
					if (vertex != null)
					{
						m_NodeBonus.put(vertex, hit.getHitWeight());
						setEdgeBonus(vertex, hit.getHitWeight());
						nodes.add(vertex);
					}
				}
				else
				{
					if (hit.getAnchors().size() > 0)
					{
						// add a new instance node to the vertex hash
						// and connect the instance nodes to the related
						// concepts
						Vertex vertex = addInstance(resource, hit.getWeight(), hit.getAnchors());
						if (vertex == null)
						{
							// if vertex is null, its already in the graph ...
							vertex = m_NodeResourceMap.get(resource);
						}
						m_NodeBonus.put(vertex, hit.getHitWeight());
						setEdgeBonus(vertex, hit.getHitWeight());
						nodes.add(vertex);
					}
				}
			}
			toReturn.add(nodes);
		}

		m_Session.resetAll();
		return toReturn;
	}

	/**
	 * Sets bonus for each edge of the vertex.
	 * 
	 * @param vertex
	 * @param weight
	 */
	private final void setEdgeBonus(final Vertex vertex, final Double weight)
	{
		// Later calls overwrite, so an edge touching two hit vertices keeps the bonus of the last
		// one processed.
		ArrayList<Edge> edges = m_EdgeLeftList.get(vertex.getIndex());
		for (Edge edge : edges)
		{
			m_EdgeBonus.put(edge, weight);
		}

		edges = m_EdgeRightList.get(vertex.getIndex());
		for (Edge edge : edges)
		{
			m_EdgeBonus.put(edge, weight);
		}
	}

	public final GraphStore getGraphStore()
	{
		return m_GraphStore;
	}

	public final URI getGraphURI()
	{
		return m_GraphURI;
	}

	/**
	 * Rebuilds from the store under the new weighting; clearAll also drops bonuses and instance
	 * additions, so any augment result is lost.
	 */
	public final void setWeighting(final GraphWeighting weighting)
	{
		m_Weighting = weighting;

		clearAll();
		setNodeIndices();
		setEdgeWeights();
	}

	public final GraphSession getSession()
	{
		return m_Session;
	}

	public GraphWeighting getWeighting()
	{
		return m_Weighting;
	}

	public Vertex getVertex(final String resource)
	{
		return m_NodeResourceMap.get(resource);
	}

	public void setSession(GraphSession session)
	{
		this.m_Session = session;
	}

	public boolean isBonus()
	{
		return m_Bonus;
	}

	/**
	 * Turning bonuses off makes getCost return raw weights without discarding recorded bonuses.
	 */
	public final void setBonus(final boolean pBonus)
	{
		m_Bonus = pBonus;
	}
}
