package de.dfki.km.exact.graph.spp.forcher;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.spp.dijkstra.DijkstraItem;
import de.dfki.km.exact.graph.spp.dijkstra.DijkstraState;
import de.dfki.km.exact.graph.spp.support.SpecialWeightMatrix;
import de.dfki.km.exact.graph.spp.support.WeightMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Algorithm which searches all shortest paths from one start node A to an end node B.
 *
 * @see ForcherGraph
 */
public final class ForcherAlgorithm
{

  /**
   * End-vertex
   */
  private EUVertex m_End;

  /**
   * The Graph containing all weights.
   */
  private ForcherGraph m_Graph;

  /**
   * Start-vertex.
   */
  private EUVertex m_Start;

  /**
   * vertices of the graph
   */
  private EUVertex[] m_Vertices;

  /**
   * the maximum distance if at least one shortest path is detected.
   * Note that all paths with a bigger distance couldn't be shortest paths.
   */
  private double m_MaxDistance;

  /**
   * Edges of found shortest paths which were already used to build alternatives.
   */
  private ArrayList<EUEdge> m_Edges;

  /**
   * All identified shortest paths.
   */
  private ArrayList<DijkstraState> m_Solutions;

  /**
   * All unchecked alternatives of the current shortest path to detect all others.
   */
  private ArrayList<ArrayList<EUEdge>> m_Alternatives;

  /**
   * All checked alternatives of the current shortest path to detect all others.
   */
  private ArrayList<ArrayList<EUEdge>> m_CheckedAlternatives;

  /**
   * The Weight-Matrix to get all weights of the edges.
   */
  private WeightMatrix m_WeightMatrix;

  /**
   * Original weights of the edges, used to restore the weight matrix.
   */
  private SpecialWeightMatrix m_ForcherWeightMatrix;

  /**
   * Creates a new Instance of the Forcher-Algorithm using a specific Graph.
   *
   * @see ForcherGraph
   *
   * @param graph instance of a ForcherGraph to perform the identifcation of shortest-paths.
   */
  public ForcherAlgorithm(ForcherGraph graph)
  {
    m_Graph = graph;

    // Float.MAX_VALUE rather than Double.MAX_VALUE is the "unreachable" sentinel throughout,
    // because the weight matrix and the distance checks compare against it.
    m_MaxDistance = Float.MAX_VALUE;
    m_Vertices = m_Graph.getVertices();
    m_WeightMatrix = new WeightMatrix(m_Graph);
    m_ForcherWeightMatrix = new SpecialWeightMatrix(m_Graph);
  }

  /**
   * Creates a new Instance of the Forcher-Algorithm using a specific Graph and a given weighting-scheme.
   * 
   * @see EUWeighter
   * 
   * @see ForcherGraph
   *
   * @param graph instance of a ForcherGraph to perform the identifcation of shortest-paths.
   * @param weihgter weighting-scheme to calculate weights for the edges.
   */
  public ForcherAlgorithm(ForcherGraph graph, EUWeighter weihgter)
  {
    m_Graph = graph;
    m_MaxDistance = Float.MAX_VALUE;
    m_Vertices = m_Graph.getVertices();
    m_WeightMatrix = new WeightMatrix(m_Graph, weihgter);
    m_ForcherWeightMatrix = new SpecialWeightMatrix(graph, weihgter);
  }

  /**
   * To set the end-vertex.
   *
   * @param vertex requested end-vertex.
   */
  public void setEnd(EUVertex vertex)
  {
    m_End = vertex;
  }

  /**
   * To set the start-vertex
   *
   * @param vertex requested start-vertex.
   */
  public void setStart(EUVertex vertex)
  {
    m_Start = vertex;
  }

