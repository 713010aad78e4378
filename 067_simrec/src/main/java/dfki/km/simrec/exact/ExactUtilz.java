/*
 * Static helpers over the EXACT graph API. They run a graph search and wrap each returned trace as
 * a GraphResultImpl, collect the edges at a vertex by direction, and give the endpoint of an edge
 * opposite a given vertex.
 */
package dfki.km.simrec.exact;

import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.impl.graph.GraphResultImpl;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public class ExactUtilz {

  /**
   * Results keep the iteration order of the SortedSet from the search, and each result's id is its
   * 0-based position. Its node set is gathered from the edge endpoints, so a trace with no edges
   * gets an empty set.
   */
  public static List<GraphResult> getCheapestPathsBetween(Collection<EUVertex> colNodes, GraphSearch graphSearch) {
    LinkedList<GraphResult> llPathsAsGraphs = new LinkedList<GraphResult>();
    SortedSet<Trace> cheapestPathsAsTraces = graphSearch.search(colNodes.toArray(new EUVertex[] {}));
    // convert traces (=paths) to graph results
    int i = -1;
    for (Trace cheapestPathAsTrace : cheapestPathsAsTraces) {
      i++;

      Set<EUVertex> hsNodes = new HashSet<EUVertex>();
      for (EUEdge edge : cheapestPathAsTrace.getEdges()) {
        hsNodes.add(edge.getSource());
        hsNodes.add(edge.getTarget());
      }
      GraphResultImpl pathAsGraph = new GraphResultImpl(i, cheapestPathAsTrace.getCost(), hsNodes, cheapestPathAsTrace.getEdges());
      pathAsGraph.setRoot(cheapestPathAsTrace.getRoot());

      llPathsAsGraphs.add(pathAsGraph);
    }

    return llPathsAsGraphs;
  }

  public static List<EUEdge> getNodeNeighbours(EUVertex startNode, Direction direction, EUBiGraph graph) {
    LinkedList<EUEdge> llRelationShips4Node = new LinkedList<EUEdge>();

    if (Direction.BOTH.equals(direction) || Direction.OUTGOING.equals(direction)) {
      // For BOTH, outgoing (target) edges are listed before incoming (source) edges.
      Collections.addAll(llRelationShips4Node, graph.getBiAdjacencyList().getTargetEdges(startNode));
    }

    if (Direction.BOTH.equals(direction) || Direction.INCOMING.equals(direction)) {
      Collections.addAll(llRelationShips4Node, graph.getBiAdjacencyList().getSourceEdges(startNode));
    }

    return llRelationShips4Node;
  }

  /**
   * Same as the overload above but for the Graph interface; Beautifier uses this one to count
   * relations.
   */
  public static List<EUEdge> getNodeNeighbours(EUVertex startNode, Direction direction, Graph graph) {
    LinkedList<EUEdge> llRelationShips4Node = new LinkedList<EUEdge>();

    if (Direction.BOTH.equals(direction) || Direction.OUTGOING.equals(direction)) {
      Collections.addAll(llRelationShips4Node, graph.getTargetEdges(startNode));
    }

    if (Direction.BOTH.equals(direction) || Direction.INCOMING.equals(direction)) {
      Collections.addAll(llRelationShips4Node, graph.getSourceEdges(startNode));
    }

    return llRelationShips4Node;
  }

  public static EUVertex getOtherNode(EUEdge edge, EUVertex vertex) {

    // Compares by index, not by identity. A vertex that matches neither endpoint gets the target
    // back.
    if (edge.getTarget().getIndex() == vertex.getIndex()) {
      return edge.getSource();
    } else {
      return edge.getTarget();
    }
  }

}
