/*
 * Renders graph nodes, relations and paths as compact one-line strings. Simplifier first turns
 * entities into string maps with keys such as name, nodeType, nodeIndex and sourceNode. The
 * map-based methods then build the text, optionally adding a neighbour count looked up in the
 * graph. Path rendering walks the list of node and relation maps, picks each arrow's direction
 * from the relation's source node, and prefixes the result with the path length.
 */
package dfki.km.simrec.util;

import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUVertexLight;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.GraphResult;

import dfki.km.simrec.explanation.exact.Direction;
import dfki.km.simrec.explanation.exact.ExactUtilz;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.lucene.search.IndexSearcher;

public class Beautifier
{

    public static String nodeOrRelation2String(EUEntity nodeOrRelation, IndexSearcher indexSearcher, Graph graph) throws IOException
    {
        Map<String, String> hsNodeOrRelationSimpleStrings = Simplifier.nodeOrRelation2SimpleStrings(nodeOrRelation, indexSearcher);
        return nodeOrRelation2String(hsNodeOrRelationSimpleStrings, graph);
    }

    /**
     * Mutates the given map. It acts only when a graph is given and the map has a nodeIndex, and
     * then counts that node's neighbours in both directions via a vertex built from the index with
     * weight 0.0.
     */
    public static void addRelationCountEntry2Node(Map<String, String> hsSimpleStringsNode, Graph graph)
    {
        String strNodeIndex = hsSimpleStringsNode.get("nodeIndex");
        if (graph != null && strNodeIndex != null)
        {
            EUVertexLight vertex = new EUVertexLight(Integer.valueOf(strNodeIndex), 0.0);
            int iRelationCount = ExactUtilz.getNodeNeighbours(vertex, Direction.BOTH, graph).size();
            // A relationCount already in the map is kept, even though the neighbours were still
            // counted.
            if (!hsSimpleStringsNode.containsKey("relationCount"))
            {
                hsSimpleStringsNode.put("relationCount", String.valueOf(iRelationCount));
            }
        }
    }

    /**
     * Example: {name=Berlin, nodeType=City, nodeIndex=7} with a null graph gives "Berlin(City,n
     * 7)". With a graph where the node has 3 neighbours it gives "Berlin(City,rc3,n 7)", and the
     * map itself gains relationCount=3.
     */
    public static String nodeOrRelation2String(Map<String, String> simpleNodeOrRelation, Graph graph)
    {

        addRelationCountEntry2Node(simpleNodeOrRelation, graph);

        String strStringRep = "";
        // A name takes precedence over shortLinkPhrase. With neither, the text starts directly
        // with "(".
        if (simpleNodeOrRelation.containsKey("name"))
        {
            strStringRep += simpleNodeOrRelation.get("name");
        } else
        {
            if (simpleNodeOrRelation.containsKey("shortLinkPhrase"))
            {
                strStringRep += simpleNodeOrRelation.get("shortLinkPhrase");
            }
        }
        strStringRep += "(";
        if (simpleNodeOrRelation.containsKey("nodeType"))
        {
            strStringRep += simpleNodeOrRelation.get("nodeType");
        } else
        {
            if (simpleNodeOrRelation.containsKey("linkTypeId"))
            {
                strStringRep += simpleNodeOrRelation.get("linkTypeId");
            }
        }

        if (simpleNodeOrRelation.containsKey("relationCount"))
        {
            strStringRep += ",rc" + simpleNodeOrRelation.get("relationCount");
        }

        if (simpleNodeOrRelation.containsKey("nodeIndex"))
        {
            strStringRep += ",n " + simpleNodeOrRelation.get("nodeIndex");
        }

        // A relation index is printed with the same ",n " label as a node index.
        if (simpleNodeOrRelation.containsKey("relationIndex"))
        {
            strStringRep += ",n " + simpleNodeOrRelation.get("relationIndex");
        }

        strStringRep += ")";

        return strStringRep;
    }

    public static String path2String(GraphResult path, EUVertex startNode, EUVertex endNode, IndexSearcher indexSearcher, Graph graph) throws IOException
    {
        // A null path gives null here, whereas the map-list overload returns the text "null".
        if (path == null)
        {
            return null;
        }
        LinkedList<Map<String, String>> simpleStringPath = Simplifier.path2SimpleStrings(path, startNode, endNode, indexSearcher);
        String strSimpleRep = path2String(simpleStringPath, graph);

        // The first colon always belongs to the "Length N: " prefix, since it precedes all entity
        // text. For example, "Length 2: ..." with weight 0.5 becomes "Length 2, cost 0.5: ...".
        int iIndex4Relevancy = strSimpleRep.indexOf(":");

        StringBuilder strbSimpleRep = new StringBuilder();
        strbSimpleRep.append(strSimpleRep);
        String strSimpleRepWithRelevancy = strbSimpleRep.insert(iIndex4Relevancy, new StringBuilder(", cost ").append(path.getWeight()).toString()).toString();
        return strSimpleRepWithRelevancy;
    }

    public static String path2String(List<Map<String, String>> simplePath, Graph graph)
    {
        if (simplePath == null)
        {
            return "null";
        }

        StringBuilder strbStringRep = new StringBuilder();

        // Starting at -1 makes the printed length the number of nodes minus one; three nodes give
        // "Length 2".
        int iNodeCount = -1;
        String lastNodeIndex = null;

        for (Map<String, String> nodeOrRelation : simplePath)
        {
            String nodeIndex = nodeOrRelation.get("nodeIndex");
            // Maps with a nodeIndex are nodes; all others are relations and must carry a
            // sourceNode entry.
            if (nodeIndex != null)
            {
                strbStringRep.append("[#");
                strbStringRep.append(nodeOrRelation2String(nodeOrRelation, graph));
                strbStringRep.append("#]");
                iNodeCount++;
                lastNodeIndex = nodeIndex;
            } else
            {
                String strArrow;
                String sourceNodeIndex = nodeOrRelation.get("sourceNode");
                // Example: after node 7, a relation whose sourceNode is "7" is written " => rel =>
                // ", while a relation from another node is written " <= rel <= ".
                if (sourceNodeIndex.equals(lastNodeIndex))
                {
                    strArrow = " => ";
                } else
                {
                    strArrow = " <= ";
                }
                strbStringRep.append(strArrow);
                strbStringRep.append(nodeOrRelation2String(nodeOrRelation, graph));
                strbStringRep.append(strArrow);
            }

        }

        // The three inserts at position 0 run in reverse, so the final text reads "Length N: "
        // followed by the path.
        strbStringRep.insert(0, ": ");
        strbStringRep.insert(0, iNodeCount);
        strbStringRep.insert(0, "Length ");

        return strbStringRep.toString();
    }
}
