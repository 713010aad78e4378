package dfki.km.simrec.explanation.exact;

import de.dfki.inquisitor.processes.StopWatch;
import de.dfki.inquisitor.text.StringUtils;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.graph.GraphSearchImpl;
import de.dfki.km.exact.koios.plain.KoiosPlainFactory;

import dfki.km.simrec.GlobalConstants;
import dfki.km.simrec.musicbrainz.FieldsConfig4MusicBrainz;
import dfki.km.simrec.remote.DelightHandler;
import dfki.km.simrec.util.Beautifier;
import dfki.km.simrec.util.CheckSimfyMusicbrainzDBs;
import dfki.km.simrec.util.LuceneUtilz;
import dfki.km.simrec.util.Simplifier;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.jdbm.DB;
import org.apache.jdbm.DBMaker;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.CorruptIndexException;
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

@DelightHandler
public class GraphPathExplanationTool {

	/**
	 * Read-only mapping from a MusicBrainz release id to its release group id, loaded from the
	 * JDBM file. It is used so that lookups resolve releases to the node of their group.
	 */
	protected static Map<String, String> hsReleaseId2ReleaseGroupId;

	protected static DB jdbmDB;

	/**
	 * the exact graph, taken from m_graphSearchGlobalTemplate.getGraph()
	 */
	public static Graph m_graph;

	/**
	 * template whose graph and context are used by the local graph searches
	 */
	public static GraphSearch m_graphSearchGlobalTemplate;

	/**
	 * required to access the lucene index
	 */
	public static IndexReader m_indexReader;

	public static IndexSearcher m_indexSearcher;

	/**
	 * interacts with the exact lucene index
	 */
	protected static QueryParser m_queryParser;

	protected static GraphPathExplanationTool m_singleton;

