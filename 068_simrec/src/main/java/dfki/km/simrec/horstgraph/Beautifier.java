/*
 * Formats nodes, relations and paths of the typed graph as one-line strings for console output.
 * node2String and relation2String get a field multimap from Simplifier and pass it to
 * nodeOrRelation2String, which builds the text from known keys such as name, nodeType and
 * musicBrainzId. Path output flattens a SubGraph into an ordered node and relation list through
 * Simplifier.path2SimpleStrings, renders each entry with an arrow between them and puts the path
 * length and cost in front.
 */
package dfki.km.simrec.horstgraph;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.km.horst.graph.BiGraph;
import de.dfki.km.horst.graph.search.SubGraph;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.lucene.search.IndexSearcher;

public class Beautifier
{
    public static String node2String(TypedVertex node, boolean bShowMbIds, IndexSearcher indexSearcher, BiGraph<TypedVertex, TypedWeightedEdge> graph) throws IOException
    {
        MultiValueHashMap<String, String> hsNodeSimpleStrings = Simplifier.node2SimpleStrings(node, indexSearcher);
        return Beautifier.nodeOrRelation2String(hsNodeSimpleStrings, bShowMbIds, graph);
    }

    /**
     * Builds name[,artistName](type[,mb id][,rc count][,n index]) from whichever keys are present;
     * name wins over shortLinkPhrase and nodeType over linkTypeId. Each value is appended as its
     * whole value collection, so it shows in that collection's string form. A map with none of
     * these keys gives ().
     */
    public static String nodeOrRelation2String(MultiValueHashMap<String, String> simpleNodeOrRelation, boolean bShowMbIds, BiGraph<TypedVertex, TypedWeightedEdge> graph)
    {
        String strStringRep = "";

        // add name or link phrase
        if (simpleNodeOrRelation.containsKey("name")) strStringRep += simpleNodeOrRelation.get("name");
        else if (simpleNodeOrRelation.containsKey("shortLinkPhrase")) strStringRep += simpleNodeOrRelation.get("shortLinkPhrase");

        // add artist name if defined
        if (simpleNodeOrRelation.containsKey("artistName")) strStringRep += "," + simpleNodeOrRelation.get("artistName");

        strStringRep += "(";

        // add type
        if (simpleNodeOrRelation.containsKey("nodeType")) strStringRep += simpleNodeOrRelation.get("nodeType");
        else if (simpleNodeOrRelation.containsKey("linkTypeId")) strStringRep += simpleNodeOrRelation.get("linkTypeId");

        // add musicbrainz id
        if (bShowMbIds && simpleNodeOrRelation.containsKey("musicBrainzId")) strStringRep += ",mb " + simpleNodeOrRelation.get("musicBrainzId");

        // add relation count
        if (simpleNodeOrRelation.containsKey("relationCount")) strStringRep += ",rc" + simpleNodeOrRelation.get("relationCount");
        else if (simpleNodeOrRelation.containsKey("nodeIndex") && (simpleNodeOrRelation.get("nodeIndex").size() > 0))
        {
            // With no stored relationCount the count comes from the graph as incoming plus
            // outgoing edges of the first nodeIndex value; a node with 3 edges in and 2 out gives
            // rc5.
            String strNodeIndex = simpleNodeOrRelation.get("nodeIndex").iterator().next();

            int iRelationCount = graph.getEdgesWithTarget(Integer.valueOf(strNodeIndex)).size();
            iRelationCount += graph.getEdgesWithSource(Integer.valueOf(strNodeIndex)).size();

            strStringRep += ",rc" + iRelationCount;
        }

        // add node indices
        if (simpleNodeOrRelation.containsKey("nodeIndex")) strStringRep += ",n " + simpleNodeOrRelation.get("nodeIndex");
        // Relation indices are written under the same n label as node indices.
        if (simpleNodeOrRelation.containsKey("relationIndex")) strStringRep += ",n " + simpleNodeOrRelation.get("relationIndex");

        strStringRep += ")";

        return strStringRep;
    }

