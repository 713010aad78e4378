/*
 * Carries one graph edge (URI, label, index, weight, source and target vertex) in a bean form with
 * a no-argument constructor and getter/setter pairs. Edges are built either from an EUEdge of a
 * search graph or from a StoreTriple's predicate. Both constructors resolve endpoints through a
 * caller-supplied URI-to-RemoteVertex map, so edges touching the same URI share one RemoteVertex.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

import java.util.Map;

@XmlRpcBean
public class RemoteEdge
{

  // label
  private String mLabel;

  // URI
  private String mURI;

  // index
  private int mIndex;

  // weight
  private double mWeight;

  // source
  private RemoteVertex mSource;

  // target
  private RemoteVertex mTarget;

  public RemoteEdge()
  {

  }



  /**
   * The label starts as the edge value and is replaced by the edge's own label only when that is
   * non-null.
   */
  public RemoteEdge(
    final EUEdge edge,
    Map<String, RemoteVertex> map)
  {

    // set
    mURI = edge.getValue();
    mLabel = edge.getValue();
    mIndex = edge.getIndex();
    setLabel(edge.getLabel());
    mWeight = edge.getWeight();

    // source
    mSource = getVertex(
      edge.getSource(),
      map);

    // target
    mTarget = getVertex(
      edge.getTarget(),
      map);

  }



  /**
   * Triple-based edges have no graph index or weight, so both are set to -1. The label remains the
   * text "null" unless the predicate carries a label.
   */
  public RemoteEdge(
    StoreTriple triple,
    Map<String, RemoteVertex> map)
  {

    mIndex = -1;
    mWeight = -1;

    mLabel = "null";

    mURI = triple.getPredicate()
      .getURI();

    setLabel(triple.getPredicate()
      .getLabel());

    // target
    mTarget = getVertex(
      triple.getObject(),
      map);

    // source
    mSource = getVertex(
      triple.getSubject(),
      map);

  }



  /**
   * Reuses the vertex stored for the URI or creates one and stores it in the map, which the caller
   * therefore must keep across edges.
   */
  private final static RemoteVertex getVertex(
    final EUVertex vertex,
    Map<String, RemoteVertex> map)
  {

    // get
    RemoteVertex toReturn = map.get(vertex.getURI());

    // not created yet?
    if (toReturn == null)
    {

      // init
      toReturn = new RemoteVertex(
        vertex);

      // store
      map.put(
        vertex.getURI(),
        toReturn);
    }

    return toReturn;
  }



  public String getLabel()
  {

    return mLabel;
  }



  /**
   * Null is ignored, so a fallback label set earlier is kept.
   */
  public void setLabel(String label)
  {

    if (label != null)
    {
      this.mLabel = label;
    }
  }



  public String getURI()
  {

    return mURI;
  }



  public void setURI(String uri)
  {

    this.mURI = uri;
  }



  public int getIndex()
  {

    return mIndex;
  }



  public void setIndex(int index)
  {

    this.mIndex = index;
  }



  public double getWeight()
  {

    return mWeight;
  }



  public void setWeight(double weight)
  {

    this.mWeight = weight;
  }



  public RemoteVertex getSource()
  {

    return mSource;
  }



  public void setSource(final RemoteVertex source)
  {

    this.mSource = source;
  }



  public RemoteVertex getTarget()
  {

    return mTarget;
  }



  public void setTarget(final RemoteVertex target)
  {

    this.mTarget = target;
  }
}
