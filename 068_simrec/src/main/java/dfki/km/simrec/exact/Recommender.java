package dfki.km.simrec.exact;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.rec.RecGraphSearchImpl;

import dfki.km.simrec.GlobalConstants;
import dfki.km.simrec.explanation.exact.GraphPathExplanationTool;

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

import org.apache.lucene.document.Document;
import org.apache.lucene.document.DocumentStoredFieldVisitor;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocs;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Recommender
{
    /**
     *
     * Recommends nodes of a single type, e.g. releases or artists.
     *
     * The recommender interface lacks the following capabilities:
     * - Not only allow to search for a node type, also specify relation type
     * - Searching only in specified parts of the graph, e.g. looking for a label in the artist
     *
     *
     * @param nodeId
     * @param nodeType4Results
     * @param maxResultCount
     * @return
     */
    public List<Map.Entry<Integer, Double>> recommend(int nodeId, String nodeType4Results, int maxResultCount)
    {
        Logger logger = LoggerFactory.getLogger(Recommender.class.getName());

        logger.info("Will recomment nodes for nodeId " + nodeId+", result type is "+nodeType4Results);

        // nodeId is a vertex index in the shared graph. Results are returned as that same kind of
        // index.
        EUVertex initialNode = GraphPathExplanationTool.m_graph.getVertexByIndex(nodeId);
        List<Map.Entry<EUVertex, Double>> llRecommendations = recomment(Collections.singletonList(initialNode), nodeType4Results, maxResultCount);

        LinkedList<Map.Entry<Integer, Double>> llRecommendationIds = new LinkedList<>();

        // Each vertex is turned back into its graph index. The order and the trace cost are kept.
        for (Map.Entry<EUVertex, Double> reco : llRecommendations)
            llRecommendationIds.add(new AbstractMap.SimpleEntry<>(reco.getKey().getIndex(), reco.getValue()));

        return llRecommendationIds;
    }

    /**
     * Recommends nodes based on the nodeIds, returns a list with entries of the node id and the rating.
     *
     * Recommends nodes of a single type, e.g. releases or artists.
     *
     * The recommender interface lacks the following capabilities:
     * - Not only allow to search for a node type, also specify relation type
     * - Searching only in specified parts of the graph, e.g. looking for a label in the artist
     * 
     *
     * @param nodeIds
     * @param nodeType4Results
     * @param maxResultCount
     * @return
     */
    public List<Map.Entry<Integer, Double>> recommend(Set<Integer> nodeIds, String nodeType4Results, int maxResultCount)
    {
        Logger logger = LoggerFactory.getLogger(Recommender.class.getName());

        logger.info("Will recomment nodes for nodeIds " + nodeIds+". Result type is "+nodeType4Results);

        LinkedList<EUVertex> llNodes = new LinkedList<>();
        // Because the input is a set, duplicate IDs are already gone. Iteration order follows the
        // set's own order.
        for (int nodeId : nodeIds)
        {
            llNodes.add(GraphPathExplanationTool.m_graph.getVertexByIndex(nodeId));
        }

        List<Map.Entry<EUVertex, Double>> llRecommendations = recomment(llNodes, nodeType4Results, maxResultCount);

        LinkedList<Map.Entry<Integer, Double>> llRecommendationIds = new LinkedList<>();

        for (Map.Entry<EUVertex, Double> reco : llRecommendations)
            llRecommendationIds.add(new AbstractMap.SimpleEntry<>(reco.getKey().getIndex(), reco.getValue()));

        return llRecommendationIds;
    }


    Map<Integer, String> getNodeTypes(Set<Integer> sNodeIds, IndexSearcher indexSearcher)
    {
        try
        {

            // With no IDs there is nothing to look up, so the method returns an empty map and
            // skips the search.
            if (sNodeIds.size() == 0)
                return new HashMap<>();

            //
            // build query to lookup all result nodes at once
            //
            BooleanQuery query4All = new BooleanQuery(false);
            for (Integer iNodeId : sNodeIds)
            {
                // The range is inclusive on both ends from iNodeId to iNodeId, so it works as an
                // exact match on the numeric NODEINDEX field.
                NumericRangeQuery<Integer> nodeIndexQuery = NumericRangeQuery.newIntRange(GlobalConstants.NodeAndRelationProperties.NODEINDEX, iNodeId, iNodeId, true, true);
                // SHOULD clauses join the per-ID queries with OR, so one search fetches every node
                // at once.
                query4All.add(nodeIndexQuery, BooleanClause.Occur.SHOULD);
            }

            //
            // execute lucene search
            //
            TopDocs topDocs = indexSearcher.search(query4All, sNodeIds.size());

            // Each node index should match exactly one document. Fewer hits than requested IDs
            // means some index has no entry. The exception is caught below, and the method then
            // returns null.
            if (topDocs.totalHits < sNodeIds.size())
                throw new IllegalStateException("There was no lucene index entry found for one or more node indices: " + sNodeIds);

            //
            // parse the results and check their type
            //
            HashMap<Integer, String> hsNodeIndex2NodeType = new HashMap<>();
            for (ScoreDoc resultDoc : topDocs.scoreDocs)
            {
                // Only the type and index fields are loaded from each document. The map key is
                // parsed back from the stored index string.
                DocumentStoredFieldVisitor fieldVisitor = new DocumentStoredFieldVisitor(GlobalConstants.NodeAndRelationProperties.NODETYPE, GlobalConstants.NodeAndRelationProperties.NODEINDEX);
                indexSearcher.doc(resultDoc.doc, fieldVisitor);
                Document doc = fieldVisitor.getDocument();
                hsNodeIndex2NodeType.put(Integer.valueOf(doc.get(GlobalConstants.NodeAndRelationProperties.NODEINDEX)), doc.get(GlobalConstants.NodeAndRelationProperties.NODETYPE));
            }

            return hsNodeIndex2NodeType;

        }
        catch (Exception e)
        {
            LoggerFactory.getLogger(Recommender.class.getName()).error("Error", e);
            return null;
        }

    }

    /**
     * Recommends nodes based on the given nodes, returns a sorted list of entries.
     *
     * @param nodes                    The user selected nodes
     * @param strNodeType4Results      The nodeyType for the result nodes: string according to GlobalConstants.nodeTypes
     * @param iMaxResultCount
     * @return
     */
    List<Map.Entry<EUVertex, Double>> recomment(Collection<EUVertex> nodes, String strNodeType4Results, int iMaxResultCount)
    {
        // A new search object is made for each call, sharing the global graph and the template's
        // context.
        RecGraphSearchImpl graphSearchLocal = new RecGraphSearchImpl(GraphPathExplanationTool.m_graph, GraphPathExplanationTool.m_graphSearchGlobalTemplate.getContext());

        //run galaxy search with the selected nodes
        SortedSet<Trace> recoTraces = graphSearchLocal.search(nodes.toArray(new EUVertex[0]));

        //
        // To optimize performance a bulk request is made for all result nodes with a single lucene query.
        //

        //load all node indices from the traces
        HashSet<Integer> hsRootNodeIndices = new HashSet<>();
        int i = 0;
        for (Trace recoTrace : recoTraces)
        {
            // Because of the post-increment, the comparison uses the value before it is increased.
            // Roots are collected for traces 0 through 1000, which is at most 1001 traces. Later
            // traces have no entry in the type lookup.
            if ((i++) > 1000)
                break;

            hsRootNodeIndices.add(recoTrace.getRoot().getIndex());
        }

        Map<Integer, String> hsNodeIndex2NodeType = getNodeTypes(hsRootNodeIndices, GraphPathExplanationTool.m_indexSearcher);

        //loop over the recommendation traces and take the "first" maxResultCount elements
        LinkedList<Map.Entry<EUVertex, Double>> llRecos = new LinkedList<>();

        for (Trace recoTrace : recoTraces)
        {
            //check result type
            if ((strNodeType4Results == null || (strNodeType4Results != null && strNodeType4Results.equals(hsNodeIndex2NodeType.get(recoTrace.getRoot().getIndex())))))
                llRecos.add(new AbstractMap.SimpleEntry<EUVertex, Double>(recoTrace.getRoot(), recoTrace.getCost()));

            // The check uses ==, so iMaxResultCount must be at least 1 to limit the results. With
            // 0 or a negative value, the loop runs through all traces.
            if (llRecos.size() == iMaxResultCount)
                break;
        }

        return llRecos;
    }
}
