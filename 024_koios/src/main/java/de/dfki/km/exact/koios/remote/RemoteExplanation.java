/*
 * XML-RPC bean carrying three independent strings: mediation, modalization and visualization.
 * Nothing is set on construction, so any field not yet set reads as null.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

@XmlRpcBean
public final class RemoteExplanation
{

	private String mMediation;

	private String mModalization;

	private String mVisualization;

	public String getMediation()
	{
		return mMediation;
	}

	public String getVisualization()
	{
		return mVisualization;
	}

	public String getModalization()
	{
		return mModalization;
	}

	public void setMediation(String mediation)
	{
		this.mMediation = mediation;
	}

	public void setModalization(String modalization)
	{
		this.mModalization = modalization;
	}

	public void setVisualization(String visualization)
	{
		this.mVisualization = visualization;
	}
}
