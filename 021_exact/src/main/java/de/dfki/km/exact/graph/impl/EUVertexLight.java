/*
 * A minimal vertex that stores only an index and a weight. Its URI is derived from the index and
 * its value is that URI; the label, value and type setters ignore their input, and the type is
 * always 0. Equality and hashing use only the index, so changing the index changes the vertex's
 * identity.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUVertex;

public class EUVertexLight implements EUVertex, EUGraphConstant {
    
    
    //=========================================================================================
    // private member variable
    //=========================================================================================

    private int mIndex;
    private double mWeight;

    
    //=========================================================================================
    // public constructors
    //=========================================================================================
    
    public EUVertexLight(int index, double weight) {
        mIndex = index;
        mWeight = weight;
    }
    
    
    //=========================================================================================
    // public equality methods
    //=========================================================================================
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash is 31 plus the index; for example, index 4 gives 35.
        result = prime * result + mIndex;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        EUVertexLight other = (EUVertexLight) obj;
        if(mIndex != other.mIndex)
            return false;
        return true;
    }
    
    
    //=========================================================================================
    // public interface
    //=========================================================================================

    @Override
    public int getIndex() {
        return mIndex;
    }
    
    @Override
    public String toString() {
        return String.valueOf(mIndex);
    }
    
    @Override
    public String getURI() {
        // The same index always gives the same URI, and EUGraphHandlerLight uses it as the map key
        // and rebuilds it in getVertexByIndex.
        return "http://vertices.example/graph#N" + mIndex;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public double getWeight() {
        return mWeight;
    }

    @Override
    public boolean isEdge() {
        return false;
    }

    @Override
    public boolean isGraph() {
        return false;
    }

    @Override
    public boolean isVertex() {
        return true;
    }

    @Override
    public EUEdge asEdge() {
        return null;
    }

    @Override
    public EUGraph asGraph() {
        return null;
    }

    @Override
    public EUVertex asVertex() {
        return this;
    }

    /**
     * Changing the index also changes the URI, hashCode and equality, while a map entry made
     * earlier stays under the old URI.
     */
    @Override
    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public void setLabel(String label) {
    }

    @Override
    public void setWeight(double weight) {
        mWeight = weight;
    }

    @Override
    public String getValue() {
        // The value is the derived URI, which is why setValue has nothing to store.
        return getURI();
    }

    @Override
    public void setValue(String value) {
    }
    
    @Override
    public int getType() {
        // Always 0, so setType has no effect on what is reported.
        return 0;
    }
    
    @Override
    public void setType(int meta) {
    }
    
    @Override
    public EUVertex duplicate() {
        // The copy has the same index, so it equals the original and has the same URI.
        return new EUVertexLight(mIndex, mWeight);
    }
}
