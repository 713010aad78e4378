/*
 * Vertex carrying a URI, value, label, weight, index and an int type kept in mMeta. Identity,
 * meaning equals and hashCode, depends only on the URI, so two vertices with the same URI are
 * treated as one in sets and maps whatever their other fields are. The index is 0 until setIndex
 * is called. toString picks a display text from label, value or index.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUVertex;

public class EUVertexImpl implements EUVertex, EUGraphConstant {

  private int mIndex;
  private String mValue;
  private String mLabel;
  private double mWeight;
  private int mMeta;

  /**
   * The only field used by equals and hashCode, and the only final one, so a vertex's identity
   * cannot change after construction.
   */
  private final String mURI;

  public EUVertexImpl(String uri, String value, double weight, int type) {
    this.mURI = uri;
    this.mValue = value;
    this.mWeight = weight;
    this.mMeta = type;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // A null URI hashes to 0, consistent with equals treating two null URIs as equal.
    result = prime * result + ((mURI == null) ? 0 : mURI.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Exact class comparison, so an EUVertexImpl is never equal to any other EUVertex
    // implementation with the same URI.
    if (getClass() != obj.getClass())
      return false;
    EUVertexImpl other = (EUVertexImpl) obj;
    if (mURI == null) {
      if (other.mURI != null)
        return false;
    } else if (!mURI.equals(other.mURI))
      return false;
    return true;
  }

  public String getLabel() {
    return mLabel;
  }

  public double getWeight() {
    return mWeight;
  }

  public int getIndex() {
    return mIndex;
  }

  public boolean isEdge() {
    return false;
  }

  public boolean isVertex() {
    return true;
  }

  public EUVertex asVertex() {
    return this;
  }

  public EUEdge asEdge() {
    return null;
  }

  public void setLabel(String label) {
    mLabel = label;
  }

  public void setWeight(double weight) {
    mWeight = weight;
  }

  public void setIndex(int index) {
    mIndex = index;
  }

  public boolean isGraph() {
    return false;
  }

  public EUGraph asGraph() {
    return null;
  }

  public String toString() {
    // With no label, a nonzero type shows the value, and type 0 shows the index. Example: label
    // null, meta 2, value "x" gives "x"; label null, meta 0, index 5 gives "5".
    if (mLabel == null) {
      if (mMeta != 0)
        return mValue;
      else
        return String.valueOf(mIndex);
    }
    return mLabel;
  }

  public String getURI() {
    return mURI;
  }

  public String getValue() {
    return mValue;
  }

  public int getType() {
    return mMeta;
  }

  public EUVertex duplicate() {
    // Copies URI, value, weight, type and index but not the label, so the copy's toString may
    // differ from the original's.
    EUVertexImpl toReturn = new EUVertexImpl(mURI, mValue, mWeight, mMeta);
    toReturn.setIndex(mIndex);
    return toReturn;
  }

  public void setValue(String value) {
    mValue = value;
  }

  public void setMeta(int meta) {
    mMeta = meta;
  }
}
