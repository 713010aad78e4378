/*
 * Recommends graph nodes of a requested type, using the cheapest paths that connect a set of start
 * nodes. Both recommend variants turn their input into vertices of the shared graph held by
 * GraphPathExplanationTool. Each then calls recomment and converts every resulting vertex back to
 * its integer index, paired with the path weight. recomment ranks path roots by ascending path
 * weight and filters them by node type, read in one batched Lucene query through getNodeTypes. It
 * stops at the requested count.
 */
package dfki.km.simrec.recommendation;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.impl.graph.GraphSearchImpl;

import dfki.km.simrec.explanation.exact.Direction;
import dfki.km.simrec.explanation.exact.ExactUtilz;
import dfki.km.simrec.explanation.exact.FieldSelectors;
import dfki.km.simrec.explanation.exact.GraphPathExplanationTool;

import java.util.AbstractMap.SimpleEntry;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;

public class Recommender
{
	public static void main(String[] args)
	{
	}
	
	/**
	 * The start set is the initial node's direct neighbours in both directions, without the node
	 * itself; a neighbour reached over several edges appears once per edge.
	 */
	public List<Entry<Integer,Double>> recommend(int nodeId, String nodeType4Results, int maxResultCount)
	{
		EUVertex initialNode = GraphPathExplanationTool.m_graph.getVertexByIndex(nodeId);
		
		//BFS for edge nodes
		LinkedList<EUVertex> llStartNodes4NextDepth;
		LinkedList<EUVertex> llLeafNeighbours = new LinkedList<>();
		llLeafNeighbours.add(initialNode);
		// Each round replaces the list with the neighbours of the previous round, so iDepth 2
		// would give only neighbours of neighbours, not the union of both levels.
		int iDepth = 1;
		for(int i=0;i<iDepth;i++)
		{
			llStartNodes4NextDepth = llLeafNeighbours;
			llLeafNeighbours = new LinkedList<>();
			
			for(EUVertex startNode4NextDepth : llStartNodes4NextDepth)
			{
				List<EUEdge> llEdgeNeighbours = ExactUtilz.getNodeNeighbours(startNode4NextDepth, Direction.BOTH, GraphPathExplanationTool.m_graph);
				for(EUEdge edgeNeighbour : llEdgeNeighbours)
				{
					llLeafNeighbours.add(ExactUtilz.getOtherNode(edgeNeighbour, startNode4NextDepth));
				}
			}
		}
		
		//pass BFS results for recommendations
		List<Entry<EUVertex, Double>> llRecommendations = recomment(llLeafNeighbours, nodeType4Results, maxResultCount);
		
		//make recommendations consumable
		LinkedList<Entry<Integer,Double>> llRecommendationIds = new LinkedList<Entry<Integer,Double>>();
		for(Entry<EUVertex, Double> reco : llRecommendations)
		{
			llRecommendationIds.add(new SimpleEntry<Integer, Double>(reco.getKey().getIndex(), reco.getValue()));
		}
		
		return llRecommendationIds;
	}
	
	/**
	 * Skips neighbour expansion: the given node indices themselves form the start set.
	 */
	public List<Entry<Integer,Double>> recommend(Set<Integer> nodeIds, String nodeType4Results, int maxResultCount)
	{
		LinkedList<EUVertex> llNodes = new LinkedList<EUVertex>();
		for(int nodeId : nodeIds)
		{
			llNodes.add(GraphPathExplanationTool.m_graph.getVertexByIndex(nodeId));
		}
		
		List<Entry<EUVertex, Double>> llRecommendations = recomment(llNodes, nodeType4Results, maxResultCount);
		
		LinkedList<Entry<Integer,Double>> llRecommendationIds = new LinkedList<Entry<Integer,Double>>();
		for(Entry<EUVertex, Double> reco : llRecommendations)
		{
			llRecommendationIds.add(new SimpleEntry<Integer, Double>(reco.getKey().getIndex(), reco.getValue()));
		}
		
		return llRecommendationIds;
	}
	