  /**
   * Identifies if the graph contains a shortest-path. 
   * Furthermore alternatives of the first path are stored.
   * 
   * @return true if the graph contains a shortest-path, otherwise false.
   */
  public boolean hasSolution()
  {
    // The first call runs a plain search and seeds the alternatives; each later call tries the
    // queued alternatives until one yields a new path of equal length.
    if (m_Solutions == null) {
      m_Solutions = new ArrayList<DijkstraState>();

      DijkstraState iState = getInitialState();

      calculate(iState);

      if (isSolution(iState)) {

        m_Edges = new ArrayList<EUEdge>();
        m_Alternatives = new ArrayList<ArrayList<EUEdge>>();
        m_CheckedAlternatives = new ArrayList<ArrayList<EUEdge>>();

        setAlternatives(iState);

        return true;
      }
    }
    else if (m_Alternatives.size() > 0) {

      DijkstraState iState;

      // Each alternative is a set of edges that is blocked by raising its weights to
      // Float.MAX_VALUE for one search. The weights are restored straight after, so the next
      // alternative starts from the original weights.
      do {
        if (m_Alternatives.size() <= 0)
          return false; // --- end
        ArrayList<EUEdge> list = m_Alternatives.get(0);
        m_Alternatives.remove(0);
        // A tried alternative is kept so that edges found later can be combined with it in
        // setAlternatives.
        m_CheckedAlternatives.add(list);

        setMatrix(list);
        //Get new initial state
        iState = getInitialState();
        calculate(iState);
        resetMatrix(list);

      } while (!isSolution(iState));

      setAlternatives(iState);
      //Solution
      return true;
    }
    return false;
  }

  /**
   * Checks if the current DijkstraState contains a shortest path.
   * To avoid calculations, it also checks if its distance is bigger
   * than any already found shortest path.
   *
   *
   * @param dState DijkstraState to investigate if a shortest-path exist.
   * @return true, shortest-path exist, otherwise false.
   */
  private final boolean isSolution(DijkstraState dState)
  {
    // A null distance means the state holds no item for the end vertex.
    Double iTemp = dState.getDistance(m_End);
    if (iTemp == null) {
      return false;
    }

    if (m_Solutions.size() == 0) {

      // A distance of Float.MAX_VALUE or more means the end was reached only over blocked or
      // missing edges, so there is no path.
      if (iTemp < Float.MAX_VALUE) {
        m_Solutions.add(dState);
        m_MaxDistance = iTemp;
        return true;
      }
    }
    //each further solution must have the same distance as the first one.
    else if (m_MaxDistance == iTemp) {

      //check if a similar path exist
      for (DijkstraState dijkstra : m_Solutions) {
        //if similar path exist
        if (dijkstra.hasEqualPath(m_Start, m_End, dState)) {
          return false;
        }
      }
      //solution
      m_Solutions.add(dState);
      return true;
    }
    return false;
  }

  /**
   * Adds sorted all alternatives of the current shortest-path to perform further investigations of shortest-paths.
   *
   * @param dState state to get alternatives from.
   */
  private final void setAlternatives(DijkstraState dState)
  {
    // The empty checked list only happens right after the first solution, which gets all ordered
    // subsets of its edges. Each later solution only adds its edges that were not seen before.
    // Every new edge is queued alone and also appended to each pending or checked alternative.
    if (m_CheckedAlternatives.size() != 0) {
      ArrayList<EUEdge> sPath = getPath(dState);

      for (EUEdge edge : sPath)
      {
        if (!m_Edges.contains(edge))
        {
          ArrayList<ArrayList<EUEdge>> eList = new ArrayList<ArrayList<EUEdge>>();
          ArrayList<EUEdge> ePath = new ArrayList<EUEdge>();
          ePath.add(edge);

          // Recording the edge before building extensions keeps a repeated edge on later paths
          // from queueing the same extensions again.
          m_Edges.add(edge);
          for (ArrayList<EUEdge> edges : m_Alternatives)
            eList.add(ForcherUtil.getExtension(edge, edges));
          for (ArrayList<EUEdge> edges : m_CheckedAlternatives)
            eList.add(ForcherUtil.getExtension(edge, edges));

          m_Alternatives.add(ePath);
          m_Alternatives.addAll(eList);
        }
      }
    }
    else {
      m_Alternatives = ForcherUtil.getAllPermutations(getPath(dState));
    }
  }

