package dfki.km.simrec.horstgraph;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.text.StringUtils;
import de.dfki.km.horst.graph.BiGraph;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.core.GraphEntitiesContainer;
import de.dfki.km.horst.graph.core.WeightedEntityContainer;
import de.dfki.km.horst.graph.multisteinertree.MultiSteinerTree;
import de.dfki.km.horst.graph.recommendation.VertexRecommender;
import de.dfki.km.horst.graph.search.PathLengthShrinkingWeightCalculator;
import de.dfki.km.horst.graph.search.SubGraph;
import de.dfki.km.horst.graph.search.WalkedPathsInterruptConfig;

import dfki.km.simrec.GlobalConstants;
import dfki.km.simrec.musicbrainz.FieldsConfig4MusicBrainz;
import dfki.km.simrec.util.RelationWithNode;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.SimpleFSDirectory;
import org.apache.lucene.util.Version;
import org.slf4j.LoggerFactory;

/**
 * Finds nodes, neighbours, cheapest paths and recommendations in the horst graph and the Lucene index that
 * {@link dfki.km.simrec.musicbrainz.MusicBrainzDB2HorstGraph} writes. The public methods with id, MusicBrainz
 * id or name parameters are the calls of the SimRec service; the ones on vertices serve {@link GraphWalker}.
 * <p>
 * A relation costs 1 - relevancy/100, with the relevancy of its link type from
 * config/relationRelevancies.conf (a link type that is not listed costs 1). Paths never walk through the
 * 'various artists' and 'unknown' nodes.
 */
public class GraphPathRecoTool
{
	public static BiGraph<TypedVertex, TypedWeightedEdge> m_graph;
	public static IndexReader m_indexReader;
	public static IndexSearcher m_indexSearcher;

	protected static Analyzer m_analyzer = FieldsConfig4MusicBrainz.getSingleton().createAnalyzer();
	protected static GraphPathRecoTool m_singleton;
	protected static Set<Vertex> m_vertices2filter = new HashSet<Vertex>();

	/**
	 * Limits of a search: results to find, paths to walk and milliseconds.
	 */
	protected static final int RESULT_COUNT_4_PATHS = 10;
	protected static final int WALKED_PATHS_COUNT = 200000;
	protected static final long MAX_SEARCH_TIME = 3000;

	static
	{
		try
		{
			GlobalConstants.globalInit();
			LoggerFactory.getLogger(GraphPathRecoTool.class).info("Will load the Lucene index and the horst graph.");
			m_indexReader = DirectoryReader.open(new SimpleFSDirectory(new File(GlobalConstants.strHorstGraphLuceneIndexPath)));
			m_indexSearcher = new IndexSearcher(m_indexReader);
			m_graph = GraphEntitiesContainer.load(GlobalConstants.strHorstGraphPath);

			for (TypedWeightedEdge edge : m_graph.getEdges())
			{
				Double dRelevancy = GlobalConstants.staticRelationTypeId2RelationRelevancy.getFirstAsDouble(String.valueOf(edge.getType())); // max is 100.0
				edge.setWeight(dRelevancy == null ? 1f : (float) (1.0 - dRelevancy / 100.0));
			}

			for (String strName : new String[] { "various artists", "unknown" })
				for (Integer iNodeId : getSingleton().getNodeIds4Name(strName, null, Integer.MAX_VALUE))
				{
					TypedVertex node = m_graph.getVertex(iNodeId);
					if (strName.equalsIgnoreCase(Simplifier.node2SimpleStrings(node, m_indexSearcher).getFirst("name"))) m_vertices2filter.add(node);
				}
			LoggerFactory.getLogger(GraphPathRecoTool.class).info("...finished: {} nodes, {} relations", StringUtils.beautifyNumber(m_graph.getVertices().size()),
					StringUtils.beautifyNumber(m_graph.getEdges().size()));
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Could not load the Lucene index and the horst graph", e);
		}
	}

	public static synchronized GraphPathRecoTool getSingleton()
	{
		if (m_singleton == null) m_singleton = new GraphPathRecoTool();
		return m_singleton;
	}

	protected static Map<String, Collection<String>> toMap(MultiValueHashMap<String, String> hsNodeOrRelation)
	{
		if (hsNodeOrRelation == null) return null;
		Map<String, Collection<String>> hsKey2Values = new LinkedHashMap<String, Collection<String>>();
		for (String strKey : hsNodeOrRelation.keySet())
			hsKey2Values.put(strKey, hsNodeOrRelation.get(strKey));
		return hsKey2Values;
	}

