/*
 * XML-RPC bean that KoiosService.howTokenization returns, holding three independent strings:
 * mediation, modalization and visualization. Each is set and read through a plain accessor pair
 * with no checks.
 */
package de.dfki.km.koios.remote;

import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

@XmlRpcBean
public final class RemoteExplanation {

	private String mMediation;
	private String mModalization;
	private String mVisualization;

	public String getMediation() {
		return mMediation;
	}

	public String getVisualization() {
		return mVisualization;
	}

	public String getModalization() {
		return mModalization;
	}

	public void setMediation(String s) {
		mMediation = s;
	}

	public void setModalization(String s) {
		mModalization = s;
	}

	public void setVisualization(String s) {
		mVisualization = s;
	}
}
