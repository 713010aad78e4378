/*
 * Holds one index hit as a label, a resource string and an integer type, each filled through its
 * setter after construction with no arguments.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

@XmlRpcBean
public class RemoteIndexHit
{

	private int mType;

	private String mLabel;

	private String mResource;
	
	public RemoteIndexHit()
	{

	}

	public void setLabel(String mLabel)
	{
		this.mLabel = mLabel;
	}

	public void setResource(String mResource)
	{
		this.mResource = mResource;
	}

	public String getLabel()
	{
		return mLabel;
	}

	public String getResource()
	{
		return mResource;
	}

	public int getTpye()
	{
		return mType;
	}

	public void setType(int mTpye)
	{
		this.mType = mTpye;
	}
}
