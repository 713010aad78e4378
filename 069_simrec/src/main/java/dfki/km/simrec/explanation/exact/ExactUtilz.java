package dfki.km.simrec.explanation.exact;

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

public class ExactUtilz
{
	
    /**
     * Get the other node than the given one from the given relationship
     * 
     * @param relshp relationship
     * @param eunode current node
     * @return node
     */
	public static EUVertex getOtherNode(EUEdge relshp, EUVertex eunode){
		// Compares indices, not object identity; for a self-loop the source is returned, which is
		// the same node.
		if(relshp.getTarget().getIndex()==eunode.getIndex()){
			return relshp.getSource();
		}
		else{
			return relshp.getTarget();
		}
	}
   
    
    /**
     * Retrieves the neighbouring relationships for the given node and the given graph.
     * 
     * @param startNode start node
     * @param direction direction
     * @param graph graph
     * @return linked list with relationships (relationships go from source to target)
     */
    public static List< EUEdge > getNodeNeighbours(EUVertex startNode, Direction direction, Graph graph)
    {
        LinkedList< EUEdge > llRelationShips4Node = new LinkedList< EUEdge >();

        // With BOTH, outgoing edges come first in the list, then incoming ones; a self-loop can
        // appear twice.
        if (Direction.BOTH.equals(direction) || Direction.OUTGOING.equals(direction))
        {
            Collections.addAll(llRelationShips4Node, graph.getTargetEdges(startNode));
        }
        if (Direction.BOTH.equals(direction) || Direction.INCOMING.equals(direction))
        {
            Collections.addAll(llRelationShips4Node, graph.getSourceEdges(startNode));
        }

        return llRelationShips4Node;
    }

    public static List< EUEdge > getNodeNeighbours(EUVertex startNode, Direction direction, EUBiGraph biGraph)
    {
        LinkedList< EUEdge > llRelationShips4Node = new LinkedList< EUEdge >();

        if (Direction.BOTH.equals(direction) || Direction.OUTGOING.equals(direction))
        {
            Collections.addAll(llRelationShips4Node, biGraph.getBiAdjacencyList().getTargetEdges(startNode));
        }
        if (Direction.BOTH.equals(direction) || Direction.INCOMING.equals(direction))
        {
            Collections.addAll(llRelationShips4Node, biGraph.getBiAdjacencyList().getSourceEdges(startNode));
        }

        return llRelationShips4Node;
    }

    /**
     * Return the cheapest paths between the given nodes using the given search instance.
     * 
     * @param colNodes node
     * @param graphSearch GraphSearch instance
     * @return a list of the paths, each as a graph result with its root
     */
    public static List< GraphResult > getCheapestPathsBetween(Collection< EUVertex > colNodes, GraphSearch graphSearch)
    {
        LinkedList< GraphResult > llPathsAsGraphs = new LinkedList< GraphResult >();

        // The traces come back sorted, so list positions follow their order and i serves as each
        // result's identifier.
        SortedSet< Trace > cheapestPathsAsTraces = graphSearch.search(colNodes.toArray(new EUVertex[0]));

        // Starts at -1 so the first result gets id 0.
        int i = -1;

        for (Trace cheapestPathAsTrace : cheapestPathsAsTraces)
        {

            i++;
            // The node set is derived from the edges, so a trace without edges yields a result
            // with no nodes.
            Set< EUVertex > hsNodes = new HashSet< EUVertex >();

            for (EUEdge relationship : cheapestPathAsTrace.getEdges())
            {
                hsNodes.add(relationship.getSource());
                hsNodes.add(relationship.getTarget());
            }

            GraphResultImpl pathAsGraph = new GraphResultImpl(i, cheapestPathAsTrace.getCost(), hsNodes, cheapestPathAsTrace.getEdges());
            // The root is set separately because the constructor does not take it.
            pathAsGraph.setRoot(cheapestPathAsTrace.getRoot());
            llPathsAsGraphs.add(pathAsGraph);
        }

        return llPathsAsGraphs;
    }
}
