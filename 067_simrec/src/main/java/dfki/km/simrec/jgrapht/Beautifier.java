package dfki.km.simrec.jgrapht;

import de.dfki.inquisitor.collections.MultiValueHashMap;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.lucene.search.IndexSearcher;
import org.jgrapht.GraphPath;

/**
 * Helper class to "beautify" all kind of nodes, relations and paths.
 *
 */
public class Beautifier {

	/**
	 * Adds a field holding the number of edges to a simplified field representation of a node. If such a field already exists, 
	 * nothing will happen.
	 * @param hsSimpleStringsNode
	 * @param graph where to get the number of edges from, i.e. the number of edges touching this node
	 */
	public static void addRelationCountEntry2Node(MultiValueHashMap<String, String> hsSimpleStringsNode, SimRecGraph graph)
	{
		// Only nodes carry a "nodeIndex" entry; relations have none, so they never get a relation
		// count.
		String strNodeIndex = hsSimpleStringsNode.getFirst("nodeIndex");
		if (graph != null && strNodeIndex != null)
		{
			// The check runs before the graph lookup, so a node that is rendered again costs no
			// second edgesOf call.
			if (hsSimpleStringsNode.containsKey("relationCount"))
				return; //it already exists
			// Throws NumberFormatException if the stored index is not a plain integer.
			Integer iNodeIndex = Integer.valueOf(strNodeIndex);
			int iRelationCount = graph.edgesOf(iNodeIndex).size();
			hsSimpleStringsNode.add("relationCount", String.valueOf(iRelationCount));
		}
	}
	
	
	/**
	 * Creates a pretty string representation of a simplified node/relation, as used by 
	 * {@link #path2String(List, SimRecGraph)}.
	 * @param simpleNodeOrRelation
	 * @param graph
	 * @return
	 */
	public static String nodeOrRelation2String(final MultiValueHashMap<String, String> simpleNodeOrRelation, final boolean bShowMbIds, final SimRecGraph graph)
	{
		// Side effect: the caller's map gains a "relationCount" entry when a graph is given, so
		// later renderings reuse it.
		addRelationCountEntry2Node(simpleNodeOrRelation, graph);
		String strStringRep = "";
		// Prints the whole value collection, not the first value, so several names show up
		// together.
		if (simpleNodeOrRelation.containsKey("name"))
			strStringRep += simpleNodeOrRelation.get("name");
		else if (simpleNodeOrRelation.containsKey("shortLinkPhrase"))
			strStringRep += simpleNodeOrRelation.get("shortLinkPhrase");
		if (simpleNodeOrRelation.containsKey("artistName"))
			strStringRep += "," + simpleNodeOrRelation.get("artistName");
		strStringRep += "(";
		if (simpleNodeOrRelation.containsKey("nodeType"))
			strStringRep += simpleNodeOrRelation.get("nodeType");
		else if (simpleNodeOrRelation.containsKey("linkTypeId"))
			strStringRep += simpleNodeOrRelation.get("linkTypeId");
		// Only this flag is checked; relation count and indices always appear when present.
		if (bShowMbIds && simpleNodeOrRelation.containsKey("musicBrainzId"))
			strStringRep += ",mb " + simpleNodeOrRelation.get("musicBrainzId");
		if (simpleNodeOrRelation.containsKey("relationCount"))
			strStringRep += ",rc" + simpleNodeOrRelation.get("relationCount");
		if (simpleNodeOrRelation.containsKey("nodeIndex"))
			strStringRep += ",n " + simpleNodeOrRelation.get("nodeIndex");
		// Relation indices are printed with the same ",n " prefix as node indices.
		if (simpleNodeOrRelation.containsKey("relationIndex"))
			strStringRep += ",n " + simpleNodeOrRelation.get("relationIndex");
		strStringRep += ")";
		return strStringRep;
	}
	
	/**
	 * Looks up the node or relation in the index first, then renders it like the map overload.
	 */
	public static String nodeOrRelation2String(final Object nodeOrRelation, final boolean bShowMbIds, final SimRecGraph graph, 
			final IndexSearcher indexSearcher) throws IOException
	{
		MultiValueHashMap<String, String> hsNodeOrRelationSimpleStrings = Simplifier.nodeOrRelation2SimpleStrings(nodeOrRelation, indexSearcher);
		return nodeOrRelation2String(hsNodeOrRelationSimpleStrings, bShowMbIds, graph);
	}
	