	static {
		try {
			GlobalConstants.globalInit();
			registerShutdownHook();

			// load release id to release group id mapping
			jdbmDB = DBMaker.openFile(GlobalConstants.strJDBMPath)
					.disableTransactions().disableLocking().closeOnExit()
					.readonly().make();
			// The JDBM file is opened read-only with transactions and locking disabled, so this
			// map must only be read. closeOnExit closes the file when the JVM shuts down.
			hsReleaseId2ReleaseGroupId = jdbmDB
					.getHashMap("releaseId2ReleaseGroupId");

			// load exact lucene index
			Logger.getLogger(GraphPathExplanationTool.class.getName()).info(
					"Will load the Lucene index.");

			m_indexReader = DirectoryReader.open(new SimpleFSDirectory(new File(
					GlobalConstants.strExactLuceneIndexPath)));

			m_indexSearcher = new IndexSearcher(m_indexReader);

			m_queryParser = new QueryParser(Version.LUCENE_CURRENT, "name",
					FieldsConfig4MusicBrainz.getSingleton().createAnalyzer());

			Logger.getLogger(GraphPathExplanationTool.class.getName()).info(
					"...finished");

			// load simrec graph
			Logger.getLogger(GraphPathExplanationTool.class.getName()).info(
					"Will load the simRec graph.");

			long startAndLogTime = StopWatch.startAndLogTime(Level.INFO);

			// collect the 'unknown' and 'various artists' artist nodes that
			// shall be filtered
			Set<Integer> nodeIds2Filter = new GraphPathExplanationTool()
					.getNodeIds4Name("various artists", "artist");
			// getNodeIds4Name returns null when nothing matches, so a missing name
			// contributes no node ids to the filter set.
			if (nodeIds2Filter == null) {
				nodeIds2Filter = new HashSet<Integer>();
			}
			Set<Integer> unknownNodeIds = new GraphPathExplanationTool()
					.getNodeIds4Name("unknown", "artist");
			if (unknownNodeIds != null) {
				nodeIds2Filter.addAll(unknownNodeIds);
			}

			KoiosConfig config = KoiosConfigImpl.getConfig(true,
					GlobalConstants.strExactPath, new EUWeighterImpl(),
					new SimRecPathCostEstimator());

			config.put("index-location",
					GlobalConstants.strExactLuceneIndexPath);
			config.put("graph-location",
					GlobalConstants.strExactPath);
			config.put("max-thread-time", "2300");
			config.put("min-trace-number", "10");
			config.put("max-cursor-cost", "17.5");
			config.put("init-weighter", "false");

			// The config keys must be put before this call, because the factory builds the search
			// from the config as it stands here.
			m_graphSearchGlobalTemplate = new KoiosPlainFactory()
					.getGraphSearch(config);
			// The search control must be installed on the template before any local search is
			// built. The local searches share the template's graph and context but not its control
			// object.
			m_graphSearchGlobalTemplate
					.setSearchControl(new CombinedSearchControl(config
							.getMinSearchTime(), config.getMinTraceNumber(),
							3500000, m_graphSearchGlobalTemplate));

			m_graph = m_graphSearchGlobalTemplate.getGraph();

			Logger.getLogger(GraphPathExplanationTool.class.getName()).info(
					"will set the weights");

			// set weights of 'unknown' and 'various' artists to MAX_VALUE to
			// avoid them to be visited
			for (Integer nodeIndex : nodeIds2Filter) {
				EUVertex node = m_graph.getVertexByIndex(nodeIndex);
				// Double.MAX_VALUE makes any path through these artist vertices prohibitively
				// expensive, so searches route around them without the vertices being removed from
				// the graph.
				m_graphSearchGlobalTemplate.getContext().setWeight(
						Double.MAX_VALUE, node);
			}

			// precompute the relation weights to increase the compute speed
			// afterwards
			int i = 0;
			for (EUEntity nodeOrRelation : m_graph) {
				// skip nodes, only relations get weights here
				if (nodeOrRelation instanceof EUVertex) {
					continue;
				}
				// derive the relation weight from the relevancy of its link
				// type
				short sLinkTypeId = ((EUEdge) nodeOrRelation).getType();
				double dLinkTypeWeight = GlobalConstants.staticRelationTypeId2RelationRelevancy
						.getFirstAsDouble(String.valueOf(sLinkTypeId)); // max is 100.0
				// Maps a link-type relevancy of 0..100 onto a cost of 1..0, so more relevant
				// relations are cheaper to traverse. For example, relevancy 80.0 gives weight 0.2
				// and relevancy 100.0 gives 0.0. A value above 100 would produce a negative
				// weight.
				nodeOrRelation.setWeight(1.0 - (dLinkTypeWeight / 100.0));

				// The post-increment tests the old value of i, so the message fires on the first
				// relation (logged as -1) and then after every 5,000,000 relations.
				if ((i++) % 5000000 == 0) {
					Logger
							.getLogger(GraphPathExplanationTool.class.getName())
							.info(
									new StringBuilder(String.valueOf(i - 1))
											.append(" relations processed")
											.toString());
				}
			}

			// After the loop, i holds the total number of relations whose weight was set. Vertices
			// are not counted.
			Logger.getLogger(GraphPathExplanationTool.class.getName()).info(
					new StringBuilder(String.valueOf(i)).append(
							" relations processed").toString());

			StopWatch.stopAndLogDistance(startAndLogTime, Level.INFO);

			Logger.getLogger(GraphPathExplanationTool.class.getName()).info(
					"...finished");
		} catch (Exception e) {
			throw new IllegalStateException(
					"Could not load the Lucene index and the simRec graph", e);
		}
	}

	public static synchronized GraphPathExplanationTool getSingleton() {
		if (m_singleton == null)
			m_singleton = new GraphPathExplanationTool();
		return m_singleton;
	}

