/*
 * Holds a vertex-indexed adjacency view of a base graph and lets a caller add temporary instance,
 * number and literal vertices, then roll them back. The constructor copies each vertex's left and
 * right edge arrays into two lists whose positions are vertex indexes. It builds a pattern map
 * from cursor patterns and removes base edges into the Number vertex from their sources' right
 * arrays. A caller may set an operator vertex, add temporary vertices, call setUp to link the
 * operator, and call cleanUp to restore the base lists. Temporary edges take indexes from a
 * counter that starts at the base edge count.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUBiAdjacencyList;
import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUEdgeImpl;
import de.dfki.km.exact.graph.impl.EUVertexImpl;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.KoiosPattern;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.special.voc.SPECIAL;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openrdf.model.vocabulary.RDF;

public final class SpecialGraphImpl implements Graph
{
  /**
   * Edge count of the base graph; temporary edge indexes start here, and cleanUp resets the
   * counter to it.
   */
  private int                     mBaseEdgeSize;

  /**
   * Vertex whose right array setUp fills and cleanUp empties; null when none is set.
   */
  private EUVertex                mOperator;

  /**
   * Next free edge index, advanced by each call of getEdge(EUVertex, EUVertex).
   */
  private int                     mCurrentEdgeSize;

  /**
   * Per vertex index, the edges ending at that vertex, as the add methods fill it; list position
   * must equal the vertex index.
   */
  private final List<EUEdge[]>    mEdgeLeftList        = new ArrayList<EUEdge[]>();

  /**
   * Per vertex index, the edges starting at that vertex.
   */
  private final List<EUEdge[]>    mEdgeRightList       = new ArrayList<EUEdge[]>();

  /**
   * Edges made by addNumber and addLiteral since the last cleanUp; edges from addInstance are not
   * recorded here.
   */
  private final LinkedList<EUEdge> mTemporaryEdges      = new LinkedList<EUEdge>();

  /**
   * Maps the edge from a pattern's subject to its predicate onto every edge from that predicate to
   * an object seen with it.
   */
  private final Map<EUEdge, Set<EUEdge>> mPatterns            = new HashMap<EUEdge, Set<EUEdge>>();

  /**
   * Looks up base and temporary vertices by URI; literals are keyed by their generated URI, not by
   * their text.
   */
  private final Map<String, EUVertex> mUriVertexMap        = new HashMap<String, EUVertex>();

  /**
   * Vertices added since the last cleanUp, in insertion order, so their indexes rise by one toward
   * the end of the lists.
   */
  private final LinkedList<EUVertex> mTemporaryVertices   = new LinkedList<EUVertex>();

  public SpecialGraphImpl(EUBiGraph biGraph, KoiosMemory memory) throws Exception
  {
    mBaseEdgeSize = memory.getGraphInfo().getEdgeSize();
    mCurrentEdgeSize = mBaseEdgeSize;

    // initGraph must run first, because the pattern lookup and the Number edge removal both read
    // the per-index lists it fills.
    initGraph(biGraph);
    initPatterns(memory);
    resetDatatypeEdges();
  }

  public final void setOperator(final EUVertex operator)
  {
    mOperator = operator;
  }

  private final void initPatterns(KoiosMemory memory)
  {
    List<KoiosPattern> patterns = memory.getPatterns(SPECIAL.CURSOR_PATTERN);
  

    // map each left edge to its right edges
    for (KoiosPattern pattern : patterns)
    {
      // These are looked up among the base edges by vertex index; no new edge index is taken.
      EUEdge leftEdge = getEdge(pattern.getSubject(), pattern.getPredicate());
      EUEdge rightEdge = getEdge(pattern.getPredicate(), pattern.getObject());

      // Several patterns that share a subject and predicate collect their right edges into one
      // set.
      Set<EUEdge> edges = mPatterns.get(leftEdge);

      if (edges == null)
      {
        edges = new HashSet<EUEdge>();
        mPatterns.put(leftEdge, edges);
      }

      edges.add(rightEdge);
    }
  }

  private final void initGraph(EUBiGraph biGraph)
  {
    EUVertex[] vertices = biGraph.getVertices();

    EUBiAdjacencyList biList = biGraph.getBiAdjacencyList();

    for (EUVertex vertex : vertices)
    {
      // List position follows the order of the vertex array, and getEdge(int, int) and
      // getVertexByIndex treat that position as the vertex index.
      mUriVertexMap.put(vertex.getURI(), vertex);

      mEdgeLeftList.add(biList.getSourceEdges(vertex));
      mEdgeRightList.add(biList.getTargetEdges(vertex));
    }
  }

  private final EUVertex addVertex(String value, Double weight, int type)
  {
    // The new vertex's index is the current edge list size, which is the next position in both
    // edge lists; every caller must append exactly one entry to each list afterwards.
    int index = mEdgeLeftList.size();

    EUVertex node;
    
    // literal vertices (type LITERAL) get a generated unique URI
    if (type == KOIOS.LITERAL)
    {
      String uri = EUString.newUniqueString("http://graph.example/graph#N", "-suffix");

      node = new EUVertexImpl(uri, value, weight, type);
      // Keying by the generated URI lets two literals with equal text both stay in the map.
      mUriVertexMap.put(uri, node);
      node.setLabel(value);
    }
    else
    {
      // Other types use the value as both URI and value, so a second vertex with the same value
      // replaces the map entry.
      node = new EUVertexImpl(value, value, weight, type);
      mUriVertexMap.put(value, node);
    }

    mTemporaryVertices.add(node);

    node.setIndex(index);

    return node;
  }

  public final EUVertex addInstance(String instance, Double weight, Set<String> anchors)
  {
    // Returns null and adds nothing when the URI is already known or there are no anchors; unknown
    // anchors are skipped below, so an instance can still end up with no edges.
    if (mUriVertexMap.get(instance) != null || anchors.size() == 0)
      return null;

    LinkedList<EUEdge> list = new LinkedList<EUEdge>();

    EUVertex iVertex = addVertex(instance, weight, KOIOS.INSTANCE);

    for (String anchor : anchors)
    {
      EUVertex tVertex = mUriVertexMap.get(anchor);

      if (tVertex != null)
      {
        // Each type edge starts at the instance, takes the next edge index, and carries rdf:type
        // as its value.
        EUEdge edge = getEdge(iVertex, tVertex);

        edge.setValue(RDF.TYPE.toString());

        list.add(edge);
      }
    }

    // Appending exactly one entry to each list keeps the next addVertex index aligned with list
    // positions.
    mEdgeLeftList.add(new EUEdge[0]);

    mEdgeRightList.add(list.toArray(new EUEdge[list.size()]));

    return iVertex;
  }

  public final EUVertex addNumber(String literal, Double weight)
  {
    EUVertex vNumber = addVertex(literal, weight, KOIOS.NUMBER);

    List<EUEdge> edges = new LinkedList<EUEdge>();

    EUVertex vDataType = mUriVertexMap.get("http://ontology.example/fweb#Number");
    
    // The edge is stored only in the number's right array, so the Number vertex's own arrays stay
    // unchanged.
    EUEdge edge = getEdge(vNumber, vDataType);
    
    edges.add(edge);
    
    mTemporaryEdges.add(edge);

    mEdgeRightList.add(edges.toArray(new EUEdge[edges.size()]));

    mEdgeLeftList.add(new EUEdge[0]);

    return vNumber;
  }

  public final EUVertex addLiteral(String literal, String anchor, Double weight)
  {
    EUVertex vLiteral = addVertex(literal, weight, KOIOS.LITERAL);

    List<EUEdge> edges = new LinkedList<EUEdge>();

    EUVertex vAnchor = mUriVertexMap.get(anchor);

    // The edge runs from the anchor to the literal and is stored only in the literal's left array;
    // the anchor's arrays are not touched.
    EUEdge edge = getEdge(vAnchor, vLiteral);

    edges.add(edge);

    mTemporaryEdges.add(edge);

    mEdgeRightList.add(new EUEdge[0]);
    mEdgeLeftList.add(edges.toArray(new EUEdge[edges.size()]));

    return vLiteral;
  }

  private final EUEdge getEdge(EUVertex source, EUVertex target)
  {
    EUEdgeImpl toReturn = new EUEdgeImpl(source, target);

    // Example: with 100 base edges, the first temporary edge gets index 100 and the next one 101,
    // until cleanUp resets the counter.
    toReturn.setIndex(mCurrentEdgeSize);

    mCurrentEdgeSize += 1;

    return toReturn;
  }

  public final void cleanUp()
  {
    EULogger.info("reset graph...");

    mCurrentEdgeSize = mBaseEdgeSize;

    // Vertices are removed newest first, so each one's index is the last position and removing at
    // it drops the tail entry of each list.
    while (mTemporaryVertices.size() != 0)
    {
      EUVertex lastVertex = mTemporaryVertices.getLast();

      mUriVertexMap.remove(lastVertex.getURI());

      mEdgeLeftList.remove(lastVertex.getIndex());
      mEdgeRightList.remove(lastVertex.getIndex());

      mTemporaryVertices.removeLast();
    }

    while (mTemporaryEdges.size() != 0)
    {
      EUEdge lastEdge = mTemporaryEdges.getLast();

      mTemporaryEdges.removeLast();

      // Also drops any pattern entry keyed by a temporary edge.
      mPatterns.remove(lastEdge);
    }

    // Empties the operator's right array and clears the operator, so setOperator is needed again
    // before the next setUp.
    if (mOperator != null)
    {
      mEdgeRightList.set(mOperator.getIndex(), new EUEdge[0]);      
      mOperator = null;
    }
  }

  private final EUEdge getEdge(int source, int target)
  {
    // Scans the source's right array for the first edge whose target has the given index and
    // returns null if none matches.
    EUEdge[] edges = mEdgeRightList.get(source);

    for (EUEdge e : edges)
    {
      if (e.getTarget().getIndex() == target)
        return e;
    }

    return null;
  }

  private final Collection<EUEntity> getElements()
  {
    // Builds a fresh list on each call: every mapped vertex, then right edges, then left edges, so
    // an edge held in both kinds of array appears twice.
    LinkedList<EUEntity> toReturn = new LinkedList<EUEntity>();

    for (String key : mUriVertexMap.keySet())
    {
      toReturn.add(mUriVertexMap.get(key));
    }

    for (EUEdge[] edges : mEdgeRightList)
    {
      for (EUEdge edge : edges)
      {
        toReturn.add(edge);
      }
    }

    for (EUEdge[] edges : mEdgeLeftList)
    {
      for (EUEdge edge : edges)
      {
        toReturn.add(edge);
      }
    }

    return toReturn;
  }

  @Override
  public EUVertex getVertexByURI(String key)
  {
    return mUriVertexMap.get(key);
  }

  @Override
  public EUVertex getVertexByIndex(int index)
  {
    EUEdge[] edges = mEdgeRightList.get(index);

    // Reads the vertex off its first edge, so a vertex with no edges in either array yields null
    // even when its URI is mapped.
    if (edges.length != 0)
      return edges[0].getSource();

    edges = mEdgeLeftList.get(index);

    if (edges.length != 0)
      return edges[0].getTarget();

    return null;
  }

  @Override
  public Iterator<EUEntity> iterator()
  {
    // Iterates over a snapshot, so later changes to the graph do not show up in it.
    return getElements().iterator();
  }

  @Override
  public EUEdge[] getSourceEdges(EUVertex vertex)
  {
    return mEdgeLeftList.get(vertex.getIndex());
  }

  public final Map<EUEdge, Set<EUEdge>> getPatterns()
  {
    // Returns the live map, so changes made by the caller affect this graph.
    return mPatterns;
  }

  public void setUp()
  {
    // Does nothing until setOperator has been called.
    if (mOperator == null)
      return;

    LinkedList<EUEdge> list = new LinkedList<EUEdge>();

    // Only edges whose source has type LITERAL are linked from the operator.
    for (EUEdge edge : mTemporaryEdges)
    {
      if (edge.getSource().getType() == KOIOS.LITERAL)
      {
        // These edges are built directly rather than through getEdge, so they take no index from
        // the counter.
        EUEdge nEdge = new EUEdgeImpl(mOperator, edge.getSource());

        list.add(nEdge);
      }
    }

    // Replaces the operator's whole right array, including any base edges it had; cleanUp later
    // sets it to an empty array.
    mEdgeRightList.set(mOperator.getIndex(), list.toArray(new EUEdge[list.size()]));
  }

  @Override
  public EUEdge[] getTargetEdges(EUVertex vertex)
  {
    return mEdgeRightList.get(vertex.getIndex());
  }

  private final void resetDatatypeEdges()
  {
    // The Number vertex must be in the base graph; its own left array is kept as it is.
    EUEdge[] edges = mEdgeLeftList.get(getVertexByURI("http://ontology.example/fweb#Number").getIndex());

    for (EUEdge edge : edges)
    {
      List<EUEdge> edges2Set = new LinkedList<EUEdge>();
      
      // check right edges of the source vertex
      EUEdge[] lEdges = mEdgeRightList.get(edge.getSource().getIndex());
      
      for (EUEdge lEdge : lEdges)
      {
        // The identity comparison removes exactly this edge object and keeps the other edges from
        // the same source.
        if (edge != lEdge)
          edges2Set.add(lEdge);
      }
      
      // set right edges without the datatype edge
      mEdgeRightList.set(edge.getSource().getIndex(), edges2Set.toArray(new EUEdge[edges2Set.size()]));
    }
  }
}