	/**
	 * Creates a pretty string representation of a path, with the path cost inserted after its length.
	 * 
	 * @param path
	 * @param graph
	 * @param indexSearcher
	 * @return
	 * @throws IOException
	 */
	public static String path2String(final GraphPath<Integer, SimRecEdge> path, final SimRecGraph graph, final IndexSearcher indexSearcher) throws IOException
	{
		// A null path gives null here, while the list overload returns the text "null".
		if (path == null)
			return null;
		LinkedList<MultiValueHashMap<String, String>> simpleStringPath = Simplifier.path2SimpleStrings(path, graph, indexSearcher);
		String strSimpleRep = path2String(simpleStringPath, graph);
		// The simple form always starts with "Length <n>: ", so the first colon follows the
		// length, e.g. "Length 2, cost 3.5: [#...".
		int iIndex4Relevancy = strSimpleRep.indexOf(":");
		StringBuilder strbSimpleRep = new StringBuilder();
		strbSimpleRep.append(strSimpleRep);
		String strSimpleRepWithRelevancy = strbSimpleRep.insert(iIndex4Relevancy, ", cost " + path.getWeight()).toString();
		return strSimpleRepWithRelevancy;
	}
	
	/**
	 * Put a list of simple (see {@link Simplifier}) nodes and relations into a pretty string representation. The length of a path is the number of 
	 * nodes it comprises minus one.
	 * @param simplePath
	 * @param graph 
	 * @return
	 */
	public static String path2String(final List<MultiValueHashMap<String, String>> simplePath, final SimRecGraph graph)
	{
		if (simplePath == null)
			return "null";
		StringBuilder strbStringRep = new StringBuilder();
		// Starts at -1 so the path length is nodes minus one: three nodes give length 2, an empty
		// path gives -1.
		int iNodeCount = -1;
		String lastNodeIndex = null;
		for (MultiValueHashMap<String, String> nodeOrRelation : simplePath)
		{
			final String nodeIndex = nodeOrRelation.getFirst("nodeIndex");
			// Entries without "nodeIndex" are taken as relations and must carry "sourceNode", or
			// the equals call throws.
			if (nodeIndex != null) //it is a node
			{
				strbStringRep.append("[#");
				strbStringRep.append(nodeOrRelation2String(nodeOrRelation, false, graph));
				strbStringRep.append("#]");
				iNodeCount++;
				lastNodeIndex = nodeIndex;
			}
			else //relation type
			{
				final String sourceNodeIndex = nodeOrRelation.getFirst("sourceNode");
				final String strArrow;
				// The arrow points away from the node printed just before; a relation listed
				// before any node gets " <= ".
				if (sourceNodeIndex.equals(lastNodeIndex)) //relation starts at the previous node
					strArrow = " => ";
				else
					strArrow = " <= ";

				strbStringRep.append(strArrow);
				strbStringRep.append(nodeOrRelation2String(nodeOrRelation, false, graph));
				strbStringRep.append(strArrow);
			}
			
		}
		// Inserted at position 0 in reverse order, so the result reads "Length <n>: ...".
		strbStringRep.insert(0, ": ");
		strbStringRep.insert(0, iNodeCount);
		strbStringRep.insert(0, "Length ");
		return strbStringRep.toString();
	}
	
	
	
	
	/**
	 * Converts each plain map into a MultiValueHashMap backed by LinkedList, keeping each key's
	 * value order, and then uses the list form.
	 */
	public static String path2StringSimpleType(
			List<Map<String, Collection<String>>> simplePath,
			SimRecGraph graph) {
		List<MultiValueHashMap<String, String>> simplePathOtherFormat = new LinkedList<MultiValueHashMap<String, String>>();
		for (Map<String, Collection<String>> pathElement : simplePath)
			simplePathOtherFormat.add(new MultiValueHashMap<String, String>(pathElement, LinkedList.class));
		return path2String(simplePathOtherFormat, graph);
	}
}
