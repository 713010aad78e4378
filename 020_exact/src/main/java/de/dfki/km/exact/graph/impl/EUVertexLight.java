/*
 * Lightweight vertex that stores only an index and a weight. Identity and hashing use the index
 * alone. URI and value are both derived from the index, the type is always 0, and setLabel,
 * setValue and setMeta do nothing, so those calls have no effect on an instance.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUVertex;

public class EUVertexLight implements EUVertex, EUGraphConstant {

  private int mIndex;
  private double mWeight;

  public EUVertexLight(int index, double weight) {
    mIndex = index;
    mWeight = weight;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Hash depends on mIndex, so calling setIndex on a vertex already stored in a hash-based set
    // or map makes it unreachable there.
    result = prime * result + mIndex;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    EUVertexLight other = (EUVertexLight) obj;
    // Two light vertices are equal exactly when their indices match; weight is ignored.
    if (mIndex != other.mIndex)
      return false;
    return true;
  }

  public int getIndex() {
    return mIndex;
  }

  public String toString() {
    return String.valueOf(mIndex);
  }

  public String getURI() {
    // Built from the index, so vertices with the same index also share a URI; index 4 ends in
    // "Vertex-4".
    return "http://vertex-ns.example/graph#Vertex-" + mIndex;
  }

  public String getLabel() {
    return null;
  }

  public double getWeight() {
    return mWeight;
  }

  public boolean isEdge() {
    return false;
  }

  public boolean isGraph() {
    return false;
  }

  public boolean isVertex() {
    return true;
  }

  public EUEdge asEdge() {
    return null;
  }

  public EUGraph asGraph() {
    return null;
  }

  public EUVertex asVertex() {
    return this;
  }

  public void setIndex(int index) {
    mIndex = index;
  }

  public void setLabel(String label) {
    // labels are not stored
  }

  public void setWeight(double weight) {
    mWeight = weight;
  }

  public String getValue() {
    // Same string as getURI, so setValue cannot diverge it.
    return getURI();
  }

  public void setValue(String value) {
    // value is always identical with its URI
  }

  public int getType() {
    return 0;
  }

  public void setMeta(int type) {
    // no meta allowed
  }

  public EUVertex duplicate() {
    // Copies index and weight, which is the whole state.
    return new EUVertexLight(mIndex, mWeight);
  }

}
