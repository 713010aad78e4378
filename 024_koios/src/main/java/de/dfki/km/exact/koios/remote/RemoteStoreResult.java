/*
 * Carries a tabular store result as an XML-RPC bean: column names, rows of data values and
 * matching rows of labels.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

@XmlRpcBean
public final class RemoteStoreResult
{
	
	private String[][] mData;
	private String[][] mLabels;
	private String[] mColumns;
	
	public RemoteStoreResult ()
	{}
	
	/**
	 * Clones only the outer arrays, so the rows stay shared with the source, and all three arrays
	 * must be non-null.
	 */
	public RemoteStoreResult ( RemoteStoreResult result )
	{
		this.mData = result.mData.clone ();
		this.mLabels = result.mLabels.clone ();
		this.mColumns = result.mColumns.clone ();
	}

	public String[][] getData () 
	{
		return mData;
	}
	public String[] getColumns () 
	{
		return mColumns;
	}

	public void setData ( String[][] data ) 
	{
		mData = data;
	}

	public void setColumns ( String[] columns ) 
	{
		mColumns = columns;
	}

	public String[][] getLabels () 
	{
		return mLabels;
	}

	public void setLabels ( String[][] mLabels ) 
	{
		this.mLabels = mLabels;
	}
	
	
}
