/*
 * Turns graph entities into plain string multimaps read from a Lucene index, and flattens a path's
 * edges into an ordered list of such maps. path2SimpleStrings walks the result's edges from the
 * start node and calls nodeOrRelation2SimpleStrings for every node and edge it steps onto, so the
 * list order is the walk order. Each entity is matched to its index document by its integer index,
 * under the field nodeIndex for vertices and relationIndex for any other entity.
 */
package dfki.km.simrec.exact;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.GraphResult;

import java.io.IOException;
import java.util.LinkedList;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.TopDocs;

public class Simplifier
{
    /**
     * Looks up the one document whose nodeIndex (vertex) or relationIndex (any other entity)
     * equals the entity's index, using an inclusive range whose lower and upper bound are that
     * same value. Returns null when nothing matches and throws IllegalStateException when more
     * than one document does; totalHits counts every match even though only one hit is fetched, so
     * the duplicate check still works.
     */
    public static MultiValueHashMap<String, String> nodeOrRelation2SimpleStrings(EUEntity nodeOrRelation, IndexSearcher indexSearcher) throws IOException
    {
        // get the lucene document doc for the node or relation
        TopDocs topDocs;
        if (nodeOrRelation instanceof EUVertex) topDocs = indexSearcher.search(NumericRangeQuery.newIntRange("nodeIndex", nodeOrRelation.getIndex(), nodeOrRelation.getIndex(), true, true), 1);
        else topDocs = indexSearcher.search(NumericRangeQuery.newIntRange("relationIndex", nodeOrRelation.getIndex(), nodeOrRelation.getIndex(), true, true), 1);

        // handle errors
        if (topDocs.totalHits < 1) return null;
        else if (topDocs.totalHits > 1) throw new IllegalStateException("There is more than one entity in the graph for a specific index: " + nodeOrRelation.getIndex());
        else
        {
            // translate the document into a map
            Document doc = indexSearcher.doc(topDocs.scoreDocs[0].doc);
            // Values are kept per key in LinkedLists, so a field name stored several times in the
            // document keeps all of its values.
            MultiValueHashMap<String, String> hsSimpleDoc = new MultiValueHashMap<String, String>(LinkedList.class);
            for (IndexableField field : doc.getFields())
            {
                String strKey = field.name();
                String strValue = field.stringValue();
                hsSimpleDoc.add(strKey, strValue);
            }

            // Edges also get their endpoint indices as sourceNode and targetNode; Beautifier's
            // path printer compares sourceNode with the previous node's index to choose the arrow
            // direction.
            if (nodeOrRelation instanceof EUEdge)
            {
                hsSimpleDoc.add("sourceNode", String.valueOf(((EUEdge) nodeOrRelation).getSource().getIndex()));
                hsSimpleDoc.add("targetNode", String.valueOf(((EUEdge) nodeOrRelation).getTarget().getIndex()));
            }
            return hsSimpleDoc;
        }
    }

    /**
     * Returns an empty list for a null result; otherwise the list starts with startNode and
     * alternates node, edge, node, with a null entry wherever a lookup found no document. For a
     * single edge A→B with start A and end B, the walk adds A, leaves along the outgoing edge and
     * adds it, adds B, finds no unused edge at B and returns [A, edge, B].
     */
    public static LinkedList<MultiValueHashMap<String, String>> path2SimpleStrings(GraphResult cheapestPathsBetween, EUVertex startNode, EUVertex endNode, IndexSearcher indexSearcher) throws IOException
    {
        if (cheapestPathsBetween == null) return new LinkedList<MultiValueHashMap<String, String>>();

        LinkedList<MultiValueHashMap<String, String>> llNodesAndRelations = new LinkedList<MultiValueHashMap<String, String>>();

        // optimize for graph tracking
        MultiValueHashMap<Integer, EUEdge> hsSourceNodeIndex2Edge = new MultiValueHashMap<Integer, EUEdge>();
        MultiValueHashMap<Integer, EUEdge> hsTargetNodeIndex2Edge = new MultiValueHashMap<Integer, EUEdge>();
        for (EUEdge relation : cheapestPathsBetween.getEdges())
        {
            hsSourceNodeIndex2Edge.add(relation.getSource().getIndex(), relation);
            hsTargetNodeIndex2Edge.add(relation.getTarget().getIndex(), relation);
        }

        /*
         * DepthFirstSearch based traversal without recursion
         */
        EUVertex currentNode = startNode;
        LinkedList<EUEdge> llEdgesStack = new LinkedList<EUEdge>();
        while (true)
        {
            {
                EUVertex nextNode;
                EUEdge edge4currentNode;
                boolean bEdge4CurrentNodeFromStack = false;

                llNodesAndRelations.add(nodeOrRelation2SimpleStrings(currentNode, indexSearcher));

                // Outgoing edges are tried before incoming ones; getFirst yields null once the
                // node has no unused edge on that side.
                edge4currentNode = hsSourceNodeIndex2Edge.getFirst(currentNode.getIndex());
                if (edge4currentNode != null)
                {
                    hsSourceNodeIndex2Edge.remove(currentNode.getIndex(), edge4currentNode);
                    hsTargetNodeIndex2Edge.remove(edge4currentNode.getTarget().getIndex(), edge4currentNode);
                    nextNode = edge4currentNode.getTarget();
                }
                else
                {
                    edge4currentNode = hsTargetNodeIndex2Edge.getFirst(currentNode.getIndex());
                    if (edge4currentNode != null)
                    {
                        hsTargetNodeIndex2Edge.remove(currentNode.getIndex(), edge4currentNode);
                        hsSourceNodeIndex2Edge.remove(edge4currentNode.getSource().getIndex(), edge4currentNode);
                        nextNode = edge4currentNode.getSource();
                    }
                    else if (currentNode == endNode) return llNodesAndRelations;
                    else
                    {
                        // Reached when the node has no unused edge and is not endNode (compared by
                        // reference, and only checked once the node's edges are used up): the walk
                        // steps back over the most recently pushed edge. If the stack is empty
                        // here, pop throws NoSuchElementException and the call ends with it.
                        edge4currentNode = llEdgesStack.pop();
                        bEdge4CurrentNodeFromStack = true;
                        nextNode = ExactUtilz.getOtherNode(edge4currentNode, currentNode);
                    }
                }

                // The edge is added every time it is crossed, so an edge used for backtracking,
                // and the node it leads back to, appear in the list again.
                llNodesAndRelations.add(nodeOrRelation2SimpleStrings(edge4currentNode, indexSearcher));

                // Only forward steps are pushed; a popped edge stays off the stack so the next
                // dead end retreats one edge further.
                if (!bEdge4CurrentNodeFromStack) llEdgesStack.push(edge4currentNode);
                currentNode = nextNode;
                nextNode = null;
            }
        }
    }
}
