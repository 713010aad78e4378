package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

/**
 * XML-RPC bean for one index hit; the label comes from the hit's object and the resource from its
 * subject.
 */
@XmlRpcBean
public class RemoteIndexHit {
    private int mType;
    private String mLabel;
    private String mResource;

    public RemoteIndexHit() {

    }

    public RemoteIndexHit(IndexHit hit) {
        mType = hit.getType();
        mLabel = hit.getObject();
        mResource = hit.getSubject();
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public void setResource(String resource) {
        this.mResource = resource;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getResource() {
        return mResource;
    }

    /**
     * The getter's spelling differs from setType; getType below pairs with setType so bean tools
     * treat the two as one property.
     */
    public int getTpye() {
        return mType;
    }

    public int getType() {
        return mType;
    }

    public void setType(int tpye) {
        this.mType = tpye;
    }
}