	protected static List<Map<String, Collection<String>>> toMaps(SubGraph<TypedVertex, TypedWeightedEdge> path, TypedVertex startNode) throws IOException
	{
		List<Map<String, Collection<String>>> lPath = new LinkedList<Map<String, Collection<String>>>();
		for (MultiValueHashMap<String, String> nodeOrRelation : Simplifier.path2SimpleStrings(path, startNode, m_indexSearcher))
			lPath.add(toMap(nodeOrRelation));
		return lPath;
	}

	/**
	 * @return the cheapest path between both nodes as a sub graph, or null if there is none
	 */
	public SubGraph<TypedVertex, TypedWeightedEdge> getCheapestPathBetween(TypedVertex node1, TypedVertex node2)
	{
		Set<SubGraph<TypedVertex, TypedWeightedEdge>> paths = getCheapestPathsBetween(node1, node2);
		return paths.isEmpty() ? null : paths.iterator().next();
	}

	/**
	 * @return the cheapest path between both nodes, as alternating node and relation entries
	 */
	public List<Map<String, Collection<String>>> getCheapestPathBetween(int nodeId1, int nodeId2) throws IOException
	{
		TypedVertex node1 = getNodeObj4NodeId(nodeId1);
		return toMaps(getCheapestPathBetween(node1, getNodeObj4NodeId(nodeId2)), node1);
	}

	/**
	 * @return the cheapest paths found between both nodes, cheapest first
	 */
	public Set<SubGraph<TypedVertex, TypedWeightedEdge>> getCheapestPathsBetween(TypedVertex node1, TypedVertex node2)
	{
		MultiSteinerTree<TypedVertex, TypedWeightedEdge> multiSteinerTree = new MultiSteinerTree<TypedVertex, TypedWeightedEdge>(m_graph,
				new PathLengthShrinkingWeightCalculator<TypedVertex, TypedWeightedEdge>(m_vertices2filter), new WalkedPathsInterruptConfig(RESULT_COUNT_4_PATHS, WALKED_PATHS_COUNT, MAX_SEARCH_TIME));
		multiSteinerTree.setResultEqualityWithoutRoots(true);
		return multiSteinerTree.search(node1, node2);
	}

	/**
	 * @return the cheapest paths found between both nodes, cheapest first
	 */
	public List<List<Map<String, Collection<String>>>> getCheapestPathsBetween(int nodeId1, int nodeId2) throws IOException
	{
		TypedVertex node1 = getNodeObj4NodeId(nodeId1);
		List<List<Map<String, Collection<String>>>> lPaths = new LinkedList<List<Map<String, Collection<String>>>>();
		for (SubGraph<TypedVertex, TypedWeightedEdge> path : getCheapestPathsBetween(node1, getNodeObj4NodeId(nodeId2)))
			lPaths.add(toMaps(path, node1));
		return lPaths;
	}

	/**
	 * @return the stored fields of the node, or null if there is no such node
	 */
	public Map<String, Collection<String>> getNode4MusicBrainzId(String musicBrainzId) throws IOException
	{
		TypedVertex node = getNodeObj4MusicBrainzId(musicBrainzId);
		return node == null ? null : toMap(Simplifier.node2SimpleStrings(node, m_indexSearcher));
	}

	/**
	 * @return the stored fields of the node, or null if there is no such node
	 */
	public Map<String, Collection<String>> getNode4NodeId(int nodeId) throws IOException
	{
		TypedVertex node = getNodeObj4NodeId(nodeId);
		return node == null ? null : toMap(Simplifier.node2SimpleStrings(node, m_indexSearcher));
	}

	/**
	 * @param name all words of the name must match
	 * @param nodeType optional, e.g. person, group, recording
	 * @return the ids of the matching nodes, best match first; empty if no node matches
	 */
	public Set<Integer> getNodeIds4Name(String name, String nodeType, int maxResults) throws IOException, ParseException
	{
		Set<Integer> hsNodeIds = new LinkedHashSet<Integer>();
		if (StringUtils.nullOrWhitespace(name)) return hsNodeIds;

		QueryParser queryParser = new QueryParser(Version.LUCENE_CURRENT, GlobalConstants.NodeAndRelationProperties.NAME, m_analyzer);
		queryParser.setDefaultOperator(QueryParser.Operator.AND);
		Query query4Name = queryParser.parse(QueryParser.escape(name));
		if (query4Name == null) return hsNodeIds;

		BooleanQuery query = new BooleanQuery();
		query.add(query4Name, BooleanClause.Occur.MUST);
		if (!StringUtils.nullOrWhitespace(nodeType)) query.add(new TermQuery(new Term(GlobalConstants.NodeAndRelationProperties.NODETYPE, nodeType)), BooleanClause.Occur.MUST);

		TopDocs topDocs = m_indexSearcher.search(query, maxResults);
		for (ScoreDoc scoreDoc : topDocs.scoreDocs)
			hsNodeIds.add(Integer.valueOf(m_indexSearcher.doc(scoreDoc.doc).get(GlobalConstants.NodeAndRelationProperties.NODEINDEX)));
		return hsNodeIds;
	}

