/*
 * Bean form of a graph vertex, holding its index, URI, type, label and weight for XML-RPC
 * transfer.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.remote.voc.REMFAULT;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

@XmlRpcBean
public class RemoteVertex
{
	private int mIndex;
	private String mURI;	
	private String mType;
	private String mLabel;
	private double mWeight;

	/**
	 * Sets sentinels: -1 for the index and weight, and REMFAULT.NULL for the three strings.
	 */
	public void init ()
	{
		mIndex = -1;
		mWeight = -1;
		mURI = REMFAULT.NULL;
		mType = REMFAULT.NULL;
		mLabel = REMFAULT.NULL;
	}
	public String getLabel () {
		return mLabel;
	}
	public void setLabel ( String label ) {
		mLabel = label;
	}
	
	/**
	 * A null vertex label keeps the current label, such as REMFAULT.NULL after init(). The type is
	 * always reset to REMFAULT.NULL.
	 */
	public void init ( EUVertex vertex )
	{
		mURI = vertex.getURI ();
		mIndex = vertex.getIndex ();
		mWeight = vertex.getWeight ();
		if ( vertex.getLabel () != null )
			mLabel = vertex.getLabel ();
		mType = REMFAULT.NULL;
	}
	
	public String getURI ()
	{
		return mURI;
	}
	public void setURI ( String uri )
	{
		mURI = uri;
	}
	public int getIndex ()
	{
		return mIndex;
	}
	public void setIndex ( int index )
	{
		mIndex = index;
	}
	public double getWeight ()
	{
		return mWeight;
	}
	public void setWeight ( double weight )
	{
		mWeight = weight;
	}
	public void setType ( String type )
	{
		mType = type;
	}
	public String getType ()
	{
		return mType;
	}
}
