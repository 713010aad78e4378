/*
 * A vertex that carries a URI, value, label, weight, type and index, each readable and settable
 * except the URI. Equality and hashing depend only on the final URI, so changing the index,
 * weight, label, value or type never moves the vertex in a hash-based collection. toString shows
 * the label first, then the value when the type is non-zero, and otherwise the index.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUVertex;

public class EUVertexImpl implements EUVertex, EUGraphConstant {
    
    
    //=========================================================================================
    // private member variable
    //=========================================================================================

    private int mIndex;
    private String mValue;
    private String mLabel;
    private double mWeight;
    private int mMeta;
    /**
     * The only field used by equals and hashCode; it is final, so the vertex's hash never changes.
     */
    private final String mURI;

    
    //=========================================================================================
    // public constructors
    //=========================================================================================
    
    public EUVertexImpl(String uri, String value, double weight, int meta) {
        mURI = uri;
        mValue = value;
        mWeight = weight;
        mMeta = meta;
    }
    
    
    //=========================================================================================
    // public equality methods
    //=========================================================================================
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null URI adds 0, so every vertex with a null URI hashes to 31 and, by equals, all such
        // vertices are equal to one another.
        result = prime * result + ((mURI == null) ? 0 : mURI.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        // Compares exact classes, so a subclass instance never equals an EUVertexImpl, even with
        // the same URI.
        if(getClass() != obj.getClass())
            return false;
        EUVertexImpl other = (EUVertexImpl) obj;
        if(mURI == null) {
            if(other.mURI != null)
                return false;
        } else if(!mURI.equals(other.mURI))
            return false;
        return true;
    }
    
    
    //=========================================================================================
    // public interface
    //=========================================================================================

    @Override
    public String getURI() {
        return mURI;
    }

    @Override
    public String getValue() {
        return mValue;
    }
    
    @Override
    public int getType() {
        return mMeta;
    }
    
    @Override
    public EUVertex duplicate() {
        // Copies the URI, value, weight, type and index but not the label, so the copy equals the
        // original while its toString may differ.
        EUVertexImpl toReturn = new EUVertexImpl(mURI, mValue, mWeight, mMeta);
        toReturn.setIndex(mIndex);
        return toReturn;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public double getWeight() {
        return mWeight;
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    @Override
    public boolean isEdge() {
        return false;
    }

    @Override
    public boolean isVertex() {
        return true;
    }

    @Override
    public EUVertex asVertex() {
        return this;
    }

    @Override
    public EUEdge asEdge() {
        return null;
    }

    @Override
    public void setLabel(String label) {
        mLabel = label;
    }

    @Override
    public void setWeight(double weight) {
        mWeight = weight;
    }

    @Override
    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public boolean isGraph() {
        return false;
    }

    @Override
    public EUGraph asGraph() {
        return null;
    }
    
    @Override
    public void setValue(String value) {
        mValue = value;
    }
    
    @Override
    public void setType(int meta) {
        mMeta = meta;
    }
    
    @Override
    public String toString() {
        // For example, with no label, type 2 and value "x" this returns "x"; with no label, type 0
        // and index 7 it returns "7".
        if(mLabel == null) {
            if(mMeta != 0) {
                return mValue;
            } else {
                return String.valueOf(mIndex);
            }
        } else {
            return mLabel;
        }
    }

}