	/**
	 * @return each relation of the node together with the node on its other end
	 */
	public List<RelationWithNode<Map<String, Collection<String>>, Map<String, Collection<String>>>> getNodeNeighbours(TypedVertex node) throws IOException
	{
		List<RelationWithNode<Map<String, Collection<String>>, Map<String, Collection<String>>>> llRelation2NodeTuples = new LinkedList<RelationWithNode<Map<String, Collection<String>>, Map<String, Collection<String>>>>();
		List<TypedWeightedEdge> lRelations = new LinkedList<TypedWeightedEdge>(m_graph.getEdgesWithSource(node));
		lRelations.addAll(m_graph.getEdgesWithTarget(node));
		for (TypedWeightedEdge relation : lRelations)
		{
			Map<String, Collection<String>> hsRelation = toMap(Simplifier.relation2SimpleStrings(relation, m_indexSearcher));
			Map<String, Collection<String>> hsNode = toMap(Simplifier.node2SimpleStrings(relation.getOtherVertex(node), m_indexSearcher));
			llRelation2NodeTuples.add(new RelationWithNode<Map<String, Collection<String>>, Map<String, Collection<String>>>(hsRelation, hsNode));
		}
		return llRelation2NodeTuples;
	}

	/**
	 * @return each relation of the node together with the node on its other end
	 */
	public List<RelationWithNode<Map<String, Collection<String>>, Map<String, Collection<String>>>> getNodeNeighbours(int nodeId) throws IOException
	{
		return getNodeNeighbours(getNodeObj4NodeId(nodeId));
	}

	/**
	 * @return each relation of the node together with the node on its other end
	 */
	public List<RelationWithNode<Map<String, Collection<String>>, Map<String, Collection<String>>>> getNodeNeighbours(String musicBrainzId) throws IOException
	{
		return getNodeNeighbours(getNodeObj4MusicBrainzId(musicBrainzId));
	}

	public TypedVertex getNodeObj4MusicBrainzId(String strMusicBrainzId) throws IOException
	{
		if (strMusicBrainzId == null) return null;
		TopDocs topDocs = m_indexSearcher.search(new TermQuery(new Term(GlobalConstants.NodeAndRelationProperties.MUSICBRAINZ_ID, strMusicBrainzId)), 2);
		if (topDocs.totalHits < 1) return null;
		if (topDocs.totalHits > 1) throw new IllegalStateException("There is more than one node in the graph for the musicbrainz id " + strMusicBrainzId);

		Document doc = m_indexSearcher.doc(topDocs.scoreDocs[0].doc);
		return m_graph.getVertex(Integer.valueOf(doc.get(GlobalConstants.NodeAndRelationProperties.NODEINDEX)));
	}

	public TypedVertex getNodeObj4NodeId(int iNodeId)
	{
		return m_graph.getVertex(iNodeId);
	}

	/**
	 * Recommends the nodes that are cheapest to reach from the given nodes; a node reached from several of
	 * them gets its path weight divided by their number.
	 *
	 * @param nodeIds the nodes to start from
	 * @param nodeTypes the node types of the results; all types if empty
	 * @return for each recommended node its id and its weight (lower is better), best first
	 */
	public List<LinkedList<Number>> recommend(Set<Integer> nodeIds, Set<String> nodeTypes, int maxResults)
	{
		List<TypedVertex> lStartNodes = new LinkedList<TypedVertex>();
		for (Integer iNodeId : nodeIds)
			lStartNodes.add(getNodeObj4NodeId(iNodeId));

		VertexRecommender<TypedVertex, TypedWeightedEdge> recommender = new VertexRecommender<TypedVertex, TypedWeightedEdge>(m_graph,
				new TypePickingWeightCalculator(nodeTypes, m_vertices2filter), new WalkedPathsInterruptConfig(maxResults * 10, WALKED_PATHS_COUNT, MAX_SEARCH_TIME));
		SortedSet<WeightedEntityContainer<TypedVertex>> results = recommender.search(lStartNodes.toArray(new TypedVertex[0]));

		List<LinkedList<Number>> lRecommendations = new LinkedList<LinkedList<Number>>();
		for (WeightedEntityContainer<TypedVertex> result : results)
		{
			if (lRecommendations.size() >= maxResults) break;
			LinkedList<Number> llNodeId2Weight = new LinkedList<Number>();
			llNodeId2Weight.add(result.getEntity().getIndex());
			llNodeId2Weight.add(result.getWeight());
			lRecommendations.add(llNodeId2Weight);
		}
		return lRecommendations;
	}
}
