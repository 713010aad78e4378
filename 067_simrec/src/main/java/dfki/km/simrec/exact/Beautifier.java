/*
 * Turns simplified node and relation property maps into one-line readable text. Paths become
 * "Length n: [#node#] => relation => [#node#]"; an arrow is "<=" when the relation points the
 * other way. Graph entities and paths are converted to maps by Simplifier first. When a graph is
 * given, each node's relation count is computed from its neighbours and cached in its map.
 */
package dfki.km.simrec.exact;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUVertexLight;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.GraphResult;

import dfki.km.simrec.GlobalConstants.NodeAndRelationProperties;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.lucene.search.IndexSearcher;

public class Beautifier {
  /**
   * Changes the given map in place. It acts only for node maps, which carry a NODEINDEX, when a
   * graph is supplied and no count is cached yet, so repeated calls never recount.
   */
  public static void addRelationCountEntry2Node(MultiValueHashMap<String, String> hsSimpleStringsNode, Graph graph) {
    String strNodeIndex = hsSimpleStringsNode.getFirst(NodeAndRelationProperties.NODEINDEX);
    if (graph != null && strNodeIndex != null) {

      if (hsSimpleStringsNode.containsKey(NodeAndRelationProperties.RELATIONCOUNT)) {
        return;
      }

      // The vertex is a lookup key built from the index alone; its weight of 0 plays no part in
      // finding edges.
      EUVertexLight vertex = new EUVertexLight(Integer.valueOf(strNodeIndex), 0d);

      // BOTH counts incoming and outgoing edges together.
      int iRelationCount = ExactUtilz.getNodeNeighbours(vertex, Direction.BOTH, graph).size();
      hsSimpleStringsNode.add(NodeAndRelationProperties.RELATIONCOUNT, String.valueOf(iRelationCount));
    }
  }

  public static String nodeOrRelation2String(EUEntity nodeOrRelation, boolean bShowMbIds, IndexSearcher indexSearcher, Graph graph)
      throws IOException {
    MultiValueHashMap<String, String> hsNodeOrRelationSimpleStrings = Simplifier.nodeOrRelation2SimpleStrings(nodeOrRelation, indexSearcher);
    return nodeOrRelation2String(hsNodeOrRelationSimpleStrings, bShowMbIds, graph);
  }

  /**
   * Output order: name or short link phrase, then ",artist name", then inside parentheses the node
   * type or link type id, the optional MusicBrainz id, ",rc" with the relation count, and ",n "
   * with the node or relation index. Missing parts are simply left out.
   */
  public static String nodeOrRelation2String(MultiValueHashMap<String, String> simpleNodeOrRelation, boolean bShowMbIds, Graph graph) {
    addRelationCountEntry2Node(simpleNodeOrRelation, graph);

    String strStringRep = "";
    if (simpleNodeOrRelation.containsKey(NodeAndRelationProperties.NAME)) {
      strStringRep += simpleNodeOrRelation.get(NodeAndRelationProperties.NAME);
    } else if (simpleNodeOrRelation.containsKey(NodeAndRelationProperties.SHORTLINKPHRASE)) {
      strStringRep += simpleNodeOrRelation.get(NodeAndRelationProperties.SHORTLINKPHRASE);
    }

    if (simpleNodeOrRelation.containsKey(NodeAndRelationProperties.ARTISTNAME)) {
      strStringRep += "," + simpleNodeOrRelation.get(NodeAndRelationProperties.ARTISTNAME);
    }

    strStringRep += "(";

    if (simpleNodeOrRelation.containsKey(NodeAndRelationProperties.NODETYPE)) {
      strStringRep += simpleNodeOrRelation.get(NodeAndRelationProperties.NODETYPE);
    } else if (simpleNodeOrRelation.containsKey(NodeAndRelationProperties.LINKTYPE_ID)) {
      strStringRep += simpleNodeOrRelation.get(NodeAndRelationProperties.LINKTYPE_ID);
    }

    if (bShowMbIds && simpleNodeOrRelation.containsKey(NodeAndRelationProperties.MUSICBRAINZ_ID)) {
      strStringRep += ",mb " + simpleNodeOrRelation.get(NodeAndRelationProperties.MUSICBRAINZ_ID);
    }

    if (simpleNodeOrRelation.containsKey(NodeAndRelationProperties.RELATIONCOUNT)) {
      strStringRep += ",rc" + simpleNodeOrRelation.get(NodeAndRelationProperties.RELATIONCOUNT);
    }
    if (simpleNodeOrRelation.containsKey(NodeAndRelationProperties.NODEINDEX)) {
      strStringRep += ",n " + simpleNodeOrRelation.get(NodeAndRelationProperties.NODEINDEX);
    }
    // Relation indices share the ",n " label with node indices; a map that has both shows two such
    // parts.
    if (simpleNodeOrRelation.containsKey(NodeAndRelationProperties.RELATIONINDEX)) {
      strStringRep += ",n " + simpleNodeOrRelation.get(NodeAndRelationProperties.RELATIONINDEX);
    }



    strStringRep += ")";

    return strStringRep;
  }

