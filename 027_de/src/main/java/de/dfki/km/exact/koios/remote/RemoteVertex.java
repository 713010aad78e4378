/*
 * Carries one graph vertex as a bean: URI, label, type URI, the vertex's int type as mMeta, index
 * and weight. getInstance builds a placeholder with index -1, weight -1.0 and the string "null" as
 * URI and label, and RemoteGraph uses it when there is no root.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

@XmlRpcBean
public class RemoteVertex {

    private int mMeta;
    private int mIndex;
    private String mURI;
    private String mType;
    private String mLabel;
    private double mWeight;

    public RemoteVertex() {
    }

    public RemoteVertex(EUVertex vertex) {
        mType = "http://www.w3.org/1999/02/22-rdf-syntax-ns#Resource";
        // The label and type defaults stay in place when the vertex gives a null label, because
        // setLabel ignores null.
        mLabel = "null";
        mURI = vertex.getURI();
        mMeta = vertex.getType();
        mIndex = vertex.getIndex();
        setLabel(vertex.getLabel());
        mWeight = vertex.getWeight();
    }

    public void setURI(String uri) {
        this.mURI = uri;
    }

    public void setWeight(double weight) {
        this.mWeight = weight;

    }

    public void setLabel(String label) {
        // A null argument is ignored and the current value is kept; setType follows the same rule.
        if (label != null) {
            this.mLabel = label;
        }
    }

    public void setType(String type) {
        if (type != null) {
            this.mType = type;
        }
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getURI() {
        return mURI;
    }

    public int getIndex() {
        return mIndex;
    }

    public double getWeight() {
        return mWeight;
    }

    public String getType() {
        return mType;
    }

    public int getMeta() {
        return mMeta;
    }

    public void setMeta(int meta) {
        this.mMeta = meta;
    }

    public static RemoteVertex getInstance() {
        RemoteVertex toReturn = new RemoteVertex();
        toReturn.setIndex(-1);
        toReturn.setWeight(-1.0);
        toReturn.setURI("null");
        toReturn.setType("http://www.w3.org/1999/02/22-rdf-syntax-ns#Resource");
        toReturn.setMeta(7);
        toReturn.setLabel("null");

        return toReturn;
    }
}