  /**
   * In each new calculation invalid edges must be weighted with a very high value.
   * Further this method sets these edges to max_value.
   *
   * @param edges requested edges to set to MAX_VALUE.
   */
  private final void setMatrix(ArrayList<EUEdge> edges)
  {
    for (EUEdge iEdge : edges) {
      // Float.MAX_VALUE also makes getNeighbours treat the edge as absent, so a blocked edge is
      // never relaxed.
      m_WeightMatrix.setWeight(Float.MAX_VALUE, iEdge);
    }
  }

  /**
   * In each new calculation invalid edges must be weighted with a very high value.
   * Therefore these edges must be reseted to their original value.
   *
   * @param edges requested edges to reset.
   */
  private final void resetMatrix(ArrayList<EUEdge> edges)
  {
    for (EUEdge iEdge : edges) {

      // The original weight comes from the separate SpecialWeightMatrix, because m_WeightMatrix
      // has been overwritten.
      m_WeightMatrix.setWeight(m_ForcherWeightMatrix.getWeight(iEdge), iEdge);
    }
  }

  /**
   * Returns the next shortest-path.
   *
   * @return next shortest-path.
   */
  public ArrayList<EUEdge> nextSolution()
  {
    // This returns only the most recently found path, so it gives a new path only after
    // hasSolution has returned true. It returns null before any solution exists.
    int iPos = m_Solutions.size() - 1;
    if (iPos > -1) {
      return getPath(m_Solutions.get(iPos));
    }
    return null;
  }

  /**
   * Returns an initialise DijkstraState. Therefore
   * all vertices without a distance are set to MAX_VALUE, otherwise to given distance.
   *
   * @return initial state.
   */
  private final DijkstraState getInitialState()
  {
    ArrayList<DijkstraItem> pList = new ArrayList<DijkstraItem>();
    ArrayList<DijkstraItem> rList = new ArrayList<DijkstraItem>();
    HashMap<EUVertex, EUVertex> aMap = new HashMap<EUVertex, EUVertex>();

    DijkstraState dState = new DijkstraState(pList, rList, aMap);

    for (EUVertex vertex : m_Vertices)
    {
      // The start vertex is left out of the rest list. It becomes the current item instead, with
      // distance 0.
      if (vertex == m_Start) {
        continue;
      }

      // Every other vertex starts at the direct edge weight from the start, or Float.MAX_VALUE if
      // there is no edge.
      DijkstraItem dElem = new DijkstraItem(vertex, m_WeightMatrix.getWeight(m_Start, vertex));

      rList.add(dElem);

      if (dElem.getDistance() < Float.MAX_VALUE) {
        dState.putAncestor(vertex, m_Start);
      }
    }

    // and finally the start-point will be added
    dState.setItem(new DijkstraItem(m_Start, 0.0d));

    return dState;
  }

  /**
   * Research recursively new permanent labels until
   * no better distance could be detected or 
   * the end-vertex is permanent.
   *
   * @param dState dijkstra-state to get the shortest distances.
   */
  private final void calculate(DijkstraState dState)
  {
    // The search stops as soon as the end vertex is permanent, so distances to other vertices may
    // stay unsettled.
    if (dState.isPermantent(m_End)) {
      return;
    }
    DijkstraItem dAktu = dState.getItem();

    if (dAktu == null) {
      return;
    }
    // Once a solution is known, the search stops at the first current item farther away than the
    // maximum distance, since no equal-length path can pass through it.
    if ((m_Solutions.size() > 0) && (dAktu.getDistance() > m_MaxDistance)) {
      return;
    }

    //make the current item to permanent
    dState.moveItem();

    ArrayList<DijkstraItem> rList = dState.getRestList();

    // getAlternatives needs a non-empty list, because it reads element 0.
    if (rList.size() != 0)
    {
      //get all unchecked neighbours of the current vertex
      ArrayList<DijkstraItem> nList = getNeighbours(dAktu, rList);
      //change distances of the neighbours

      for (DijkstraItem dTemp : nList)
      {
        setMinDistance(dState, dAktu, dTemp);
      }
      //get next vertex with the shortest distance
      ArrayList<DijkstraItem> aList = getAlternatives(rList);
      //set the vertex as current vertex;
      dState.setItem(aList.get(0));
    }
    this.calculate(dState);

    return;
  }