    /**
     * A null list yields the text null. Entries with a nodeIndex are nodes, all others relations,
     * which must carry sourceNode. iNodeCount starts at -1 so it ends as the number of steps: [A,
     * e, B] with e's source A gives Length 1: [#A#] => e => [#B#]. A relation whose source is not
     * the previous node was crossed against its direction and is drawn with <= on both sides.
     */
    public static String path2String(List<MultiValueHashMap<String, String>> simplePath, BiGraph<TypedVertex, TypedWeightedEdge> graph)
    {
        if (simplePath == null) return "null";

        StringBuilder strbStringRep = new StringBuilder();
        int iNodeCount = -1;
        String lastNodeIndex = null;
        for (MultiValueHashMap<String, String> nodeOrRelation : simplePath)
        {
            // is node?
            String nodeIndex = nodeOrRelation.getFirst("nodeIndex");
            if (nodeIndex != null)
            {
                // node
                strbStringRep.append("[#");
                strbStringRep.append(nodeOrRelation2String(nodeOrRelation, false, graph));
                strbStringRep.append("#]");
                iNodeCount++;
                lastNodeIndex = nodeIndex;
            }
            else
            {
                // relation, the arrow points away from its source node
                String sourceNodeIndex = nodeOrRelation.getFirst("sourceNode");
                String strArrow = sourceNodeIndex.equals(lastNodeIndex) ? " => " : " <= ";
                strbStringRep.append(strArrow);
                strbStringRep.append(nodeOrRelation2String(nodeOrRelation, false, graph));
                strbStringRep.append(strArrow);
            }
        }

        // Inserting at position 0 in reverse order places Length n: in front of the already built
        // path.
        strbStringRep.insert(0, ": ");
        strbStringRep.insert(0, iNodeCount);
        strbStringRep.insert(0, "Length ");

        return strbStringRep.toString();
    }

    public static String path2String(SubGraph<TypedVertex, TypedWeightedEdge> path, TypedVertex startNode, IndexSearcher indexSearcher, BiGraph<TypedVertex, TypedWeightedEdge> graph) throws IOException
    {
        return path2String(path, startNode, indexSearcher, graph, Integer.MAX_VALUE);
    }

    /**
     * Like {@link #path2String(SubGraph, TypedVertex, IndexSearcher, BiGraph)}, with names longer than
     * iMaxNameLength characters cut to that length.
     */
    public static String path2String(SubGraph<TypedVertex, TypedWeightedEdge> path, TypedVertex startNode, IndexSearcher indexSearcher, BiGraph<TypedVertex, TypedWeightedEdge> graph, int iMaxNameLength) throws IOException
    {
        // Unlike the list overload, a null path gives null, not the text null.
        if (path == null) return null;
        LinkedList<MultiValueHashMap<String, String>> simpleStringPath = Simplifier.path2SimpleStrings(path, startNode, indexSearcher);
        // Every name value is replaced by at most its first iMaxNameLength characters, and null
        // entries are skipped.
        for (MultiValueHashMap<String, String> nodeOrRelation : simpleStringPath)
            if (nodeOrRelation != null && nodeOrRelation.containsKey("name"))
                for (String strName : nodeOrRelation.remove("name"))
                    nodeOrRelation.add("name", strName.length() > iMaxNameLength ? strName.substring(0, iMaxNameLength) : strName);
        String strSimpleRep = path2String(simpleStringPath, graph);
        // The first colon is the one after Length n, so the cost lands between them, for example
        // Length 1, cost 2.5: followed by the path.
        int iIndex4Relevancy = strSimpleRep.indexOf(":");
        StringBuilder strbSimpleRep = new StringBuilder();
        strbSimpleRep.append(strSimpleRep);
        String strSimpleRepWithRelevancy = strbSimpleRep.insert(iIndex4Relevancy, ", cost " + path.getWeight()).toString();
        return strSimpleRepWithRelevancy;
    }

    /**
     * Does for an edge what node2String does for a node: the field map from
     * Simplifier.relation2SimpleStrings is formatted by nodeOrRelation2String.
     */
    public static String relation2String(TypedWeightedEdge relation, boolean bShowMbIds, IndexSearcher indexSearcher, BiGraph<TypedVertex, TypedWeightedEdge> graph) throws IOException
    {
        MultiValueHashMap<String, String> hsrelationSimpleStrings = Simplifier.relation2SimpleStrings(relation, indexSearcher);
        return Beautifier.nodeOrRelation2String(hsrelationSimpleStrings, bShowMbIds, graph);
    }
}
