/*
 * XML-RPC bean for one entry of a RemoteIndexResult, holding a type, a label, a resource string
 * and a list of anchors. The accessors only assign and return fields, and they keep the spelling
 * Tpye.
 */
package de.dfki.km.koios.remote;

import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

import java.util.ArrayList;

@XmlRpcBean
public class RemoteIndexHit {

	private String mTpye;
	private String mLabel;
	private String mResource;
	/**
	 * The setter stores the caller's list and the getter returns that same list, so changes made
	 * by either side show in the other.
	 */
	private ArrayList<String> mAnchors;

	public void setLabel(String label) {
		mLabel = label;
	}

	public void setResource(String resource) {
		mResource = resource;
	}

	public void setAnchors(ArrayList<String> anchors) {
		mAnchors = anchors;
	}

	public String getLabel() {
		return mLabel;
	}

	public String getResource() {
		return mResource;
	}

	public ArrayList<String> getAnchors() {
		return mAnchors;
	}

	public String getTpye() {
		return mTpye;
	}

	public void setTpye(String mTpye) {
		this.mTpye = mTpye;
	}
}