  /**
   * Relaxing of vertices as often as distance could be reduced
   * 
   *
   * @param dState current shortest ways to their end-points.
   * @param dAktu  current vertex (min distance found).
   * @param dTemp detination vertex.
   */
  private final void setMinDistance(DijkstraState dState, DijkstraItem dAktu, DijkstraItem dTemp)
  {

    EUVertex v1 = dAktu.getVertex();
    EUVertex v2 = dTemp.getVertex();
    double iPoss = m_WeightMatrix.getWeight(v1, v2);

    if (iPoss + dAktu.getDistance() < dTemp.getDistance()) {
      // The new distance is narrowed to Float, so it loses precision against the double weights.
      dTemp.setDistance(new Float(iPoss + dAktu.getDistance()));
      dState.putAncestor(v2, v1);
    }

  }

  /**
   * The method returns all neighbours of an vertex
   *
   * @param dAktu vertex to get the neighbours from
   * @param rList remaining items to check
   * @return all neighbours of the vertex dAktu
   */
  public ArrayList<DijkstraItem> getNeighbours(DijkstraItem dAktu, List<DijkstraItem> rList)
  {
    ArrayList<DijkstraItem> nList = new ArrayList<DijkstraItem>();
    EUVertex v1 = dAktu.getVertex();

    for (DijkstraItem dTemp : rList)
    {
      EUVertex v2 = dTemp.getVertex();
      if (m_WeightMatrix.getWeight(v1, v2) < Float.MAX_VALUE) {
        nList.add(dTemp);
      }
    }
    return nList;
  }

  /**
   * Getting all vertices with the same distance.
   * @param rList list to filter all possibilits.
   * 
   * @return all vertices with the same distance.
   */
  private final static ArrayList<DijkstraItem> getAlternatives(ArrayList<DijkstraItem> rList)
  {
    //sort the list to get the shortest distances
    Collections.sort(rList);

    ArrayList<DijkstraItem> aList = new ArrayList<DijkstraItem>();

    //get distance of the first edge
    double iTemp = rList.get(0).getDistance();
    //save all items with the same distance.
    for (DijkstraItem iTemp2 : rList)
    {
      if (iTemp2.getDistance() != iTemp) {
        break;
      } //--- exit for loop
      else {
        aList.add(iTemp2);
      }
    }
    return aList;
  }

  /**
   * Reconstruct the shortest path of the given state.
   *
   * @param dState state which contains all distances and predecessor of the vertices of the shortest path.
   *
   * @return the shortest path of the given state.
   */
  private final ArrayList<EUEdge> getPath(DijkstraState dState)
  {
    ArrayList<EUEdge> iList = new ArrayList<EUEdge>();

    HashMap<EUVertex, EUVertex> aMap = dState.getMap();
    
    EUVertex ancestor;
    
    EUVertex current = m_End;
    
    // The path is rebuilt backwards from end to start, so the list is in reverse order. A missing
    // ancestor means the end is unreachable, and an empty list is returned.
    while (m_Start != current) {
      ancestor = aMap.get(current);
      
      if (ancestor == null) {
        iList.clear();
        break;
      }
      iList.add(m_ForcherWeightMatrix.getEdge(ancestor, current));
      current = ancestor;
    }

    return iList;
  }
  
  /**
   * Each path edge is replaced by the edges that SpecialWeightMatrix lists as its alternatives,
   * and all combinations of these are returned.
   */
  public ArrayList<ArrayList<EUEdge>> getEdgeAlternatives(ArrayList<EUEdge> path) {
    ArrayList<ArrayList<EUEdge>> toReturn = new ArrayList<ArrayList<EUEdge>>();
    
    for (EUEdge e: path) {
      toReturn.add(m_ForcherWeightMatrix.getAlternatives(e));
    }
    
    return ForcherUtil.getEdgePermutation(toReturn);
  }

}