	protected static void registerShutdownHook() {
		// The hook closes the Lucene reader at JVM exit (the Lucene 4 searcher needs no closing). It
		// is checked for null because static setup may have failed before it was assigned.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				try {
					if (m_indexReader != null) {
						m_indexReader.close();
					}
				} catch (Exception e) {
					Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName())
							.log(Level.SEVERE, "Error", e);
				}
			}
		});
	}

	/**
	 *
	 * @param node1
	 *            , the first node
	 * @param node2
	 *            , the second node
	 * @return the cheapest path between them, or null if there is none.
	 */
	public GraphResult getCheapestPathBetween(EUVertex node1, EUVertex node2) {
		LinkedList<EUVertex> colNodes = new LinkedList<EUVertex>();
		Collections.addAll(colNodes, new EUVertex[] { node1, node2 });
		// A fresh search object is created on each call over the shared graph and context, so
		// calls do not share search state. The context holds the vertex weights set at startup.
		GraphSearchImpl graphSearchLocal = new GraphSearchImpl(
				m_graphSearchGlobalTemplate.getGraph(),
				m_graphSearchGlobalTemplate.getContext());
		List<GraphResult> cheapestPathsBetween = ExactUtilz
				.getCheapestPathsBetween(colNodes, graphSearchLocal);

		// Returns null when no path exists. Otherwise it returns the first result from ExactUtilz.
		return cheapestPathsBetween.size() == 0 ? null : cheapestPathsBetween
				.get(0);
	}

	/**
	 *
	 * @param nodeId1
	 *            , the node id of the first node
	 * @param nodeId2
	 *            , the node id of the second node
	 * @return the cheapest path between them as simple strings.
	 * @throws IOException
	 */
	public LinkedList<Map<String, String>> getCheapestPathBetween(int nodeId1,
			int nodeId2) throws IOException {
		// getVertexByIndex is called directly here, without the negative-id check that
		// getNodeObj4NodeId performs.
		EUVertex node1 = m_graph.getVertexByIndex(nodeId1);
		EUVertex node2 = m_graph.getVertexByIndex(nodeId2);

		GraphResult cheapestPathBetween = getCheapestPathBetween(node1, node2);

		return Simplifier.path2SimpleStrings(cheapestPathBetween, node1, node2,
				m_indexSearcher);
	}

	/**
	 *
	 * @param musicBrainzId1
	 *            , the musicbrainz id of the first node
	 * @param musicBrainzId2
	 *            , the musicbrainz id of the second node
	 * @return the cheapest path between them as simple strings.
	 * @throws CorruptIndexException
	 * @throws IOException
	 */
	public LinkedList<Map<String, String>> getCheapestPathBetween(
			String musicBrainzId1, String musicBrainzId2)
			throws CorruptIndexException, IOException {
		EUVertex node1 = getNodeObj4MusicBrainzId(musicBrainzId1);
		EUVertex node2 = getNodeObj4MusicBrainzId(musicBrainzId2);

		GraphResult cheapestPathBetween = getCheapestPathBetween(node1, node2);

		return Simplifier.path2SimpleStrings(cheapestPathBetween, node1, node2,
				m_indexSearcher);
	}

	/**
	 *
	 * @param node1
	 *            , the first node
	 * @param node2
	 *            , the second node
	 * @return the cheapest paths between them.
	 */
	public List<GraphResult> getCheapestPathsBetween(EUVertex node1, EUVertex node2) {
		LinkedList<EUVertex> colNodes = new LinkedList<EUVertex>();
		Collections.addAll(colNodes, new EUVertex[] { node1, node2 });

		GraphSearchImpl graphSearchLocal = new GraphSearchImpl(
				m_graphSearchGlobalTemplate.getGraph(),
				m_graphSearchGlobalTemplate.getContext());
		List<GraphResult> cheapestPathsBetween = ExactUtilz
				.getCheapestPathsBetween(colNodes, graphSearchLocal);

		return cheapestPathsBetween;
	}

	/**
	 *
	 * @param nodeId1
	 *            , the node id of the first node
	 * @param nodeId2
	 *            , the node id of the second node
	 * @return the cheapest paths between both nodes as simple strings
	 * @throws IOException
	 */
	public List<List<Map<String, String>>> getCheapestPathsBetween(int nodeId1,
			int nodeId2) throws IOException {
		EUVertex node1 = m_graph.getVertexByIndex(nodeId1);
		EUVertex node2 = m_graph.getVertexByIndex(nodeId2);

		List<List<Map<String, String>>> lPaths = new LinkedList<List<Map<String, String>>>();

		for (GraphResult cheapestPath : getCheapestPathsBetween(node1, node2)) {
			lPaths.add(Simplifier.path2SimpleStrings(cheapestPath, node1,
					node2, m_indexSearcher));
		}

		return lPaths;
	}

	/**
	 *
	 * @param musicBrainzId1
	 *            , the musicbrainz id of the first node
	 * @param musicBrainzId2
	 *            , the musicbrainz id of the second node
	 * @return the cheapest paths between both nodes as simple strings
	 * @throws CorruptIndexException
	 * @throws IOException
	 */
	public List<List<Map<String, String>>> getCheapestPathsBetween(
			String musicBrainzId1, String musicBrainzId2)
			throws CorruptIndexException, IOException {
		EUVertex node1 = getNodeObj4MusicBrainzId(musicBrainzId1);
		EUVertex node2 = getNodeObj4MusicBrainzId(musicBrainzId2);

		List<List<Map<String, String>>> lPaths = new LinkedList<List<Map<String, String>>>();

		for (GraphResult cheapestPath : getCheapestPathsBetween(node1, node2)) {
			lPaths.add(Simplifier.path2SimpleStrings(cheapestPath, node1,
					node2, m_indexSearcher));
		}

		return lPaths;
	}

	public Map<String, String> getNode4MusicBrainzId(String musicBrainzId)
			throws CorruptIndexException, IOException {

		Map<String, String> node = Simplifier.nodeOrRelation2SimpleStrings(
				this.getNodeObj4MusicBrainzId(musicBrainzId), m_indexSearcher);

		Beautifier.addRelationCountEntry2Node(node, m_graph);

		return node;
	}

	public Map<String, String> getNode4NodeId(int nodeId) throws IOException {

		Map<String, String> node = Simplifier.nodeOrRelation2SimpleStrings(this
				.getNodeObj4NodeId(nodeId), m_indexSearcher);

		Beautifier.addRelationCountEntry2Node(node, m_graph);

		return node;
	}

	public int getNodeId4MusicBrainzId(String musicBrainzId)
			throws CorruptIndexException, IOException {

		EUVertex nodeObj4MusicBrainzId = this
				.getNodeObj4MusicBrainzId(musicBrainzId);
		int iNodeId = nodeObj4MusicBrainzId.getIndex();

		return iNodeId;
	}

	/**
	 *
	 * @param name
	 * @param nodeType
	 *            , optional parameter
	 * @return the set of node ids registered with the respective lucene index
	 */
	public Set<Integer> getNodeIds4Name(String name, String nodeType)
			throws IOException, ParseException {

		if (name == null) {
			return null;
		}

		final HashSet<Integer> hsNodeIds = new HashSet<Integer>();

		BooleanQuery boolQuery = new BooleanQuery();

		// The parser analyzes the name with the MusicBrainz analyzer into "name" field clauses.
		// Each sub-clause is then switched to MUST, so a node only matches if it contains every
		// token.
		final Query query4Name = m_queryParser.parse(name);
		// require every search token for narrowing down
		for (BooleanClause clause : LuceneUtilz.getSubClauses(query4Name)) {
			clause.setOccur(BooleanClause.Occur.MUST);
		}

		boolQuery.add(query4Name, BooleanClause.Occur.MUST);

		// (optional) get nodes of the given type only
		if (!StringUtils.nullOrWhitespace(nodeType)) {
			boolQuery.add(new TermQuery(new Term("nodeType", nodeType)),
					BooleanClause.Occur.MUST);
		}

		// Only the 1000 best-scoring documents are read. Any further matches are silently dropped
		// from the result set.
		TopDocs topDocs = m_indexSearcher.search(boolQuery, 1000); // at most
		// 1000 hits

		if (topDocs.totalHits < 1) {
			return null;
		}

		// iterate query result
		for (ScoreDoc scoreDoc : topDocs.scoreDocs) {
			Document doc = m_indexSearcher.doc(scoreDoc.doc,
					FieldSelectors.nodeIndexFieldSelector);
			// Each index document stores its graph vertex index as a string in "nodeIndex". The
			// field selector loads only that field.
			int iNodeIndex = Integer.valueOf(doc.get("nodeIndex"))
					.intValue();
			hsNodeIds.add(iNodeIndex);
		}

		return hsNodeIds;
	}

	/**
	 *
	 * @param startNode
	 * @return all nodes that are registered with the respective input node via
	 *         a relation
	 * @throws IOException
	 */
	List<RelationWithNode<Integer, Integer>> getNodeNeighbourIds(
			EUVertex startNode) throws IOException {
		return getNodeNeighbourIds(startNode, Direction.BOTH);
	}

	/**
	 *
	 * @param startNode
	 * @param direction
	 * @return all nodes that are registered with the respective input node via
	 *         a relation
	 * @throws IOException
	 */
	List<RelationWithNode<Integer, Integer>> getNodeNeighbourIds(
			EUVertex startNode, Direction direction) throws IOException {

		List<RelationWithNode<Integer, Integer>> llRelation2NodeTuples = new LinkedList<RelationWithNode<Integer, Integer>>();

		List<EUEdge> llRelationships4Node = ExactUtilz.getNodeNeighbours(
				startNode, direction, m_graph);
		for (EUEdge relation : llRelationships4Node) {

			Integer iRelation = relation.getIndex();
			Integer iNode = ExactUtilz.getOtherNode(relation, startNode)
					.getIndex();

			llRelation2NodeTuples.add(new RelationWithNode<Integer, Integer>(
					iRelation, iNode));
		}

		return llRelation2NodeTuples;
	}

	/**
	 *
	 * @param startNodeId
	 * @return all nodes that are registered with the respective input node via
	 *         a relation
	 * @throws IOException
	 */
	public List<RelationWithNode<Integer, Integer>> getNodeNeighbourIds(
			int startNodeId) throws IOException {

		EUVertex node = getNodeObj4NodeId(startNodeId);

		return getNodeNeighbourIds(node);
	}

	/**
	 *
	 * @param musicBrainzId
	 * @return all nodes that are registered with the respective input node via
	 *         a relation
	 * @throws IOException
	 */
	public List<RelationWithNode<Integer, Integer>> getNodeNeighbourIds(
			String musicBrainzId) throws CorruptIndexException, IOException {

		EUVertex node = getNodeObj4MusicBrainzId(musicBrainzId);

		return getNodeNeighbourIds(node);
	}

	/**
	 *
	 * @param startNode
	 * @return all nodes that are registered with the respective input node via
	 *         a relation
	 * @throws IOException
	 */
	public List<RelationWithNode<Map<String, String>, Map<String, String>>> getNodeNeighbours(
			EUVertex startNode) throws IOException {
		return getNodeNeighbours(startNode, Direction.BOTH);
	}

	/**
	 *
	 * @param startNode
	 * @param direction
	 * @return all nodes that are registered with the respective input node via
	 *         a relation
	 * @throws IOException
	 */
	List<RelationWithNode<Map<String, String>, Map<String, String>>> getNodeNeighbours(
			EUVertex startNode, Direction direction) throws IOException {

		List<RelationWithNode<Map<String, String>, Map<String, String>>> llRelation2NodeTuples = new LinkedList<RelationWithNode<Map<String, String>, Map<String, String>>>();

		List<EUEdge> llRelationShips4Node = ExactUtilz.getNodeNeighbours(
				startNode, direction, m_graph);
		for (EUEdge relation : llRelationShips4Node) {

			Map<String, String> hsRelation = Simplifier
					.nodeOrRelation2SimpleStrings(relation, m_indexSearcher);

			Map<String, String> hsNode = Simplifier
					.nodeOrRelation2SimpleStrings(ExactUtilz.getOtherNode(
							relation, startNode), m_indexSearcher);

			llRelation2NodeTuples.add(new RelationWithNode<Map<String, String>, Map<String, String>>(
					hsRelation, hsNode));
		}

		return llRelation2NodeTuples;
	}

	/**
	 *
	 * @param startNodeId
	 * @return all nodes that are registered with the respective input node via
	 *         a relation
	 * @throws IOException
	 */
	public List<RelationWithNode<Map<String, String>, Map<String, String>>> getNodeNeighbours(
			int startNodeId) throws IOException {

		EUVertex node = getNodeObj4NodeId(startNodeId);

		return getNodeNeighbours(node);
	}

	/**
	 *
	 * @param musicBrainzId
	 * @return all nodes that are registered with the respective input node via
	 *         a relation
	 * @throws IOException
	 */
	public List<RelationWithNode<Map<String, String>, Map<String, String>>> getNodeNeighbours(
			String musicBrainzId) throws CorruptIndexException, IOException {

		EUVertex node = getNodeObj4MusicBrainzId(musicBrainzId);

		return getNodeNeighbours(node);
	}

	public EUVertex getNodeObj4MusicBrainzId(String strMusicBrainzId)
			throws CorruptIndexException, IOException {

		if (strMusicBrainzId == null) {
			return null;
		}

		// A release id is replaced by its release group id, because the index stores nodes under
		// the group id. Any other id is passed through unchanged.
		String strReferenceId = getReferenceMusicBrainzId(strMusicBrainzId); // translate
		// release
		// ids...

		final TopDocs topDocs = m_indexSearcher.search(new TermQuery(new Term(
				"musicBrainzId", strReferenceId)), 1);

		// Returns null when the id is unknown. Callers that use the result directly, such as
		// getNodeId4MusicBrainzId, will then throw NullPointerException.
		if (topDocs.totalHits < 1) {
			return null;
		} else if (topDocs.totalHits > 1) {
			throw new IllegalStateException(
					"There is more than one node in the graph for a specific musicbrainz id.");
		}

		final Document doc = m_indexSearcher.doc(
				topDocs.scoreDocs[0].doc,
				FieldSelectors.nodeIndexFieldSelector);
		int iNodeIndex = Integer.valueOf(doc
				.get("nodeIndex")).intValue();

		return m_graph.getVertexByIndex(iNodeIndex);
	}

	public EUVertex getNodeObj4NodeId(int iNodeId) {

		// Negative ids yield null. Ids past the end of the graph are passed on to getVertexByIndex
		// unchanged.
		if (iNodeId < 0) {
			return null;
		}

		return m_graph.getVertexByIndex(iNodeId);
	}

	/**
	 *
	 * @param strName
	 * @param strNodeType
	 *            , optional parameter
	 * @return the set of nodes registered with the respective lucene index
	 * @throws ParseException
	 */
	HashSet<EUVertex> getNodes4Name(String strName, String strNodeType)
			throws IOException, ParseException {

		if (strName == null) {
			return null;
		}

		// getNodeIds4Name returns null when nothing matches; an empty set is returned then.
		Set<Integer> hsNodeIds = getNodeIds4Name(strName, strNodeType);

		HashSet<EUVertex> hsNodes4Name = new HashSet<EUVertex>();
		if (hsNodeIds == null) {
			return hsNodes4Name;
		}
		for (Integer iNodeId : hsNodeIds) {
			hsNodes4Name.add(m_graph.getVertexByIndex(iNodeId.intValue()));
		}

		return hsNodes4Name;
	}

	protected String getReferenceMusicBrainzId(String strMusicBrainzId) {
		// Ids absent from the release map are treated as already being reference ids.
		String strRefId = hsReleaseId2ReleaseGroupId.get(strMusicBrainzId);
		if (strRefId == null) {
			strRefId = strMusicBrainzId;
		}
		return strRefId;
	}

	public Map<String, String> getRelation4RelationId(int nodeId,
			int relationIndex) throws IOException {

		EUVertex vertex = m_graph.getVertexByIndex(nodeId);

		// The relation may be attached to the vertex on either side. Source edges are searched
		// first, then target edges, and the first edge with a matching index is returned.
		EUEdge[] sourceEdges = m_graph.getSourceEdges(vertex);
		EUEdge[] targetEdges = m_graph.getTargetEdges(vertex);

		EUEdge ourRelation = null;
		for (EUEdge sourceEdge : sourceEdges) {
			if (sourceEdge.getIndex() == relationIndex) {
				ourRelation = sourceEdge;
				break;
			}
		}

		if (ourRelation != null) {
			return Simplifier.nodeOrRelation2SimpleStrings(ourRelation,
					m_indexSearcher);
		}
		for (EUEdge targetEdge : targetEdges) {
			if (targetEdge.getIndex() == relationIndex) {
				ourRelation = targetEdge;
				break;
			}
		}

		if (ourRelation != null) {
			return Simplifier.nodeOrRelation2SimpleStrings(ourRelation,
					m_indexSearcher);
		}

		// Returns null when the vertex has no attached relation with that index.
		return null;
	}

	/**
	 *
	 * @param ping
	 * @return the echo of the input parameter 'ping'
	 */
	public int isAlive(int ping) {
		// Returns its argument unchanged, so a remote caller can check that the handler is
		// reachable.
		return ping;
	}

}