  /**
   * Returns null for a null path. Otherwise it places ", cost <weight>" right before the first
   * colon, which is the one after the length prefix, so "Length 2: ..." becomes "Length 2, cost
   * <weight>: ...".
   */
  public static String path2String(GraphResult path, EUVertex startNode, EUVertex endNode, IndexSearcher indexSearcher, Graph graph)
      throws IOException {
    if (path == null) {
      return null;
    }

    LinkedList<MultiValueHashMap<String, String>> simpleStringPath = Simplifier.path2SimpleStrings(path, startNode, endNode, indexSearcher);
    String strSimpleRep = path2String(simpleStringPath, graph);

    int iIndex4Relevancy = strSimpleRep.indexOf(":");

    StringBuilder strbSimpleRep = new StringBuilder();
    strbSimpleRep.append(strSimpleRep);

    String strSimpleRepWithRelevancy = strbSimpleRep.insert(iIndex4Relevancy, ", cost " + path.getWeight()).toString();
    return strSimpleRepWithRelevancy;
  }

  /**
   * A null list yields the literal text "null", not a null reference.
   */
  public static String path2String(List<MultiValueHashMap<String, String>> simplePath, Graph graph) {
    if (simplePath == null) {
      return "null";
    }

    StringBuilder strbStringRep = new StringBuilder();

    // Starts at -1 so the count is the number of hops: a path of three nodes reports Length 2.
    int iNodeCount = -1;
    String lastNodeIndex = null;

    for (MultiValueHashMap<String, String> nodeOrRelation : simplePath) {
      String nodeIndex = nodeOrRelation.getFirst(NodeAndRelationProperties.NODEINDEX);

      if (nodeIndex != null) { // append node
        strbStringRep.append("[#");
        strbStringRep.append(nodeOrRelation2String(nodeOrRelation, false, graph));
        strbStringRep.append("#]");
        iNodeCount++;
        lastNodeIndex = nodeIndex;
      } else { // append relation
        String strArrow;

        String sourceNodeIndex = nodeOrRelation.getFirst(NodeAndRelationProperties.SOURCENODE);
        // Every relation map needs a SOURCENODE entry, since a missing one makes this equals call
        // fail. A relation listed before any node gets " <= ".
        if (sourceNodeIndex.equals(lastNodeIndex)) {
          strArrow = " => ";
        } else {
          strArrow = " <= ";
        }

        strbStringRep.append(strArrow);
        strbStringRep.append(nodeOrRelation2String(nodeOrRelation, false, graph));
        strbStringRep.append(strArrow);
      }
    }

    // Inserted in reverse order at position 0, so the result begins "Length n: ".
    strbStringRep.insert(0, ": ");
    strbStringRep.insert(0, iNodeCount);
    strbStringRep.insert(0, "Length ");
    return strbStringRep.toString();
  }
}
