/*
 * Stores a special graph vertex as a fixed index and kind with a changeable weight and value.
 * Literal vertices get a URI from EUString.newUniqueString, so their URI does not come from the
 * literal text, while every other kind uses its value as URI. The weight is the base cost that the
 * session divides by any node bonus.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.misc.EUString;

public class VertexImpl implements Vertex {

    private double m_Weight;
    private final VTYPE m_Type;
    /**
     * Boxed index; getIndex unboxes it, which throws NullPointerException if the vertex was
     * constructed with null.
     */
    private final Integer m_Index;
    private String m_Value;
    /**
     * Set once in the constructor; setValue changes the value but not the URI.
     */
    private String mURI;

    public VertexImpl(Integer index, double weight, String value, VTYPE type) {
        super();
        m_Type = type;
        m_Index = index;
        m_Value = value;
        m_Weight = weight;
        if (type == VTYPE.lit)
            this.mURI = EUString.newUniqueString();
        else
            this.mURI = value;
    }

    /**
     * The session's setWeight(EUEntity) can change this after construction, which changes every
     * cost computed later for the vertex.
     */
    @Override
    public void setWeight(double weight) {
        this.m_Weight = weight;
    }

    public final String getValue() {
        return m_Value;
    }

    public final VTYPE getType() {
        return m_Type;
    }

    public final boolean isClassVertex() {
        if(m_Type==VTYPE.cls)
            return true;
        else 
            return false;
    }

    public final boolean isInstanceVertex() {
        if(m_Type==VTYPE.inst)
            return true;
        else 
            return false;
    }

    public final boolean isPropertyVertex() {
        if(m_Type==VTYPE.prop)
            return true;
        else 
            return false;
    }


    public final boolean isLiteralVertex() {
        if(m_Type==VTYPE.lit)
            return true;
        else 
            return false;
    }

    public final double getWeight() {
        return m_Weight;
    }

    public int getIndex() {
        return m_Index;
    }

    /**
     * Does nothing, so the index stays as given to the constructor.
     */
    public void setIndex(int index) {

    }

    /**
     * From here on the generic accessors return null or false and the setters ignore their input,
     * so kind checks should use getType or the is...Vertex methods.
     */
    public EUEdge asEdge() {
        return null;
    }


    public EUVertex asVertex() {
        return null;
    }

    public String getLabel() {
        return null;
    }

    public String getURI() {
        return mURI;
    }

    public boolean isEdge() {
        return false;
    }

    public boolean isVertex() {
        return false;
    }

    public void setLabel(String label) {
        
    }

    public EUGraph asGraph() {
        return null;
    }

    public boolean isGraph() {
        return false;
    }

    public EUGraphConstant.META getMeta() {
        return null;
    }

    public void setMeta(EUGraphConstant.META meta) {
        
    }

    public EUVertex duplicate() {
        return null;
    }

    /**
     * Changes the value only; the URI chosen in the constructor stays.
     */
    public void setValue(String value) {
        this.m_Value = value;
    }
}
