/*
 * Graph vertex carrying a URI, a value string, a numeric type code, a weight, an index and an
 * optional label. Identity is the URI alone: equals and hashCode ignore every other field. Two
 * vertices with the same URI are therefore interchangeable in hash-based collections, and weight,
 * index or label can change while the vertex sits in a set. The is/as methods let callers such as
 * EUWeighterImpl treat it as a vertex without casting.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUVertex;

import java.util.HashSet;

public class EUVertexImpl
    implements EUVertex,EUGraphConstant{

    /**
     * Final and the only field used for equality; a null URI is allowed and equals another null
     * URI.
     */
    private final String mURI;
    private int mIndex;
    private double mWeight;
    /**
     * Numeric type code read by getType; toString uses zero versus non-zero to choose between
     * index and value.
     */
    private int mMeta;
    private String mLabel;

    private String mValue;
    /** {@inheritDoc}
     */
    @Override
    public String getLabel(){
        return this.mLabel;
    }


    /**
     * @param pURI
     */
    public EUVertexImpl(String pURI, String pValue, double pWeight, int pMeta) {
        this.mURI = pURI;
        // Starts without an index until setIndex is called.
        this.mIndex = -1;
        this.mMeta = pMeta;
        this.mValue = pValue;
        this.mWeight = pWeight;
        
    }


    public EUVertexImpl(final String pURI, final String pValue, final int pIndex, double pWeight, final int pMeta){
        this.mURI = pURI;
        this.mMeta = pMeta;
        this.mValue = pValue;
        this.mIndex = pIndex;
        this.mWeight = pWeight;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode(){
        // Hashes only the URI, matching equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.mURI == null) ? 0 : this.mURI.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj){
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison means a subclass instance never equals an EUVertexImpl, even with
        // the same URI.
        if (getClass() != obj.getClass())
            return false;
        EUVertexImpl other = (EUVertexImpl)obj;
        if (this.mURI == null){
            if (other.mURI != null)
                return false;
        }
        else if (!this.mURI.equals(other.mURI))
            return false;
        return true;
    }

    /* (non-Javadoc)
     * @see de.dfki.km.exact.graph.EUVertex#getWeight()
     */
    @Override
    public double getWeight(){
        return this.mWeight;
    }



    /**
     * @return the index
     */
    @Override
    public int getIndex(){
        return this.mIndex;
    }



    /**
     * @return the isEdge
     */
    @Override
    public boolean isEdge(){
        // EUWeighterImpl.getWeight relies on isVertex being true here to pick its default vertex
        // weight.
        return false;
    }



    /**
     * @return the isVertex
     */
    @Override
    public boolean isVertex(){
        return true;
    }



    /**
     * @return the asVertex
     */
    @Override
    public EUVertex asVertex(){
        return this;
    }


    /**
     * A vertex is never an edge, so callers should test isEdge before using the result.
     */
    @Override
    public EUEdge asEdge(){
        return null;
    }

    /* (non-Javadoc)
     * @see de.dfki.km.exact.graph.EUVertex#setLabel(java.lang.String)
     */
    @Override
    public void setLabel(String pLabel){
        this.mLabel = pLabel;        
    }


    /* (non-Javadoc)
     * @see de.dfki.km.exact.graph.EUVertex#setWeight(double)
     */
    @Override
    public void setWeight(double pWeight){
        this.mWeight = pWeight;        
    }


    /* (non-Javadoc)
     * @see de.dfki.km.exact.graph.EUVertex#setIndex(int)
     */
    @Override
    public void setIndex(int pIndex){
        this.mIndex = pIndex;        
    }



    /**
     * @return the isGraph
     */
    @Override
    public boolean isGraph(){
        return false;
    }



    /**
     * @return the asGraph
     */
    @Override
    public EUGraph asGraph(){
        return null;
    }


    @Override
    public String toString(){
        // The label wins. Without a label, a non-zero type yields the value and type 0 yields the
        // index: no label, type 0 and index 7 give "7", and an unindexed vertex from the first
        // constructor gives "-1".
        if (this.mLabel == null){
            if (this.mMeta != 0){
                return this.mValue;
            }
            else{
                return String.valueOf(mIndex);
            }
        }
        else
            return this.mLabel;
    }

    @Override
    public String getURI() {
        return this.mURI;
    }

    @Override
    public String getValue() {
        return this.mValue;
    }

    @Override
    public int getType() {
        return this.mMeta;
    }

    /**
     * The copy gets the same URI, value, weight, type and index, but its label stays null; it
     * equals the original because equality is by URI.
     */
    @Override
    public EUVertex duplicate() {
        EUVertexImpl toReturn = new EUVertexImpl(mURI, this.mValue,this.mWeight, this.mMeta);
        toReturn.setIndex(this.mIndex);
        return toReturn;
    }

    @Override
    public void setValue(String pValue) {
        this.mValue = pValue;
        
    }

    @Override
    public void setType(int pType) {
        this.mMeta = pType;
    }
    
    
    /**
     * Inserts 10000 vertices with distinct URIs, then looks up fresh instances built from the same
     * URIs. Each lookup finds a match because only the URI is hashed and compared, and the results
     * are discarded.
     */
    public static void main (String...args){
        
        HashSet<EUVertex> set = new HashSet<EUVertex>();
        for(int i = 0; i<10000;i++){
            EUVertex v1 = new EUVertexImpl("http://ontology.example/km/fweb#N"+i, "any",1,1);
            set.add(v1);
        }
        
        for(int i = 0; i<10000;i++){
            EUVertex v2 = new EUVertexImpl("http://ontology.example/km/fweb#N"+i, "any",1,1);
            set.contains(v2);
        }
       
    }

}
