/*
 * Produces recommendations from the shared graph. A recommendation graph search starts from one or
 * more vertices; the roots of the resulting traces become candidates, scored by their trace cost,
 * and can be restricted to one node type. Those types are fetched in one batched Lucene query over
 * the nodeIndex field. The public overloads convert between node indices and vertices around the
 * shared recomment step.
 */
package dfki.km.simrec.exact;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.rec.RecGraphSearchImpl;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.DocumentStoredFieldVisitor;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocs;

public class Recommender
{

	/**
	 * Maps each node index to the nodeType stored in the index. One exact-match numeric clause per
	 * id is OR-ed together, and at most as many hits as ids are fetched. Fewer hits than ids
	 * throws, which like any error is logged and yields null. An empty set yields an empty map
	 * without a search.
	 */
	Map<Integer, String> getNodeTypes(Set<Integer> sNodeIds, IndexSearcher indexSearcher)
	{
		try
		{
			//Mhh, no node ids specified
			if (sNodeIds.size() == 0) return new HashMap();

			//lengthy lucene query

			BooleanQuery query4All = new BooleanQuery(false);

			for (Integer iNodeId : sNodeIds)
			{
				NumericRangeQuery query = NumericRangeQuery.newIntRange("nodeIndex", iNodeId, iNodeId, true, true);
				query4All.add(query, BooleanClause.Occur.SHOULD);
			}

			TopDocs topDocs = indexSearcher.search(query4All, sNodeIds.size());

			if (topDocs.totalHits < sNodeIds.size())
				throw new IllegalStateException("There was no lucene index entry found for one or more node indices: " + sNodeIds);

			HashMap<Integer, String> hsNodeIndex2NodeType = new HashMap();

			for (ScoreDoc resultDoc : topDocs.scoreDocs)
			{
				// Only the two needed stored fields are loaded for each hit.
				DocumentStoredFieldVisitor fieldVisitor = new DocumentStoredFieldVisitor(new String[]
				{
					"nodeType", "nodeIndex"
				});

				indexSearcher.doc(resultDoc.doc, fieldVisitor);

				Document doc = fieldVisitor.getDocument();

				hsNodeIndex2NodeType.put(Integer.valueOf(doc.get("nodeIndex")), doc.get("nodeType"));
			}

			return hsNodeIndex2NodeType;
		}
		catch (Exception e)
		{
			Logger.getLogger(Recommender.class.getName()).log(Level.SEVERE, "Error", e);
		}

		return null;
	}

	/**
	 * Single-id form; the result keeps the order and costs from recomment, with vertices replaced
	 * by their indices.
	 */
	public List<Map.Entry<Integer, Double>> recommend(int nodeId, String nodeType4Results, int maxResultCount)
	{
		Logger.getLogger(Recommender.class.getName()).info("Will recomment nodes for nodeId " + nodeId + ", result type is " + nodeType4Results);

		EUVertex initialNode = GraphPathExplanationTool.m_graph.getVertexByIndex(nodeId);
		List<Map.Entry<EUVertex, Double>> llRecommendations = recomment(Collections.singletonList(initialNode), nodeType4Results, maxResultCount);

		LinkedList<Map.Entry<Integer, Double>> llRecommendationIds = new LinkedList();
		for (Map.Entry<EUVertex, Double> reco : llRecommendations)
			llRecommendationIds.add(new AbstractMap.SimpleEntry(reco.getKey().getIndex(), reco.getValue()));

		return llRecommendationIds;
	}

	/**
	 * All seed ids go into one graph search rather than one search per id; the seed order follows
	 * the set's iteration order.
	 */
	public List<Map.Entry<Integer, Double>> recommend(Set<Integer> nodeIds, String nodeType4Results, int maxResultCount)
	{
		Logger.getLogger(Recommender.class.getName()).info("Will recomment nodes for nodeIds " + nodeIds + ". Result type is " + nodeType4Results);

		//get nodes for node ids
		LinkedList<EUVertex> llNodes = new LinkedList();

		for (int nodeId : nodeIds)
		{
			EUVertex node = GraphPathExplanationTool.m_graph.getVertexByIndex(nodeId);

			llNodes.add(node);
		}

		List<Map.Entry<EUVertex, Double>> llRecommendations = recomment(llNodes, nodeType4Results, maxResultCount);

		LinkedList<Map.Entry<Integer, Double>> llRecommendationIds = new LinkedList();

		for (Map.Entry<EUVertex, Double> reco : llRecommendations)
			llRecommendationIds.add(new AbstractMap.SimpleEntry(reco.getKey().getIndex(), reco.getValue()));

		return llRecommendationIds;
	}

	List<Map.Entry<EUVertex, Double>> recomment(Collection<EUVertex> nodes, String strNodeType4Results, int iMaxResultCount)
	{
		// A fresh search object per call, over the shared graph and with the context of the global
		// template.
		RecGraphSearchImpl graphSearchLocal = new RecGraphSearchImpl(GraphPathExplanationTool.m_graph, GraphPathExplanationTool.m_graphSearchGlobalTemplate.getContext());

		SortedSet<Trace> recoTraces = graphSearchLocal.search(nodes.toArray(new EUVertex[0]));

		//NOTE: One root node can appear for mutliple results! Hence, lookup each root only once. (And store the type, since we retrieve it anyway.)
		HashSet<Integer> hsRootNodeIndices = new HashSet();
		// Roots are collected from the first 1001 traces only, since the test uses the value
		// before the increment and breaks at the 1002nd trace. They are deduplicated by index so
		// each type is fetched once.
		int i = 0;
		for (Trace recoTrace : recoTraces)
		{
			if (i++ > 1000) break;
			hsRootNodeIndices.add(recoTrace.getRoot().getIndex());
		}

		Map<Integer, String> hsNodeIndex2NodeType = getNodeTypes(hsRootNodeIndices, GraphPathExplanationTool.m_indexSearcher);

		//Now filter the remaining traces/results by the node type constraint
		LinkedList<Map.Entry<EUVertex, Double>> llRecos = new LinkedList();
		// Traces are read in the sorted set's order. With no type given every root is kept;
		// otherwise only roots whose looked-up type equals it exactly. Roots beyond the first 1001
		// traces have no looked-up type and are dropped, and the same root can appear in the
		// output more than once.
		for (Trace recoTrace : recoTraces)
		{
			if (strNodeType4Results == null
				|| (strNodeType4Results != null && strNodeType4Results.equals(hsNodeIndex2NodeType.get(recoTrace.getRoot().getIndex()))))
				llRecos.add(new AbstractMap.SimpleEntry(recoTrace.getRoot(), recoTrace.getCost()));

			// Stops once the list holds iMaxResultCount entries; a count of zero or less is never
			// reached, so then no cap applies.
			if (llRecos.size() == iMaxResultCount) break;
		}

		return llRecos;
	}

}
