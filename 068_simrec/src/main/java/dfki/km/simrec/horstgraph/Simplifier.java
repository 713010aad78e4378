package dfki.km.simrec.horstgraph;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.km.horst.graph.core.CorePath;
import de.dfki.km.horst.graph.search.SubGraph;

import java.io.IOException;
import java.util.LinkedList;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.TopDocs;

/**
 * Converts graph vertices, edges and paths into plain string maps read from the Lucene index
 * documents.
 */
public class Simplifier
{

    /**
     * @param node
     * @param indexSearcher
     * @return A MultiValueHashMap with all string entries from the Document (which are the most interesting)
     * @throws IOException
     */
    public static MultiValueHashMap<String, String> node2SimpleStrings(TypedVertex node, IndexSearcher indexSearcher) throws IOException
    {
        //search for index ; there should be exactly one
        //TODO: inspect a better way to find the searchResult again
        TopDocs topDocs = indexSearcher.search(NumericRangeQuery.newIntRange("nodeIndex", node.getIndex(), node.getIndex(), true, true), 1);
        // No document for the index gives null rather than an empty map, so callers must check.
        if (topDocs.totalHits < 1)
            return null;
        if (topDocs.totalHits > 1)
            throw new IllegalStateException("There is more than one lucene node entry for index: " + node.getIndex());

        return doc2SimpleStrings(indexSearcher.doc(topDocs.scoreDocs[0].doc));

    }


    /**
     * A multi value map keeps repeated field names, e.g. several musicBrainzId values on one node.
     */
    static MultiValueHashMap<String, String> doc2SimpleStrings(Document doc)
    {
        MultiValueHashMap<String, String> hsSimpleDoc = new MultiValueHashMap<String, String>(LinkedList.class);
        for (IndexableField field : doc.getFields())
        {
            String strKey = field.name();
            String strValue = field.stringValue();
            hsSimpleDoc.add(strKey, strValue);
        }
        return hsSimpleDoc;
    }


    /**
     * @param subGraph        A commonly rather path => fork a 2 for a subgraph
     * @param indexSearcher
     * @param startNode  @return A list of all nodes and relations as MultiValueHashMaps for convenience
     */
    public static LinkedList<MultiValueHashMap<String, String>> path2SimpleStrings(SubGraph<TypedVertex, TypedWeightedEdge> subGraph, TypedVertex startNode, IndexSearcher indexSearcher) throws IOException
    {
        if (subGraph == null) return new LinkedList<MultiValueHashMap<String, String>>();
        if (subGraph.getPaths().size() == 0) return new LinkedList<MultiValueHashMap<String, String>>();
        // At most two paths are allowed: one starting at startNode and, optionally, one joined
        // onto it.
        if (subGraph.getPaths().size() > 2) throw new IllegalStateException("subGraph has nore than 2 internal paths");

        LinkedList<MultiValueHashMap<String, String>> llNodesAndRelations = new LinkedList<MultiValueHashMap<String, String>>();
        CorePath<TypedVertex, TypedWeightedEdge> startPath = null;
        CorePath<TypedVertex, TypedWeightedEdge> otherPath = null;

        // determine start of the path
        for (CorePath<TypedVertex, TypedWeightedEdge> path : subGraph.getPaths())
            if (path.getStartVertex().equals(startNode))
                startPath = path;
            else
                otherPath = path;
        // With two paths whose start vertices both differ from startNode, the last one overwrites
        // otherPath and this fails.
        if (startPath == null)
            throw new IllegalStateException("found no subgraph path with given start node");
        CorePath<TypedVertex, TypedWeightedEdge> finalPath;

        if (otherPath == null)
            finalPath = startPath;
        else // append otherPath to startPath
            finalPath = startPath.append(otherPath);
        // walk up to the root path, prepending each end node and its incoming relation
        while (finalPath != null)
        {
            TypedVertex currentEndVertex = finalPath.getEndVertex();
            // May insert null when a vertex has no index document.
            llNodesAndRelations.add(0, node2SimpleStrings(currentEndVertex, indexSearcher));

            TypedWeightedEdge currentEndEdge = finalPath.getEndEdge();
            // The root path has no end edge, so the first node gets no preceding relation.
            if (currentEndEdge != null)
                llNodesAndRelations.add(0, relation2SimpleStrings(currentEndEdge, indexSearcher));

            finalPath = finalPath.getParent();
        }

        return llNodesAndRelations;

    }


    /**
     * @param relation
     * @param indexSearcher
     * @return A MultiValueHashMap with all string entries from the Document (which are the most interesting)
     * @throws IOException
     */
    public static MultiValueHashMap<String, String> relation2SimpleStrings(TypedWeightedEdge relation, IndexSearcher indexSearcher) throws IOException
    {
        //search for index ; there should be exactly one
        //TODO: inspect a better way to find the searchResult again
        TopDocs topDocs = indexSearcher.search(NumericRangeQuery.newIntRange("relationIndex", relation.getIndex(), relation.getIndex(), true, true), 1);
        if (topDocs.totalHits < 1)
            return null;
        if (topDocs.totalHits > 1)
            throw new IllegalStateException("There is more than one lucene relation entry for index: " + relation.getIndex());

        MultiValueHashMap<String, String> hsSimpleDoc = doc2SimpleStrings(indexSearcher.doc(topDocs.scoreDocs[0].doc));
        // Endpoint indices are added so callers can tie the relation to its neighbouring node
        // maps.
        hsSimpleDoc.add("sourceNode", String.valueOf(relation.getSource().getIndex()));
        hsSimpleDoc.add("targetNode", String.valueOf(relation.getTarget().getIndex()));

        return hsSimpleDoc;
    }

}
