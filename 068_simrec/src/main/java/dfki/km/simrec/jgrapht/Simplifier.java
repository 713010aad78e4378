/*
 * Turns graph entities into plain field maps read from a Lucene index: a node id or a SimRecEdge
 * is looked up by its stored index, and every stored field of the one matching document is copied
 * into a multi-valued map. path2SimpleStrings uses that lookup while walking a GraphPath edge by
 * edge, building an alternating list of node and relation maps that runs from the path's start
 * vertex to its end vertex.
 */
package dfki.km.simrec.jgrapht;

import de.dfki.inquisitor.collections.MultiValueHashMap;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Objects;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.TopDocs;
import org.jgrapht.GraphPath;
import org.jgrapht.Graphs;

public class Simplifier {

	/**
	 * An Integer is searched in the nodeIndex field and a SimRecEdge in relationIndex, each with
	 * an inclusive one-value range; any other type, or no hit, gives null. Field names that repeat
	 * in the document keep all their values in document order.
	 */
	@SuppressWarnings("unchecked")
	public static MultiValueHashMap<String, String> nodeOrRelation2SimpleStrings(Object nodeOrRelation, IndexSearcher indexSearcher) throws IOException {

		TopDocs topDocs = null;
		int iIndex = -1;

		if (nodeOrRelation instanceof Integer) {

			iIndex = ((Integer) nodeOrRelation).intValue();

			topDocs = indexSearcher.search(NumericRangeQuery.newIntRange("nodeIndex", iIndex, iIndex, true, true), 1);

		}

		else if (nodeOrRelation instanceof SimRecEdge) {

			iIndex = ((SimRecEdge) nodeOrRelation).index;

			topDocs = indexSearcher.search(NumericRangeQuery.newIntRange("relationIndex", iIndex, iIndex, true, true), 1);
		}

		if (topDocs == null) {
			return null;
		}

		if (topDocs.totalHits < 1) {
			return null;
		}

		// totalHits counts every match even though only one document is fetched, so a duplicate
		// index is still caught here.
		if (topDocs.totalHits > 1) {
			throw new IllegalStateException("There is more than one entity in the graph for a specific index: " + iIndex);
		}

		Document doc = indexSearcher.doc(topDocs.scoreDocs[0].doc);
		MultiValueHashMap<String, String> hsSimpleDoc = new MultiValueHashMap<String, String>(LinkedList.class);

		for (IndexableField field : doc.getFields()) {

			String strKey = field.name();
			String strValue = field.stringValue();

			hsSimpleDoc.add(strKey, strValue);
		}

		return hsSimpleDoc;
	}

	/**
	 * A null path yields an empty list; otherwise the result alternates node, relation, node and
	 * so on, beginning at the start vertex and stopping only at the end vertex.
	 */
	public static LinkedList<MultiValueHashMap<String, String>> path2SimpleStrings(GraphPath<Integer, SimRecEdge> path, SimRecGraph graph, IndexSearcher indexSearcher)
			throws IOException {
		if (path == null) {
			return new LinkedList<MultiValueHashMap<String, String>>();
		}

		LinkedList<MultiValueHashMap<String, String>> llNodesAndRelations = new LinkedList<MultiValueHashMap<String, String>>();

		// index the path's edges by their source and by their target node
		MultiValueHashMap<Integer, SimRecEdge> hsSourceNodeIndex2Edge = new MultiValueHashMap<Integer, SimRecEdge>();
		MultiValueHashMap<Integer, SimRecEdge> hsTargetNodeIndex2Edge = new MultiValueHashMap<Integer, SimRecEdge>();
		// Each edge is filed under both of its endpoints so it can be walked in either direction;
		// walking it removes it from both maps, so it is never taken forward twice.
		for (SimRecEdge relation : path.getEdgeList()) {
			hsSourceNodeIndex2Edge.add(graph.getEdgeSource(relation), relation);
			hsTargetNodeIndex2Edge.add(graph.getEdgeTarget(relation), relation);
		}

		Integer currentNode = path.getStartVertex();

		LinkedList<SimRecEdge> llEdgesStack = new LinkedList<SimRecEdge>();

		// walk along unused edges; at a dead end go back over the last walked edge
		while (true) {

			boolean bEdge4CurrentNodeFromStack = false;

			llNodesAndRelations.add(nodeOrRelation2SimpleStrings(currentNode, indexSearcher));

			// Unused outgoing edges are tried before incoming ones. Example: with edges A->B and
			// C->B, start A and end C, the walk goes from A over A->B to B, then over the incoming
			// C->B to C, and stops there, giving [A, A->B, B, C->B, C].
			SimRecEdge edge4currentNode = hsSourceNodeIndex2Edge.getFirst(currentNode);
			Integer nextNode;
			if (edge4currentNode != null) {
				hsSourceNodeIndex2Edge.remove(currentNode, edge4currentNode);
				// get next node
				Integer edge4currentNodeTarget = graph.getEdgeTarget(edge4currentNode);
				hsTargetNodeIndex2Edge.remove(edge4currentNodeTarget, edge4currentNode);
				nextNode = edge4currentNodeTarget;

			} else {
				edge4currentNode = hsTargetNodeIndex2Edge.getFirst(currentNode);
				if (edge4currentNode != null) {
					hsTargetNodeIndex2Edge.remove(currentNode, edge4currentNode);
					// get next node
					Integer edge4currentNodeSource = graph.getEdgeSource(edge4currentNode);
					hsSourceNodeIndex2Edge.remove(edge4currentNodeSource, edge4currentNode);
					nextNode = edge4currentNodeSource;
				} else {
					// With no unused edge left, the walk ends at the end vertex; anywhere else it
					// pops the last forward edge and steps back over it, so that edge and the node
					// behind it are emitted again.
					if (Objects.equals(currentNode, path.getEndVertex())) {
						break;
					} else {
						edge4currentNode = llEdgesStack.pop();
						bEdge4CurrentNodeFromStack = true;
						nextNode = Graphs.getOppositeVertex(graph, edge4currentNode, currentNode);
					}
				}
			}

			llNodesAndRelations.add(nodeOrRelation2SimpleStrings(edge4currentNode, indexSearcher));

			// Edges walked backwards are not pushed again, so the stack holds only forward edges
			// that have not yet been retraced.
			if (!bEdge4CurrentNodeFromStack) {
				llEdgesStack.push(edge4currentNode);
			}

			currentNode = nextNode;
			nextNode = null;
		}

		return llNodesAndRelations;
	}
}