	List<Map.Entry<EUVertex, Double>> recomment(Collection<EUVertex> nodes, String strNodeType4Results, int iMaxResultCount)
	{
		// Each call builds its own GraphSearchImpl from the global template's graph and context.
		GraphSearchImpl graphSearchLocal = new GraphSearchImpl(GraphPathExplanationTool.m_graphSearchGlobalTemplate.getGraph(), GraphPathExplanationTool.m_graphSearchGlobalTemplate.getContext());

		List<GraphResult> lPathsBetween = ExactUtilz.getCheapestPathsBetween(nodes, graphSearchLocal);
		
		// Sorting by ascending weight puts the cheapest paths first, so the count cutoff below
		// keeps the lowest weights.
		Collections.sort(lPathsBetween, new Comparator<GraphResult>()
		{
			public int compare(GraphResult o1, GraphResult o2)
			{
				return Double.valueOf(o1.getWeight()).compareTo(Double.valueOf(o2.getWeight()));
			}
		});
		
		// Roots are gathered into a set so getNodeTypes resolves all their types in one index
		// query instead of one per path.
		HashSet<Integer> hsRootNodeIndices = new HashSet<Integer>();
		for(GraphResult pathBetween : lPathsBetween)
		{
			hsRootNodeIndices.add(pathBetween.getRoot().getIndex());
		}
		
		Map<Integer, String> hsNodeIndex2NodeType = getNodeTypes(hsRootNodeIndices, GraphPathExplanationTool.m_indexSearcher);
		
		LinkedList<Entry<EUVertex, Double>> llRecos = new LinkedList<Entry<EUVertex, Double>>();
		for(GraphResult pathBetween : lPathsBetween)
		{
			// A null result type matches nothing and yields an empty list; a root found on several
			// paths can be added more than once, each time with that path's weight.
			if(strNodeType4Results != null && strNodeType4Results.equals(hsNodeIndex2NodeType.get(pathBetween.getRoot().getIndex())))
			{
				llRecos.add(new SimpleEntry<EUVertex, Double>(pathBetween.getRoot(), pathBetween.getWeight()));
			}
			
			// Checked after every path, so with iMaxResultCount 10 the loop stops as soon as the
			// tenth matching root is added.
			if(llRecos.size() == iMaxResultCount)
			{
				break;
			}
		}
		return llRecos;
	}
	
	Map<Integer,String> getNodeTypes(Set<Integer> sNodeIds, IndexSearcher indexSearcher)
	{
		try
		{
			if(sNodeIds.size() == 0)
			{
				return new HashMap<Integer, String>();
			}
			// Adds one SHOULD clause per id, each an exact int range [id, id] on nodeIndex; for
			// example, ids {4, 9} give two clauses and ask for the top 2 hits.
			final BooleanQuery query4All = new BooleanQuery(false);
			
			for(Integer iNodeId : sNodeIds)
			{
				query4All.add(NumericRangeQuery.newIntRange("nodeIndex", iNodeId, iNodeId, true, true), BooleanClause.Occur.SHOULD);
			}
			
			TopDocs topDocs = indexSearcher.search(query4All, sNodeIds.size());
			
			// Fewer hits than ids means some node has no document; the exception is caught below,
			// so the caller receives null.
			if(topDocs.totalHits < sNodeIds.size())
			{
				throw new IllegalStateException("There was no lucene index entry found for one or more node indices: " + sNodeIds);
			}
			HashMap<Integer, String> hsNodeIndex2NodeType = new HashMap<Integer, String>();
			for(ScoreDoc resultDoc : topDocs.scoreDocs)
			{
				// The field selector limits which stored fields are loaded for each hit.
				Document doc = indexSearcher.doc(resultDoc.doc, FieldSelectors.nodeIndexNodeTypeFieldSelector);
				
				hsNodeIndex2NodeType.put(Integer.valueOf(doc.get("nodeIndex")),doc.get("nodeType"));
			}
			
			return hsNodeIndex2NodeType;
		}
		catch(Exception e)
		{
			Logger.getLogger(Recommender.class.getName()).log(Level.SEVERE, "Error", e);
			return null;
		}
	}
}
