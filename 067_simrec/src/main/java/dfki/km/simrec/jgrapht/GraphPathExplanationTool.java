package dfki.km.simrec.jgrapht;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.text.StringUtils;

import dfki.km.simrec.GlobalConstants;
import dfki.km.simrec.musicbrainz.FieldsConfig4MusicBrainz;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.SimpleFSDirectory;
import org.apache.lucene.util.Version;
import org.jgrapht.Graph;
import org.jgrapht.GraphPath;
import org.jgrapht.alg.shortestpath.DijkstraShortestPath;
import org.jgrapht.alg.shortestpath.YenKShortestPath;
import org.jgrapht.graph.AsUndirectedGraph;

/**
 * Nodes, neighbours and cheapest paths on the jGraphT SimRec graph that MusicBrainzDB2JGraphTGraph
 * builds, with its Lucene index. A relation costs 1 - relevancy/100 of its link type
 * (config/relationRelevancies.conf) and may be walked in both directions.
 */
public class GraphPathExplanationTool
{
	public static SimRecGraph m_graph;

	public static IndexReader m_indexReader;

	public static IndexSearcher m_indexSearcher;

	protected static Graph<Integer, SimRecEdge> m_undirectedGraph;

	protected static GraphPathExplanationTool m_singleton;

	static
	{
		try
		{
			GlobalConstants.globalInit();
			Logger.getLogger(GraphPathExplanationTool.class.getName()).info("Will load the Lucene index and the jGraphT graph.");
			m_indexReader = DirectoryReader.open(new SimpleFSDirectory(new File(GlobalConstants.strJGraphTLuceneIndexPath)));
			m_indexSearcher = new IndexSearcher(m_indexReader);
			m_graph = SimRecGraph.loadFromJsonFile(GlobalConstants.strJGraphTPath);
			for (SimRecEdge edge : m_graph.edgeSet())
			{
				Double dRelevancy = GlobalConstants.staticRelationTypeId2RelationRelevancy.getFirstAsDouble(String.valueOf(edge.type)); // max is 100.0
				m_graph.setEdgeWeight(edge, dRelevancy == null ? 1.0 : 1.0 - dRelevancy / 100.0);
			}
			m_undirectedGraph = new AsUndirectedGraph<Integer, SimRecEdge>(m_graph);
			Logger.getLogger(GraphPathExplanationTool.class.getName()).info("...finished");
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Could not load the Lucene index and the jGraphT graph", e);
		}
	}

	public static synchronized GraphPathExplanationTool getSingleton()
	{
		if (m_singleton == null) m_singleton = new GraphPathExplanationTool();
		return m_singleton;
	}

	protected static List<Map<String, Collection<String>>> toMaps(GraphPath<Integer, SimRecEdge> path) throws IOException
	{
		List<Map<String, Collection<String>>> lPath = new LinkedList<Map<String, Collection<String>>>();
		for (MultiValueHashMap<String, String> nodeOrRelation : Simplifier.path2SimpleStrings(path, m_graph, m_indexSearcher))
		{
			Map<String, Collection<String>> hsKey2Values = new LinkedHashMap<String, Collection<String>>();
			for (String strKey : nodeOrRelation.keySet())
				hsKey2Values.put(strKey, nodeOrRelation.get(strKey));
			lPath.add(hsKey2Values);
		}
		return lPath;
	}

	/**
	 * @return the cheapest path between both nodes as simple strings; empty if there is none
	 */
	public List<Map<String, Collection<String>>> getCheapestPathBetween(int nodeId1, int nodeId2) throws IOException
	{
		if (!m_graph.containsVertex(nodeId1) || !m_graph.containsVertex(nodeId2)) return new LinkedList<Map<String, Collection<String>>>();
		return toMaps(DijkstraShortestPath.findPathBetween(m_undirectedGraph, nodeId1, nodeId2));
	}

	/**
	 * @return up to maxPaths cheapest paths between both nodes, cheapest first, as simple strings
	 */
	public List<List<Map<String, Collection<String>>>> getCheapestPathsBetween(int nodeId1, int nodeId2, int maxPaths) throws IOException
	{
		List<List<Map<String, Collection<String>>>> lPaths = new LinkedList<List<Map<String, Collection<String>>>>();
		if (!m_graph.containsVertex(nodeId1) || !m_graph.containsVertex(nodeId2)) return lPaths;
		for (GraphPath<Integer, SimRecEdge> path : new YenKShortestPath<Integer, SimRecEdge>(m_undirectedGraph).getPaths(nodeId1, nodeId2, maxPaths))
			lPaths.add(toMaps(path));
		return lPaths;
	}

	/**
	 * @return the node id of the MusicBrainz id, or null if no node has it
	 */
	public Integer getNodeId4MusicBrainzId(String musicBrainzId) throws IOException
	{
		TopDocs topDocs = m_indexSearcher.search(new TermQuery(new Term("musicBrainzId", musicBrainzId)), 1);
		if (topDocs.totalHits < 1) return null;
		return Integer.valueOf(m_indexSearcher.doc(topDocs.scoreDocs[0].doc).get("nodeIndex"));
	}

	/**
	 * @param name all words of the name must match
	 * @param nodeType optional, e.g. artist, person, group, recording
	 * @return the ids of the matching nodes, best match first; empty if no node matches
	 */
	public Set<Integer> getNodeIds4Name(String name, String nodeType, int maxResults) throws IOException, ParseException
	{
		Set<Integer> hsNodeIds = new LinkedHashSet<Integer>();
		if (StringUtils.nullOrWhitespace(name)) return hsNodeIds;

		QueryParser queryParser = new QueryParser(Version.LUCENE_CURRENT, GlobalConstants.NodeAndRelationProperties.NAME,
				FieldsConfig4MusicBrainz.getSingleton().createAnalyzer());
		queryParser.setDefaultOperator(QueryParser.Operator.AND);
		BooleanQuery query = new BooleanQuery();
		query.add(queryParser.parse(QueryParser.escape(name)), BooleanClause.Occur.MUST);
		if (!StringUtils.nullOrWhitespace(nodeType)) query.add(new TermQuery(new Term(GlobalConstants.NodeAndRelationProperties.NODETYPE, nodeType)), BooleanClause.Occur.MUST);

		for (ScoreDoc scoreDoc : m_indexSearcher.search(query, maxResults).scoreDocs)
			hsNodeIds.add(Integer.valueOf(m_indexSearcher.doc(scoreDoc.doc).get("nodeIndex")));
		return hsNodeIds;
	}

	/**
	 * @return all relations of the node, in both directions
	 */
	public Set<SimRecEdge> getNodeNeighbourIds(Integer node)
	{
		return m_graph.edgesOf(node);
	}
}
